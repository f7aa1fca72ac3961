/*
 * Loads one nearby-store product and lets the user buy it. onCreate reads the extras, shows the
 * passed image as a placeholder and calls getDetail, whose reply comes back in obtainJsonData
 * under what 0 and fills productDetailBean and the views. The buy button needs a logged-in user
 * and a loaded detail; it shows a dimmed background and the R.id.content container and adds the
 * attribute fragment there the first time. A tap on the background or the Back key hides both
 * again without removing the fragment.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.AdaProductDetailScrollView;
import com.draderel.doormutual.Adapter.NearlyAdaLikeProduct;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.NearlyProductAttributeFragment02;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Tools.StringUtils;
import com.draderel.doormutual.Utils.BackHandlerHelper;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.bean.NearlyProductDetailsBean;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * A nearby store's product: image, price, freight, products like it and a call to the store.
 * "立即购买" opens NearlyProductAttributeFragment02 over the page in R.id.content once the detail has
 * loaded. Extras: "good_uid", "ProductImg"; from the goods list also "ProductId", "phone" and
 * "store_id".
 */
public class NearlyProductDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until a what 0 reply has been parsed; the buy button does nothing while it is null.
     */
    public NearlyProductDetailsBean productDetailBean;

    private ImageView ivBack;
    private ViewPager vpProduct;
    private TextView tvProductTitle, tvProductPrice, tvFreight, tvPhone;
    private LinearLayout llLike;
    private RecyclerView rclLikeProduct;
    private Button btnBuy;
    private View viewBackground;
    private FrameLayout content;

    private String goodUid, phone;
    /**
     * Created on the first buy tap and kept, so later taps only make the container visible again.
     */
    private NearlyProductAttributeFragment02 attributeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_nearly_product_detail);
        goodUid = getIntent().getStringExtra("good_uid");
        phone = getIntent().getStringExtra("phone");
        // The phone line is hidden when no number was passed, so the dial action is only reachable
        // with one.
        tvPhone.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        String storeId = getIntent().getStringExtra("store_id");
        if (!TextUtils.isEmpty(storeId)) {
            // The store id is handed to Globals only when the extra is present and non-empty;
            // otherwise the value held there is left as it is.
            Globals.setStoreId(storeId);
        }
        String productImg = getIntent().getStringExtra("ProductImg");
        if (!TextUtils.isEmpty(productImg)) {
            // This placeholder stays unless the reply has a non-empty preview, which replaces it.
            vpProduct.setAdapter(new AdaProductDetailScrollView(this, new String[]{productImg}));
        }
        getDetail();
    }

    @Override
    protected void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        vpProduct = (ViewPager) findViewById(R.id.vp_product);
        tvProductTitle = (TextView) findViewById(R.id.tv_product_title);
        tvProductPrice = (TextView) findViewById(R.id.tv_product_price);
        tvFreight = (TextView) findViewById(R.id.tv_freight);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        llLike = (LinearLayout) findViewById(R.id.ll_like);
        rclLikeProduct = (RecyclerView) findViewById(R.id.rcl_like_product);
        btnBuy = (Button) findViewById(R.id.btn_buy);
        viewBackground = findViewById(R.id.view_background);
        content = (FrameLayout) findViewById(R.id.content);
        // Products like this one are laid out four per row.
        rclLikeProduct.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    protected void initEvents() {
        ivBack.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        viewBackground.setOnClickListener(this);
    }

    private void getDetail() {
        StringRequest request = new StringRequest(NetUrl.getNearUrl("goods_info"));
        request.add("good_uid", goodUid);
        // The user's id and device go along only when someone is logged in, so guests still get
        // the detail.
        if (Configure.USER != null) {
            request.add("userid", Configure.USER.getUid());
            request.add("device", Configure.USER.getDevice());
        }
        noHttpGet(0, request, true);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        // data is read only after super.obtainJsonData has run; a reply that is missing or not a
        // JSON object is ignored and productDetailBean stays null.
        if (what == 0 && data != null && data.isJsonObject()) {
            productDetailBean = new Gson().fromJson(data, NearlyProductDetailsBean.class);
            if (!TextUtils.isEmpty(productDetailBean.getPreview())) {
                vpProduct.setAdapter(new AdaProductDetailScrollView(this, new String[]{productDetailBean.getPreview()}));
            }
            tvProductTitle.setText(productDetailBean.getTitle());
            // Shown as "¥", the sale price after StringUtils.SubInteger, "/" and the unit.
            tvProductPrice.setText("¥" + StringUtils.SubInteger(productDetailBean.getSalePrice()) + "/" + productDetailBean.getUnit());
            // A null or empty freight is shown as "运费：¥0".
            tvFreight.setText("运费：¥" + (TextUtils.isEmpty(productDetailBean.getFreight()) ? "0" : productDetailBean.getFreight()));
            // A null or empty "other" list hides the section and no adapter is set.
            boolean hasOther = productDetailBean.getOther() != null && !productDetailBean.getOther().isEmpty();
            llLike.setVisibility(hasOther ? View.VISIBLE : View.GONE);
            if (hasOther) {
                rclLikeProduct.setAdapter(new NearlyAdaLikeProduct(this, productDetailBean.getOther()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                break;
            case R.id.btn_buy:
                // The login check comes before the loaded-detail check, so a logged-out user is
                // sent to LoginActivity even while the detail is loading.
                if (!Configure.checkUserId()) {
                    goActivity(LoginActivity.class);
                    return;
                }
                if (productDetailBean == null) {
                    return;
                }
                viewBackground.setVisibility(View.VISIBLE);
                content.setVisibility(View.VISIBLE);
                if (attributeFragment == null) {
                    attributeFragment = new NearlyProductAttributeFragment02();
                    // The fragment is added only once; from then on only the container's
                    // visibility changes.
                    getSupportFragmentManager().beginTransaction().add(R.id.content, attributeFragment).commit();
                }
                break;
            case R.id.view_background:
                // Hiding keeps the fragment in place, so its choices survive until the panel is
                // shown again.
                viewBackground.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open panel takes the Back key first and is only hidden; the screen stays.
        if (content.getVisibility() == View.VISIBLE) {
            viewBackground.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            return;
        }
        // The normal Back runs only when BackHandlerHelper.handleBackPress returns false.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
