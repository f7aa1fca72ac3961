/*
 * Shows the size and option lines of one cart product in two lists, and closes by hiding the host
 * activity's cart panel. The product title, image, id and type come from the fragment arguments,
 * while both lists are read from the static holder SaveHashDataBean in onViewCreated. Tapping a
 * size row requests that product's details through getDetail. The reply arrives in obtainJsonData
 * under request code 0, and its detail image array is handed to ProductImageActivity. onCreateView
 * must run before onViewCreated, because the latter writes into views that initViews looks up.
 */
package com.draderel.doormutual.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wega.library.loadingDialog.LoadingDialog;
import com.draderel.doormutual.Activity.ProductImageActivity;
import com.draderel.doormutual.Adapter.AdaOrderSizeDetail;
import com.draderel.doormutual.Adapter.AdaShopCartOptionDetail;
import com.draderel.doormutual.Adapter.AdaShopCartSizeDetail;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ProductDetailBean;
import com.draderel.doormutual.JavaBean.SaveHashDataBean;
import com.draderel.doormutual.JavaBean.ShopCartDataItemsOption;
import com.draderel.doormutual.JavaBean.ShopCartDataItemsSize;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.ListViewForScrollView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.HashMap;
import java.util.List;

public class ShopCartProductDetailFragment extends BaseFragment implements View.OnClickListener {

    View view;
    private LinearLayout ll_door_configure;
    private LinearLayout ll_dumb_configure;
    private View view_show_cancel;
    private ListViewForScrollView lv_door_configure;
    private ListViewForScrollView lv_dumb_configure;
    AdaShopCartOptionDetail adaShopCartOptionDetail;
    AdaShopCartSizeDetail adaShopCartSizeDetail;
    /**
     * Static, so these lists are shared by every instance of this fragment and are replaced each
     * time an instance reaches onViewCreated.
     */
    private static List<HashMap<String, ShopCartDataItemsOption>> option;
    private static List<HashMap<String, ShopCartDataItemsSize>> size;
    String productName;
    String productImg;
    String productId;
    String productType;
    private TextView tv_cart_product_name;
    private Button bt_close_cart_detail;
    private LoadingDialog mDialog;
    /**
     * Copy of the detail image addresses from the last product-detail reply, passed on to the
     * image viewer.
     */
    String[] imgString;
    private ProductDetailBean productDetailBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop_cart_product_detail, container, false);
        mDialog = new LoadingDialog(getContext());
        // Views are looked up before listeners are attached, since initEvens calls
        // setOnClickListener on the fields that initViews fills.
        initViews();
        initEvens();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            productName = getArguments().getString("ProductTitle");
            productImg = getArguments().getString("ProductImg");
            productId = getArguments().getString("ProductId");
            productType = getArguments().getString("ProductType");
        }
        tv_cart_product_name.setText(productName);
        // SaveHashDataBean must return non-null lists here, because toString and size are called
        // on them with no check.
        option = SaveHashDataBean.getOption();
        Log.d("SQY", "option: " +option.toString());
        size = SaveHashDataBean.getSize();
        adaShopCartOptionDetail = new AdaShopCartOptionDetail(getContext(), option,productImg);
        adaShopCartSizeDetail = new AdaShopCartSizeDetail(getContext(), size, productName,productImg,productType);
        // Every size row click fetches the same productId's details, whatever position, flag or
        // price the click reports.
        adaShopCartSizeDetail.setOnItemClickListener(new AdaOrderSizeDetail.OnItemClickListener() {
            @Override
            public void onClick( int position, int flag, String price) {
                getDetail(productId);
            }
        });
        // The door section depends only on size and the dumb section only on option, so the
        // nesting amounts to two independent checks. For example, an empty size list with two
        // options hides the door list and shows the option list.
        if (size.size() != 0) {
            ll_door_configure.setVisibility(View.VISIBLE);
            lv_door_configure.setAdapter(adaShopCartSizeDetail);

            if (option.size() != 0) {
                ll_dumb_configure.setVisibility(View.VISIBLE);
                lv_dumb_configure.setAdapter(adaShopCartOptionDetail);

            } else {
                ll_dumb_configure.setVisibility(View.GONE);
            }

        } else {
            ll_door_configure.setVisibility(View.GONE);
            if (option.size() != 0) {
                ll_dumb_configure.setVisibility(View.VISIBLE);
                lv_dumb_configure.setAdapter(adaShopCartOptionDetail);

            } else {
                ll_dumb_configure.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        tv_cart_product_name = (TextView) view.findViewById(R.id.tv_cart_product_name);
        ll_door_configure = (LinearLayout) view.findViewById(R.id.ll_door_configure);
        ll_door_configure = (LinearLayout) view.findViewById(R.id.ll_door_configure);
        lv_door_configure = (ListViewForScrollView) view.findViewById(R.id.lv_door_configure);
        ll_dumb_configure = (LinearLayout) view.findViewById(R.id.ll_dumb_configure);
        lv_dumb_configure = (ListViewForScrollView) view.findViewById(R.id.lv_dumb_configure);
        bt_close_cart_detail = (Button) view.findViewById(R.id.bt_close_cart_detail);
        view_show_cancel = view.findViewById(R.id.view_show_cancel);
    }

    private void initEvens() {
        view_show_cancel.setOnClickListener(this);
        bt_close_cart_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_close_cart_detail:
            case R.id.view_show_cancel:
                // Slides the panel down by 1200 pixels from its place over 500 ms while it is set
                // to GONE, so the hide is animated.
                TranslateAnimation taY = new TranslateAnimation(0.0f, 0.0f, 0.0f, 1200);
                ScaleAnimation sa = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                taY.setDuration(500);
                sa.setDuration(500);
                sa.setFillAfter(true);
                // Each host view is looked up by id and touched only if found, so the fragment can
                // sit in an activity that lacks some of them.
                if (getActivity() != null) {
                    if (getActivity().findViewById(R.id.cart_view_background) != null) {
                        getActivity().findViewById(R.id.cart_view_background).setVisibility(View.GONE);

                    }
                    if (getActivity().findViewById(R.id.fl_cart_content) != null) {
                        if (getActivity().findViewById(R.id.showView) != null) {
                            getActivity().findViewById(R.id.showView).setVisibility(View.GONE);
                        }
                        getActivity().findViewById(R.id.fl_cart_content).setAnimation(taY);
                        getActivity().findViewById(R.id.fl_cart_content).setVisibility(View.GONE);
                    }

                    // Makes rg_tag visible again once the cart panel and its background are
                    // hidden.
                    if (getActivity().findViewById(R.id.rg_tag) != null) {
                        getActivity().findViewById(R.id.rg_tag).setVisibility(View.VISIBLE);

                    }

                }
                break;
        }
    }
    /**
     * Shows the loading dialog before sending, and obtainJsonData closes it with loadSuccess.
     * Request code 0 is the value obtainJsonData matches on.
     */
    private void getDetail(String productId) {
        mDialog.loading();
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getProductDetail"));
        request.add("productid", productId);
        request.add("city",Configure.City_District);
        noHttpGet(0, request);

    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if(what==0){
            Gson gson = new Gson();
            // data is the reply body that BaseFragment holds after super.obtainJsonData. The reply
            // must contain a detail array, because its length is read without a null check.
            productDetailBean = gson.fromJson(data.toString(), ProductDetailBean.class);
            imgString = new String[productDetailBean.getDetail().length];
            for (int i = 0; i < productDetailBean.getDetail().length; i++) {
                imgString[i] = productDetailBean.getDetail()[i];
            }
            mDialog.loadSuccess();
            //跳转到原图浏览
            Intent intent = new Intent(getContext(), ProductImageActivity.class);
            intent.putExtra("urls", imgString);
            // Position 0 opens the viewer on the first image; with a three-entry detail array,
            // imgString holds those three addresses in the same order.
            intent.putExtra("position", 0);
            getContext().startActivity(intent);
        }
    }
}
