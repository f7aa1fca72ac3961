/*
 * Shows a read-only configuration panel for one cart product and slides it away on close. The
 * product title, image, id and type come from the argument keys "ProductTitle", "ProductImg",
 * "ProductId" and "ProductType". The option list is read from SaveHashDataBean's static holder, so
 * that holder must be filled before the view is created. Closing hides the panel views in the host
 * activity by id and shows its rg_tag view again. getDetail requests the product's detail images
 * and, on reply, opens ProductImageActivity with them.
 */
package com.draderel.doormutual.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wega.library.loadingDialog.LoadingDialog;
import com.draderel.doormutual.Activity.ProductImageActivity;
import com.draderel.doormutual.Adapter.AdaShopCartOption02Detail;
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

public class ShopCartProductDetail02Fragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout ll_door_configure, ll_dumb_configure;
    private ListViewForScrollView lv_door_configure, lv_dumb_configure;
    private Button bt_close_cart_detail;
    private LoadingDialog mDialog;
    /**
     * Static, so every instance shares it. Each onViewCreated overwrites it with the holder's
     * current list.
     */
    private static List<HashMap<String, ShopCartDataItemsOption>> option;
    private static List<HashMap<String, ShopCartDataItemsSize>> size;
    View view;
    private TextView tv_cart_product_name;
    private View view_show_cancel;
    private TextView text_title;
    AdaShopCartOption02Detail adaShopCartOptionDetail;
    AdaShopCartSizeDetail adaShopCartSizeDetail;
    String productId;
    String productName;
    String productImg;
    String productType;
    private ProductDetailBean productDetailBean;
    String[] imgString;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop_cart_product_detail, container, false);
        mDialog = new LoadingDialog(getContext());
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
            Log.e("我的参数", "产品名称:" + productName + "=" + "产品图片:" + productImg+ "=" + "产品ID" + productId);
        }
        // The title stays null when no arguments were given.
        tv_cart_product_name.setText(productName);
        // 本地数据-(加载数据)
        option = SaveHashDataBean.getOption();
        // Only the option list is shown, in the dumb configure section that is made visible here.
        adaShopCartOptionDetail = new AdaShopCartOption02Detail(getContext(), productName, option,productImg);
        ll_dumb_configure.setVisibility(View.VISIBLE);
        lv_dumb_configure.setAdapter(adaShopCartOptionDetail);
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
        text_title = view.findViewById(R.id.text_title);
        // The tv_yakou label is hidden and the title is fixed to the product configuration
        // heading.
        TextView tv_yakou = view.findViewById(R.id.tv_yakou);
        tv_yakou.setVisibility(View.GONE);
        text_title.setText("商品配置");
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
                // Reverses the opening animation: the panel slides down 1200 pixels over 500 ms
                // and is then hidden.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 1200);
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                translateAnimation.setDuration(500);
                scaleAnimation.setDuration(500);
                scaleAnimation.setFillAfter(true);
                // Views are looked up through the host activity because the panel's frame and
                // background belong to the hosting layout. The background, container and rg_tag
                // lookups are null-checked before use.
                if (getActivity() != null) {
                    if (getActivity().findViewById(R.id.cart_view_background) != null) {
                        getActivity().findViewById(R.id.cart_view_background).setVisibility(View.GONE);
                    }
                    if (getActivity().findViewById(R.id.fl_cart_content) != null) {
                        // showView is hidden only when fl_cart_content is found.
                        getActivity().findViewById(R.id.showView).setVisibility(View.GONE);

                        getActivity().findViewById(R.id.fl_cart_content).setAnimation(translateAnimation);
                        getActivity().findViewById(R.id.fl_cart_content).setVisibility(View.GONE);
                    }
                    if (getActivity().findViewById(R.id.rg_tag) != null) {
                        // Shows rg_tag again, undoing the hide done when the cart opened its
                        // detail panel.
                        getActivity().findViewById(R.id.rg_tag).setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    //获取产品详情
    private void getDetail(String id) {
        // The loading dialog opened here is closed by loadSuccess in the code-0 reply.
        mDialog.loading();
        StringRequest getRequest = new StringRequest(NetUrl.getNetUrl("getProductDetail"));
        getRequest.add("productid", id);
        // The city from Configure.City_District is sent along with the product id.
        getRequest.add("city", Configure.City_District);
        noHttpGet(0, getRequest);
    }
    @Override
    protected void obtainJsonData(int whatWord, Response<String> response) {
        // The base handler runs first. The parse below reads the inherited data field rather than
        // the raw response.
        super.obtainJsonData(whatWord, response);
        switch (whatWord) {
            case 0:
                productDetailBean = new Gson().fromJson(this.data.toString(), ProductDetailBean.class);
                // The detail image URLs are copied element by element into imgString. An empty
                // array still opens the viewer, with no URLs.
                imgString = new String[productDetailBean.getDetail().length];
                for (int i = 0; i < productDetailBean.getDetail().length; i++) {
                    imgString[i] = productDetailBean.getDetail()[i];
                }
                mDialog.loadSuccess();
                Intent intent = new Intent(getContext(), ProductImageActivity.class);
                intent.putExtra("urls", imgString);
                // The viewer starts at the first image.
                intent.putExtra("position", 0);
                getContext().startActivity(intent);
                break;

        }
    }
}
