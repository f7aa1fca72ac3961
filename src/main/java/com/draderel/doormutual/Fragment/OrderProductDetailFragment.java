/*
 * Shows the configuration of one ordered product inside the host's cart overlay. It reads the
 * title, image and id from the arguments and the size and option lists from the static holders in
 * SaveOrderHashDataBean. Each list's section is shown only when that list is non-empty. A tap of
 * type 1 in the size adapter opens ProductImageActivity with the image list saved under "img". Any
 * other tap type fetches the product detail with request id 0 and opens its detail images from
 * index 0. The close button and the backdrop both hide the overlay views in the host activity.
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
import com.draderel.doormutual.Adapter.AdaOrderOptionDetail;
import com.draderel.doormutual.Adapter.AdaOrderSizeDetail;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.OrderCenterBean;
import com.draderel.doormutual.JavaBean.ProductDetailBean;
import com.draderel.doormutual.JavaBean.SaveOrderHashDataBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.SharedPreferenceUtil;
import com.draderel.doormutual.Widget.ListViewForScrollView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderProductDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These lists are static, so all instances share them, and each onViewCreated overwrites them.
     */
    private static List<HashMap<String, OrderCenterBean.DataPayCenterItemsListOption>> option = null;
    private static List<HashMap<String, OrderCenterBean.DataPayCenterItemsListSize>> size = null;
    View view;
    private ListViewForScrollView lv_door_configure;
    private LinearLayout ll_door_configure;
    private LinearLayout ll_dumb_configure;
    private ListViewForScrollView lv_dumb_configure;
    AdaOrderOptionDetail adaShopCartOptionDetail;
    AdaOrderSizeDetail adaShopCartSizeDetail;
    private View view_show_cancel;
    private Button bt_close_cart_detail;
    private TextView tv_cart_product_name;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private List<String> imgList = new ArrayList<>();
    String[] imgString;
    private ProductDetailBean productDetailBean;
    private LoadingDialog mDialog;
    String productImg;
    private TextView tvRemark;
    String productId;
    String productName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initViews looks up every child view from it.
        view = inflater.inflate(R.layout.fragment_shop_cart_product_detail, container, false);
        sharedPreferenceUtil = new SharedPreferenceUtil(getActivity(), "yuyue");
        mDialog = new LoadingDialog(getContext());
        initViews();
        initEvens();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*获取传递过来的数据*/
        if (getArguments() != null) {
            productName = getArguments().getString("ProductTitle");
            productImg = getArguments().getString("ProductImg");
            productId = getArguments().getString("ProductId");
        }
        tv_cart_product_name.setText(productName);
        // size() is called on both lists below, so the holders must supply non-null lists before
        // this view is created.
        option = SaveOrderHashDataBean.getOption();
        size = SaveOrderHashDataBean.getSize();
        adaShopCartOptionDetail = new AdaOrderOptionDetail(getContext(), option, productImg);
        adaShopCartSizeDetail = new AdaOrderSizeDetail(getContext(), size,productName, productImg);
        adaShopCartSizeDetail.setOnItemClickListener(new AdaOrderSizeDetail.OnItemClickListener() {
            @Override
            public void onClick(int position, int type, String content) {
                if (type == 1) {
                    Intent intent = new Intent(getContext(), ProductImageActivity.class);
                    Log.d("tester", "数据=====" + content);
                    imgList = sharedPreferenceUtil.getDataList("img");
                    // The saved list is copied into an array because the viewer receives its urls
                    // as a String array extra.
                    String[] imgString = new String[imgList.size()];
                    for (int i = 0; i < imgList.size(); i++) {
                        imgString[i] = imgList.get(i);
                    }
                    intent.putExtra("urls", imgString);
                    // The tapped adapter row is used as the viewer's starting image index.
                    intent.putExtra("position", position);
                    getContext().startActivity(intent);
                } else {
                    getDetail(productId);
                }
            }
        });
        // Both lists are tested independently; for example, an empty size list with a non-empty
        // option list shows only the option section.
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
        tvRemark = view.findViewById(R.id.tvRemark);
        ll_dumb_configure = (LinearLayout) view.findViewById(R.id.ll_dumb_configure);
        lv_dumb_configure = (ListViewForScrollView) view.findViewById(R.id.lv_dumb_configure);
        bt_close_cart_detail = (Button) view.findViewById(R.id.bt_close_cart_detail);
        view_show_cancel = view.findViewById(R.id.view_show_cancel);
    }

    private void initEvens() {
        view_show_cancel.setOnClickListener(this);
        bt_close_cart_detail.setOnClickListener(this);
    }

    /**
     * 关闭商品详情页面
     */
    @Override
    public void onClick(View v) {
        // Both the close button and the backdrop view dismiss the panel.
        if (v.getId() == R.id.bt_close_cart_detail || v.getId() == R.id.view_show_cancel) {
            // Slides the content down by 1200 pixels over 500 ms.
            TranslateAnimation tranAnim = new TranslateAnimation(0, 0, 0, 1200);
            ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            tranAnim.setDuration(500);
            scaleAnim.setDuration(500);
            scaleAnim.setFillAfter(true);
            // These views are looked up in the host activity, so its layout must contain
            // cart_view_background and fl_cart_content.
            getActivity().findViewById(R.id.cart_view_background).setVisibility(View.GONE);
            getActivity().findViewById(R.id.fl_cart_content).setAnimation(tranAnim);
            getActivity().findViewById(R.id.fl_cart_content).setVisibility(View.GONE);
        }
    }
    /**
     * 获取商品详情
     *
     * @param id 商品ID
     */
    private void getDetail(String id) {
        // The loading dialog stays up until the response is handled in obtainJsonData.
        mDialog.loading();
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getProductDetail"));
        request.add("productid", id);
        request.add("city", Configure.City_District);
        // Request id 0 matches the branch in obtainJsonData.
        noHttpGet(0, request);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 0) {
            Gson gson = new Gson();
            productDetailBean = gson.fromJson(data.toString(), ProductDetailBean.class);
            // The detail array is copied element by element; an empty detail array gives an empty
            // urls array.
            imgString = new String[productDetailBean.getDetail().length];
            for (int i = 0; i < productDetailBean.getDetail().length; i++) {
                imgString[i] = productDetailBean.getDetail()[i];
            }
            // The dialog is ended before the viewer opens.
            mDialog.loadSuccess();
            Intent intent = new Intent(getContext(), ProductImageActivity.class);
            intent.putExtra("urls", imgString);
            // The viewer starts at the first detail image.
            intent.putExtra("position", 0);
            getContext().startActivity(intent);
        }
    }
}
