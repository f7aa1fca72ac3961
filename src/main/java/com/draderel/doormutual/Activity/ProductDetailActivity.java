/*
 * Loads a manufacturer product and drives everything done with it. onCreate reads the extras,
 * shows a placeholder image and the passed coupons, then calls getDetail; the reply comes back in
 * obtainJsonData under what 0, which fills productDetailBean, picks pager or banner for the media,
 * and reads the like-list and favourite flag from the raw JSON. A favourite tap sends a request
 * whose reply, under what 1, flips isCollected. The QR, shop, chat and attribute-panel actions
 * need productDetailBean to be loaded; the comments action only needs productId. Back hides the
 * attribute panel before it leaves the screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Adapter.AdaLikeProduct;
import com.draderel.doormutual.Adapter.AdaProductDetailScrollView;
import com.draderel.doormutual.Adapter.MyBannerAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.ProductAttributeFragment02;
import com.draderel.doormutual.JavaBean.ProductDetailBean;
import com.draderel.doormutual.JavaBean.ServerGoodsBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.ImageUriParse;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Tools.StringUtils;
import com.draderel.doormutual.Utils.BackHandlerHelper;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Product detail: images, price, the shop, coupons passed in, comments, QR code, products like it,
 * favourite and chat. "加入购物车"/"立即购买" open the attribute panel (ProductAttributeFragment02)
 * over the page in R.id.content; the panel reads productDetailBean, so it opens only after the
 * detail has loaded. Pictures show in a pager; when one of them is a video (.mp4) they show in a banner
 * (MyBannerAdapter) that plays it. Extras: "ProductId", "ProductImg", optional "ticketTextList".
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until a what 0 reply has been parsed; every action that reads it checks for null first
     * and does nothing while it is missing.
     */
    public ProductDetailBean productDetailBean;

    private ImageView ivBack, ivQr, ivCollect;
    private ViewPager vpProduct;
    private Banner bannerProduct;
    private TextView tvProductTitle, tvProductPrice, tvTicket, tvBrand, tvComment, tvChat;
    private SimpleDraweeView sdvBrandLogo;
    private RelativeLayout rlBrand;
    private LinearLayout llLike;
    private RecyclerView rclLikeProduct;
    private Button btnAddCart, btnBuy;
    private View viewBackground;
    private FrameLayout content;

    private String productId;
    /**
     * Set from the "collect" field of the detail reply and flipped only when a what 1 reply
     * arrives, not on the tap, so the next request's "add" or "del" follows the last state the
     * server answered with.
     */
    private boolean isCollected;
    /**
     * Created on the first showAttribute call and kept for the life of the screen.
     */
    private ProductAttributeFragment02 attributeFragment;

    /**
     * Clears the trim rows (DumbAttributeActivity) left over from an earlier product, so a new
     * attribute panel starts empty.
     */
    public static void deleteAll() {
        // Only forwards to DumbAttributeActivity.deleteAll.
        DumbAttributeActivity.deleteAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_product_detail);
        productId = getIntent().getStringExtra("ProductId");
        String productImg = getIntent().getStringExtra("ProductImg");
        if (!TextUtils.isEmpty(productImg)) {
            vpProduct.setAdapter(new AdaProductDetailScrollView(this, new String[]{productImg}));
        }
        // A missing or empty list hides the coupon line.
        showTickets(getIntent().<ServerGoodsBean.DataBean.TicketBean>getParcelableArrayListExtra("ticketTextList"));
        getDetail();
    }

    @Override
    protected void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivQr = (ImageView) findViewById(R.id.iv_qr);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        vpProduct = (ViewPager) findViewById(R.id.vp_product);
        bannerProduct = (Banner) findViewById(R.id.banner_product);
        tvProductTitle = (TextView) findViewById(R.id.tv_product_title);
        tvProductPrice = (TextView) findViewById(R.id.tv_product_price);
        tvTicket = (TextView) findViewById(R.id.tv_ticket);
        rlBrand = (RelativeLayout) findViewById(R.id.rl_brand);
        sdvBrandLogo = (SimpleDraweeView) findViewById(R.id.sdv_brand_logo);
        tvBrand = (TextView) findViewById(R.id.tv_brand);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        llLike = (LinearLayout) findViewById(R.id.ll_like);
        rclLikeProduct = (RecyclerView) findViewById(R.id.rcl_like_product);
        tvChat = (TextView) findViewById(R.id.tv_chat);
        btnAddCart = (Button) findViewById(R.id.btn_add_cart);
        btnBuy = (Button) findViewById(R.id.btn_buy);
        viewBackground = findViewById(R.id.view_background);
        content = (FrameLayout) findViewById(R.id.content);
        // Products like this one are laid out four per row.
        rclLikeProduct.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    protected void initEvents() {
        ivBack.setOnClickListener(this);
        ivQr.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        rlBrand.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        btnAddCart.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        viewBackground.setOnClickListener(this);
    }

    /**
     * Any entry containing ".mp4" anywhere counts and null entries are skipped: {"a.jpg", "b.mp4"}
     * gives true, {"a.jpg", null} false.
     */
    private static boolean hasVideo(String[] media) {
        for (String m : media) {
            if (m != null && m.contains(".mp4")) {
                return true;
            }
        }
        return false;
    }

    private void getDetail() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getProductDetail"));
        request.add("productid", productId);
        // The current city and district from Configure.City_District go with the request.
        request.add("city", Configure.City_District);
        if (Configure.USER != null) {
            request.add("userid", Configure.USER.getUid());
            request.add("device", Configure.USER.getDevice());
        }
        // The reply comes back in obtainJsonData under what 0.
        noHttpGet(0, request, true);
    }

    /**
     * Coupons of the service centre the product was opened from: 满减 (classify "1") or 折扣.
     */
    private void showTickets(List<ServerGoodsBean.DataBean.TicketBean> tickets) {
        if (tickets == null || tickets.isEmpty()) {
            tvTicket.setVisibility(View.GONE);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (ServerGoodsBean.DataBean.TicketBean ticket : tickets) {
            // Coupons after the first are separated by two spaces.
            if (text.length() > 0) {
                text.append("  ");
            }
            // Classify "1" reads as "优惠券满", the full amount after SubInteger, "减" and the
            // reduction; any other classify reads as a discount, e.g. reduce "8" gives "折扣券8折".
            if ("1".equals(ticket.getClassify())) {
                text.append("优惠券满").append(StringUtils.SubInteger(ticket.getFull())).append("减").append(ticket.getReduce());
            } else {
                text.append("折扣券").append(ticket.getReduce()).append("折");
            }
        }
        tvTicket.setText(text);
        tvTicket.setVisibility(View.VISIBLE);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                // data is read only after super.obtainJsonData has run; a reply that is missing or
                // not a JSON object leaves productDetailBean null, so the panel, QR, shop and chat
                // actions stay inert.
                if (data == null || !data.isJsonObject()) {
                    return;
                }
                Gson gson = new Gson();
                productDetailBean = gson.fromJson(data, ProductDetailBean.class);
                String[] images = productDetailBean.getDetail();
                // With no detail images the preview alone is used; if the preview is also null the
                // array holds one null entry, which hasVideo skips.
                if (images == null || images.length == 0) {
                    images = new String[]{productDetailBean.getPreview()};
                }
                if (hasVideo(images)) {
                    // a video plays in the banner; its full-screen button opens MyVideoActivity
                    vpProduct.setVisibility(View.GONE);
                    bannerProduct.setVisibility(View.VISIBLE);
                    // Auto-loop is turned off for the banner.
                    bannerProduct.isAutoLoop(false);
                    bannerProduct.setAdapter(new MyBannerAdapter(Arrays.asList(images), this));
                } else {
                    // This adapter replaces the placeholder set in onCreate.
                    vpProduct.setAdapter(new AdaProductDetailScrollView(this, images));
                }
                tvProductTitle.setText(productDetailBean.getTitle());
                tvProductPrice.setText("¥" + StringUtils.SubInteger(productDetailBean.getSalePrice()) + "/" + productDetailBean.getUnit());
                // With no brand the logo and name are left blank; the shop and chat actions check
                // the brand too.
                if (productDetailBean.getBrand() != null) {
                    sdvBrandLogo.setImageURI(ImageUriParse.ParseUri(productDetailBean.getBrand().getLogo()));
                    tvBrand.setText(productDetailBean.getBrand().getTitle());
                }
                JsonObject object = data.getAsJsonObject();
                // "other" (products like this one) and "collect" are outside ProductDetailBean.
                List<ProductDetailBean.OtherProduct> others = new ArrayList<>();
                // A missing or non-array "other" leaves the list empty, which hides the section
                // while an empty adapter is still set.
                if (object.has("other") && object.get("other").isJsonArray()) {
                    others = gson.fromJson(object.get("other"), new TypeToken<List<ProductDetailBean.OtherProduct>>() {
                    }.getType());
                }
                llLike.setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
                rclLikeProduct.setAdapter(new AdaLikeProduct(this, others));
                // Only a "collect" value of "1" marks the product as a favourite; a missing field
                // counts as not collected.
                isCollected = object.has("collect") && "1".equals(object.get("collect").getAsString());
                ivCollect.setImageResource(isCollected ? R.mipmap.has_collect : R.mipmap.no_collect);
                break;
            case 1:
                // The flip, icon and toast all follow the state before the request, e.g. a "del"
                // reply turns a filled icon empty and shows "取消收藏".
                isCollected = !isCollected;
                ivCollect.setImageResource(isCollected ? R.mipmap.has_collect : R.mipmap.no_collect);
                showToast(isCollected ? "收藏成功" : "取消收藏");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qr:
                if (productDetailBean != null) {
                    Intent qr = new Intent(this, QrCodeActivity.class);
                    // The code holds the product-detail URL with this product's id as the
                    // "productid" query.
                    qr.putExtra("qr_code", NetUrl.getNetUrl("getProductDetail") + "?productid=" + productId);
                    qr.putExtra("ProductName", productDetailBean.getTitle());
                    startActivity(qr);
                }
                break;
            case R.id.rl_brand:
                if (productDetailBean != null && productDetailBean.getBrand() != null) {
                    Intent shop = new Intent(this, ShopActivity.class);
                    // The shop screen gets the brand's business id as "shopid".
                    shop.putExtra("shopid", productDetailBean.getBrand().getBusinessid());
                    startActivity(shop);
                }
                break;
            case R.id.tv_comment:
                // Comments open without waiting for the detail, since they only need productId.
                Intent comment = new Intent(this, CommentsDisplayActivity.class);
                comment.putExtra("productId", productId);
                startActivity(comment);
                break;
            case R.id.iv_collect:
                if (!Configure.checkUserId()) {
                    goActivity(LoginActivity.class);
                    return;
                }
                // Favouriting needs a logged-in user, whose uid and device go with the request;
                // the reply comes back under what 1.
                StringRequest collect = new StringRequest(NetUrl.getNetUrl("collection"));
                collect.add("userid", Configure.USER.getUid());
                collect.add("device", Configure.USER.getDevice());
                collect.add("type", "product");
                collect.add("collect", productId);
                // The action is picked from the last confirmed state: "del" when already
                // collected, otherwise "add".
                collect.add("action", isCollected ? "del" : "add");
                noHttpGet(1, collect, true);
                break;
            case R.id.tv_chat:
                if (!Configure.checkUserId()) {
                    goActivity(LoginActivity.class);
                    return;
                }
                // The chat opens only after the detail and its brand have loaded; the brand's
                // business id is the conversation target and the price text shown on screen goes
                // as the card's intro.
                if (productDetailBean != null && productDetailBean.getBrand() != null) {
                    // the shop's conversation with this product's card, which ConversationActivity reads from the URI
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + getApplicationInfo().packageName + "/conversation/private").buildUpon()
                            .appendQueryParameter("targetId", productDetailBean.getBrand().getBusinessid())
                            .appendQueryParameter("title", productDetailBean.getBrand().getTitle())
                            .appendQueryParameter("id", "productId")
                            .appendQueryParameter("preview", ImageUriParse.ParseUri(productDetailBean.getPreview()).toString())
                            .appendQueryParameter("ProductTitle", productDetailBean.getTitle())
                            .appendQueryParameter("intro", tvProductPrice.getText().toString()).build()));
                }
                break;
            case R.id.btn_add_cart:
            // Both buttons take the same path and open the same panel after the login check.
            case R.id.btn_buy:
                if (!Configure.checkUserId()) {
                    goActivity(LoginActivity.class);
                    return;
                }
                showAttribute();
                break;
            case R.id.view_background:
                hideAttribute();
                break;
        }
    }

    private void showAttribute() {
        // Before the detail has loaded the tap does nothing, since the panel reads
        // productDetailBean.
        if (productDetailBean == null) {
            return;
        }
        viewBackground.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
        if (attributeFragment == null) {
            attributeFragment = new ProductAttributeFragment02();
            // The fragment is added only once; later calls only make the background and container
            // visible.
            getSupportFragmentManager().beginTransaction().add(R.id.content, attributeFragment).commit();
        }
    }

    private void hideAttribute() {
        // Hiding leaves the fragment added, so its selections are still there when the panel is
        // shown again.
        viewBackground.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // An open panel takes the Back key first and is only hidden; the screen stays.
        if (content.getVisibility() == View.VISIBLE) {
            hideAttribute();
            return;
        }
        // The normal Back runs only when BackHandlerHelper.handleBackPress returns false.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
