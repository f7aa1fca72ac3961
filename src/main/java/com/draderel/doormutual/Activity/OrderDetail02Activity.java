/*
 * Shows one order's details and lets the user act on it. onResume requests the order by number
 * with request tag 0, and ObtainJsonData parses the JSON into a BeanOderStatus, fills the
 * receiver, shop, time and price views, then picks a status branch that sets the status banner,
 * the buttons and their click handlers. Buttons that change the order store a keyword in
 * editAction and call editOrderDetail, which sends tag 1; the tag-1 response reads the same
 * editAction to either finish with a result or show a toast. beanOderStatus and businessid are set
 * only by the tag-0 response, so handlers that read them depend on it having arrived.
 */
package com.draderel.doormutual.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.wega.library.loadingDialog.LoadingDialog;
import com.draderel.doormutual.Adapter.AdaOrderStatus02;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.BeanOderStatus;
import com.draderel.doormutual.JavaBean.BeanOderStatus.LogisticsInfoBean;
import com.draderel.doormutual.JavaBean.BeanOderStatus.OderStatusDetail;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.Widget.ListViewForScrollView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.text.DecimalFormat;

/**
 * Registered as the click listener for the back button, the status container, ll_volume,
 * rl_order_look and iv_more; onClick below has cases for only three of those ids.
 */
public class OrderDetail02Activity extends BaseFragmentActivity implements OnClickListener {
    public static String[] orderStatus = new String[]{"订单状态", "订单详情"};
    public FragmentManager payManager;
    @BindView(R.id.fl_cart_content)
    FrameLayout fl_cart_content;
    //付款
    private static final int RQF_PAY = 1;
    private ImageView iv_status_picture, iv_more, iv_state;
    private TextView tv_liuyan, tv_order_adress, tv_order_hander, tv_wait_pay, tv_state, tv_state_details, tv_pay_business_name, tv_order_num, tv_order_time, tv_pay_style, tv_receiver_name, tv_receiver_tel, btn_cancle_order, btn_pay_order, tv_send_time, order_coupon_money, order_detail_loc;
    private View mStatusContainer;
    public RelativeLayout rl_status_detail, rl_click_to_shop;
    private ListViewForScrollView lv_order_product;
    private LinearLayout ll_send_out, ll_volume;
    private ImageView right_my;
    private RelativeLayout rl_order_button, rl_order_look;
    CheckBox cb_img_check;
    private SimpleDraweeView pay_business_logo;
    private TextView mStatus, mProductPrice, mAppointPrice, mDiscountPrice, mInsurancePrice, mInstallPrice, mTransportPrice, mRealPrice, mPayTime;
    /**
     * ordersn comes from the launching intent and keys both requests; businessid is filled from
     * the tag-0 response and read by the shop-detail menu entry, so it is null until the detail
     * has loaded.
     */
    private String ordersn, logo, business, businessid;
    private String totalPrice;
    PopupWindow listWindow;
    private String id;
    private LoadingDialog mLoading;
    /**
     * Two-decimal pattern used for every amount shown, e.g. 2.5 becomes 2.50 and 7 becomes 7.00.
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Parsed tag-0 response, null until the first one arrives and replaced on every refresh; the
     * anonymous listeners read this field when clicked, not when they are set, so they follow the
     * latest refresh.
     */
    BeanOderStatus beanOderStatus;
    private String shopid = "";
    @BindView(R.id.iv_back)
    ImageView rlBack;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initCreatActivity(R.layout.activity_order_detail02);
        // ButterKnife fills the @BindView fields fl_cart_content and rlBack; rlBack is used two
        // lines below, so binding must come before that listener call.
        ButterKnife.bind(this);
        // Only orderSnS feeds the network requests; logo, business and totalPrice are kept from
        // the intent, while the screen itself shows the shop and prices from the response.
        ordersn = getIntent().getStringExtra("orderSnS");
        logo = getIntent().getStringExtra("logo");
        business = getIntent().getStringExtra("business");
        totalPrice = getIntent().getStringExtra("totalPrice");
        payManager = getSupportFragmentManager();
        mLoading = new LoadingDialog(this);
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate reloads the order each time the screen comes back
        // to the foreground, so a payment or review made in a launched screen shows on return;
        // each reload re-runs the whole tag-0 branch and replaces the click handlers.
        getOrderDetail();
    }

    private void getOrderDetail() {
        // The dialog shown here is closed by loadSuccess in case 0 of ObtainJsonData.
        mLoading.loading();
        StringRequest request = new StringRequest(NetUrl.getNetUrl("orderDetail"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("ordersn", ordersn);
        // Tag 0 routes the response to case 0 of ObtainJsonData.
        noHttpGet(0, request);
    }

    //修改订单（删除、确认收货、催单）
    private void editOrderDetail() {
        // Unlike the detail fetch, no loading dialog is shown while an edit is in flight.
        StringRequest request = new StringRequest(NetUrl.getNetUrl("editOrders"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("ordersn", ordersn);
        // The values assigned in this class are delete, verify and situation.
        request.add("active", editAction);
        // The value is whatever the caller stored in editAction beforehand; what 1 sends the response
        // to case 1, which decides by that same field.
        noHttpGet(1, request);
    }

    private ScrollView ll_order_detail;

    @Override
    protected void initViews() {
        // Looks up every view that ButterKnife does not bind; each cast must match the layout's
        // view type or a ClassCastException is thrown.
        rl_order_button = (RelativeLayout) findViewById(R.id.rl_order_button);
        ll_order_detail = (ScrollView) findViewById(R.id.ll_order_detail);
        ll_volume = (LinearLayout) findViewById(R.id.ll_volume);
        btn_cancle_order = (TextView) findViewById(R.id.btn_cancle_order);
        btn_pay_order = (TextView) findViewById(R.id.btn_pay_order);
        tv_send_time = (TextView) findViewById(R.id.tv_send_time);

        mStatus = (TextView) findViewById(R.id.order_status_text);//订单状态

        lv_order_product = (ListViewForScrollView) findViewById(R.id.lv_order_product);//商品

        tv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);//收货人名字

        tv_receiver_tel = (TextView) findViewById(R.id.tv_receiver_tel);//联系电话

        tv_order_adress = (TextView) findViewById(R.id.tv_order_adress);//送货地址
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);  //订单编号

        tv_order_time = (TextView) findViewById(R.id.tv_order_time);  //创建时间

        tv_pay_style = (TextView) findViewById(R.id.tv_pay_style);  //支付方式

        tv_order_hander = (TextView) findViewById(R.id.tv_order_hander);  //处理进度

        pay_business_logo = (SimpleDraweeView) findViewById(R.id.pay_business_logo);  //店铺图标
        tv_pay_business_name = (TextView) findViewById(R.id.tv_pay_business_name);//店铺名字

        iv_status_picture = (ImageView) findViewById(R.id.iv_status_picture);
        rl_status_detail = (RelativeLayout) findViewById(R.id.rl_status_detail);
        rl_click_to_shop = (RelativeLayout) findViewById(R.id.rl_click_to_shop);
        //价钱
        mProductPrice = (TextView) findViewById(R.id.order_detail_product_price);
        mAppointPrice = (TextView) findViewById(R.id.order_detail_appoint);
        mDiscountPrice = (TextView) findViewById(R.id.order_detail_discount);
        mInsurancePrice = (TextView) findViewById(R.id.order_detail_insurance);
        mInstallPrice = (TextView) findViewById(R.id.order_detail_install);
        mTransportPrice = (TextView) findViewById(R.id.order_detail_transport);
        order_detail_loc = (TextView) findViewById(R.id.order_detail_Loc);

        mRealPrice = (TextView) findViewById(R.id.order_detail_pay_real);//价钱
        mPayTime = (TextView) findViewById(R.id.order_detail_pay_time);//支付时间

        tv_liuyan = (TextView) findViewById(R.id.tv_liuyan);//留言
        right_my = (ImageView) findViewById(R.id.right_my);

        tv_wait_pay = (TextView) findViewById(R.id.tv_wait_pay);//待付款
        iv_state = (ImageView) findViewById(R.id.iv_state);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_state_details = (TextView) findViewById(R.id.tv_state_details);
        ll_send_out = (LinearLayout) findViewById(R.id.ll_send_out);
        rl_order_look = (RelativeLayout) findViewById(R.id.rl_order_look);
        order_coupon_money = (TextView) findViewById(R.id.order_coupon_money);
        // Tapping this container opens the status history through onClick; the status-3 branch
        // hides it.
        mStatusContainer = findViewById(R.id.order_detail_status);

        iv_more = (ImageView) findViewById(R.id.iv_more);

        // ll_volume and rl_order_look reach this activity's onClick, whose switch has no case for
        // their ids, so their taps do nothing until a status branch gives ll_volume a listener of
        // its own.
        mStatusContainer.setOnClickListener(this);
        ll_volume.setOnClickListener(this);
        rl_order_look.setOnClickListener(this);
        iv_more.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void ObtainJsonData(int what, Response<String> response) {
        super.ObtainJsonData(what, response);
        switch (what) {
            case 0:
                mLoading.loadSuccess();
                Gson gson = new Gson();
                // Gson maps the JSON onto BeanOderStatus; getOrders, getDetail and getStatus are
                // dereferenced below without null checks, so a response lacking any of those
                // objects throws a NullPointerException in this method.
                beanOderStatus = gson.fromJson(data, BeanOderStatus.class);
                businessid = beanOderStatus.getOrders().getBusinessid();
                // An absent or empty item list leaves the product list with whatever adapter it
                // already had.
                if (beanOderStatus.getOrders().getItems() != null && beanOderStatus.getOrders().getItems().size() > 0) {
                    lv_order_product.setAdapter(new AdaOrderStatus02(this, beanOderStatus.getOrders().getItems()));
                }
                // The address block is optional; when it is null the three receiver views keep
                // their previous text.
                if (beanOderStatus.getAddress() != null) {
                    tv_receiver_name.setText("收货人：" + beanOderStatus.getAddress().getName());//收货人
                    tv_receiver_tel.setText(beanOderStatus.getAddress().getMobile());//联系方式
                    // City and street are joined with no separator, e.g. city "Shenzhen" and
                    // address "No. 1 Road" show as "ShenzhenNo. 1 Road".
                    tv_order_adress.setText(beanOderStatus.getAddress().getCity() + beanOderStatus.getAddress().getAddress());//收货地址
                }

                pay_business_logo.setImageURI(beanOderStatus.getOrders().getLogo());
                tv_pay_business_name.setText(beanOderStatus.getOrders().getBusiness());
                //跳入店铺
                rl_click_to_shop.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetail02Activity.this, ShopActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The shop id is read from beanOderStatus at tap time, so it reflects the
                        // latest refresh.
                        intent.putExtra("shopid", beanOderStatus.getOrders().getBusinessid());
                        startActivity(intent);
                    }
                });
                tv_order_num.setText(beanOderStatus.getDetail().getOrdersn());//订单编号
                tv_order_time.setText(beanOderStatus.getDetail().getTime());//创建时间
                tv_pay_style.setText(beanOderStatus.getDetail().getPay());  //支付方式
                //判断订单留言
                if (beanOderStatus.getDetail().getRemark() == null || beanOderStatus.getDetail().getRemark().equals("")) {
                    right_my.setVisibility(View.GONE);
                    tv_liuyan.setText("暂无留言");
                } else {
                    tv_liuyan.setText("查看详情");
                    right_my.setVisibility(View.VISIBLE);
                    tv_liuyan.setVisibility(View.VISIBLE);
                    tv_liuyan.setTextColor(Color.parseColor("#F39700"));
                    tv_liuyan.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(OrderDetail02Activity.this, LiuYanActivity.class);
                            intent.putExtra("orderDetailRemark", beanOderStatus.getDetail().getRemark());
                            startActivity(intent);
                        }
                    });
                }
                //商品价格
                OderStatusDetail mDetails = beanOderStatus.getDetail();
                // The product subtotal is derived by removing insurance and freight from the order
                // price, e.g. price "120.5", insurance "5" and logistics_fee "10" give 105.5,
                // shown as "¥ 105.50". The fields are strings parsed with Double.valueOf, which
                // throws NullPointerException on null and NumberFormatException on non-numeric
                // text. The coupon, insurance, freight and paid amounts below use the same parsing
                // and format.
                mProductPrice.setText("¥ " + format.format(Double.valueOf(mDetails.getPrice()) - Double.valueOf(mDetails.getInsurance()) - Double.valueOf(mDetails.getLogistics_fee())));

                //优惠券
                order_coupon_money.setText("- ¥ " + format.format(Double.valueOf(mDetails.getConcessional())));
                //保费
                mInsurancePrice.setText("+ ¥ " + format.format(Double.valueOf(mDetails.getInsurance())));
                //运费
                order_detail_loc.setText("+ ¥ " + format.format(Double.valueOf(mDetails.getLogistics_fee())));
                //实付
                mRealPrice.setText("¥ " + format.format(Double.valueOf(mDetails.getPayPrice())));
                //支付时间
                mPayTime.setText(mDetails.getNewtime());

                //订单状态
                if (beanOderStatus.getStatus().getStatus().equals("1")) {
                    // Status 1 (awaiting payment) shows cancel and pay buttons. Statuses are
                    // compared as strings, and a value outside "1" to "10" matches no branch,
                    // leaving the status views as the layout or an earlier response left them.
                    rl_order_button.setVisibility(View.VISIBLE);//按钮
                    ll_volume.setVisibility(View.GONE);
                    rl_order_look.setVisibility(View.GONE);
                    iv_state.setImageResource(R.mipmap.icon_daifukuan);
                    tv_state.setText("待付款");
                    tv_state_details.setText("请及时完成支付");
                    btn_cancle_order.setText("取消订单");
                    btn_pay_order.setText("付款");
                    //取消订单
                    btn_cancle_order.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // delete is checked again in case 1, which finishes the screen once
                            // the server answers.
                            editAction = "delete";
                            editOrderDetail();
                        }
                    });
                    //付款
                    btn_pay_order.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The amount handed to payment is payPrice from the response, not the
                            // totalPrice extra this activity received; appending "" turns it into
                            // a String, so PayCenter02Activity receives it as text under
                            // totalPrice.
                            Intent intent = new Intent(getApplicationContext(), PayCenter02Activity.class);
                            intent.putExtra("ordersn", ordersn);//订单编号
                            intent.putExtra("store_name", beanOderStatus.getOrders().getBusiness()); //店铺名字
                            intent.putExtra("store_logo", beanOderStatus.getOrders().getLogo());//店铺图标
                            //商品总价格
                            intent.putExtra("totalPrice", beanOderStatus.getDetail().getPayPrice() + "");
                            startActivity(intent);
                        }
                    });
                } else if (beanOderStatus.getStatus().getStatus().equals("2")) {
                    // Status 2 only switches panel visibility; button texts and handlers stay as
                    // they were.
                    ll_volume.setVisibility(View.GONE);
                    rl_order_button.setVisibility(View.VISIBLE);//按钮
                    rl_order_look.setVisibility(View.GONE);
                } else if (beanOderStatus.getStatus().getStatus().equals("3")) {
                    // Inside status 3, the banner and tracking row are set only when the detail's
                    // own status is also "3"; the button setup after this block runs either way.
                    if (mDetails.getStatus().equals("3")) {
                        ll_volume.setVisibility(View.GONE);
                        rl_order_button.setVisibility(View.VISIBLE);//按钮
                        rl_order_look.setVisibility(View.GONE);
                        // Held in a final local so the listeners below can capture it; they keep
                        // this object even after a later refresh replaces beanOderStatus.
                        final LogisticsInfoBean logisticsInfo = mDetails.getLogisticsInfo();
                        // A null logistics state leaves both the banner and the tracking row
                        // untouched; a null LogisticsInfoBean would throw here instead.
                        if (logisticsInfo.getState() != null) {

                            // State "2" shows the waiting-for-shipment text with the tracking row
                            // hidden; any other non-null state shows the shipped text and the
                            // tracking row.
                            if (logisticsInfo.getState().equals("2")) {
                                iv_state.setImageResource(R.mipmap.icon_dengdaifahuo);
                                tv_state.setText("待收货");
                                tv_state_details.setText("等待商家发货");
                                ll_send_out.setVisibility(View.GONE);
                            } else {
                                iv_state.setImageResource(R.mipmap.icon_dengdaifahuo);
                                tv_state.setText("待收货");
                                tv_state_details.setText("商家已发货");
                                ll_send_out.setVisibility(View.VISIBLE);

                                // State "0" passes a carrier name and tracking number, state "1"
                                // passes the courier's time, name, phone and city, and isState
                                // tells LookSendOutActivity which set it received; any other state
                                // shows the row without setting a listener here.
                                if (logisticsInfo.getState().equals("0")) {
                                    ll_send_out.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(OrderDetail02Activity.this, LookSendOutActivity.class);
                                            intent.putExtra("company", logisticsInfo.getCompany());
                                            intent.putExtra("sn", logisticsInfo.getSn());
                                            intent.putExtra("isState", "0");
                                            startActivity(intent);
                                        }
                                    });
                                } else if (logisticsInfo.getState().equals("1")) {
                                    ll_send_out.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(OrderDetail02Activity.this, LookSendOutActivity.class);
                                            intent.putExtra("time", logisticsInfo.getTime());
                                            intent.putExtra("name", logisticsInfo.getName());
                                            intent.putExtra("mobile", logisticsInfo.getMobile());
                                            intent.putExtra("city", logisticsInfo.getCity());
                                            intent.putExtra("isState", "1");
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // Runs for every status-3 order: the status container is hidden, so the tap to
                    // the status history is gone, and the two buttons become confirm receipt and
                    // urge.
                    mStatusContainer.setVisibility(View.GONE);
                    mStatus.setText("包裹正在配送中");
                    btn_cancle_order.setText("确认收货");
                    btn_pay_order.setText("催单");
                    btn_pay_order.setVisibility(View.VISIBLE);
                    if (beanOderStatus.getStatus().getUrge().equals("1")) { //1,可以催单，0-不可以催单
                        btn_pay_order.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                editAction = "situation";
                                editOrderDetail();
                            }
                        });
                    } else {
                        //不可以催单，样式变灰
                        btn_pay_order.setBackgroundResource(R.drawable.bg_handling_status);
                        btn_pay_order.setTextColor(Color.parseColor("#ffffff"));
                    }
                    //确认收货
                    btn_cancle_order.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap builds a fresh confirmation popup from pop_pay_problem1;
                            // this local mPop shadows the field of the same name, so the menu from
                            // showPop is not touched.
                            View inflate = LayoutInflater.from(OrderDetail02Activity.this).inflate(R.layout.pop_pay_problem1, null, false);
                            final PopupWindow mPop = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            TextView tv_prompt = (TextView) inflate.findViewById(R.id.tv_luck);
                            TextView tvLeft = (TextView) inflate.findViewById(R.id.tv_Left);
                            TextView tvRight = (TextView) inflate.findViewById(R.id.tv_Right);
                            tv_prompt.setText("是否已收到货品");
                            tvLeft.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPop.dismiss();
                                }
                            });
                            tvRight.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Confirming sends verify; the popup closes at once, before
                                    // the response, and case 1 then finishes the activity.
                                    editAction = "verify";
                                    editOrderDetail();
                                    mPop.dismiss();
                                }
                            });
                            ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
                            // Raises the close icon above its siblings in the same parent so
                            // overlapping views do not cover it or take its taps.
                            iv_close.bringToFront();
                            iv_close.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPop.dismiss();
                                }
                            });
                            // Whichever way the popup closes, the dismiss listener below runs and
                            // sets the window alpha back to 1, undoing the dimming applied next.
                            mPop.setFocusable(true);
                            // Halves the whole activity window's alpha while the popup is open.
                            backgroundAlpha(0.5f);
                            mPop.setOutsideTouchable(true);
                            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    backgroundAlpha(1f);
                                }
                            });
                            // Centered over the decor view, so the popup sits in the middle of the
                            // screen.
                            mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    });

                } else if (beanOderStatus.getStatus().getStatus().equals("4")) {
                    // Status 4 (awaiting review) hides the action buttons and shows the review
                    // entry; the listener set on ll_volume here replaces the activity-level one.
                    // Its productId comes from the first item only, so the tap needs a non-empty
                    // item list or get(0) throws IndexOutOfBoundsException.
                    ll_volume.setVisibility(View.VISIBLE);
                    rl_order_button.setVisibility(View.GONE);
                    rl_order_look.setVisibility(View.VISIBLE);
                    iv_state.setImageResource(R.mipmap.icon_daipingjia);
                    tv_state.setText("待评价");
                    tv_state_details.setText("快来分享你的购物心情");
                    ll_volume.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), OrderVolumeActivity.class);
                            intent.putExtra("uid", Configure.USER.getUid());
                            intent.putExtra("device", Configure.USER.getDevice());
                            intent.putExtra("productId", beanOderStatus.getOrders().getItems().get(0).getProductid());
                            intent.putExtra("orderComment", ordersn);
                            startActivity(intent);
                        }
                    });
                    final LogisticsInfoBean logisticsInfo = mDetails.getLogisticsInfo();
                    // Putting the constant first lets a null state through without an exception;
                    // it then matches neither branch, and ll_send_out's visibility is not changed
                    // in this status.
                    if ("0".equals(logisticsInfo.getState())) {
                        ll_send_out.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(OrderDetail02Activity.this, LookSendOutActivity.class);
                                intent.putExtra("company", logisticsInfo.getCompany());
                                intent.putExtra("sn", logisticsInfo.getSn());
                                intent.putExtra("isState", "0");
                                startActivity(intent);
                            }
                        });
                    } else if ("1".equals(logisticsInfo.getState())) {
                        ll_send_out.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(OrderDetail02Activity.this, LookSendOutActivity.class);
                                intent.putExtra("time", logisticsInfo.getTime());
                                intent.putExtra("name", logisticsInfo.getName());
                                intent.putExtra("mobile", logisticsInfo.getMobile());
                                intent.putExtra("city", logisticsInfo.getCity());
                                intent.putExtra("isState", "1");
                                startActivity(intent);
                            }
                        });
                    }

                } else if (beanOderStatus.getStatus().getStatus().equals("5")) {
                    // Statuses 5 to 8 show an after-sale picture, hide both buttons and show
                    // tv_order_hander; they differ in the picture, and only 5 also hides
                    // rl_order_look.
                    ll_volume.setVisibility(View.GONE);
                    rl_order_button.setVisibility(View.VISIBLE);
                    rl_order_look.setVisibility(View.GONE);
                    iv_status_picture.setImageResource(R.mipmap.status_sale_after_hander);
                    btn_cancle_order.setVisibility(View.GONE);
                    tv_order_hander.setVisibility(View.VISIBLE);
                    btn_pay_order.setVisibility(View.GONE);
                } else if (beanOderStatus.getStatus().getStatus().equals("6")) {
                    ll_volume.setVisibility(View.GONE);
                    rl_order_button.setVisibility(View.VISIBLE);
                    iv_status_picture.setImageResource(R.mipmap.status_maintaining_picture);
                    btn_cancle_order.setVisibility(View.GONE);
                    tv_order_hander.setVisibility(View.VISIBLE);
                    btn_pay_order.setVisibility(View.GONE);
                } else if (beanOderStatus.getStatus().getStatus().equals("7")) {
                    ll_volume.setVisibility(View.GONE);
                    rl_order_button.setVisibility(View.VISIBLE);
                    iv_status_picture.setImageResource(R.mipmap.status_back_money);
                    btn_cancle_order.setVisibility(View.GONE);
                    tv_order_hander.setVisibility(View.VISIBLE);
                    btn_pay_order.setVisibility(View.GONE);
                } else if (beanOderStatus.getStatus().getStatus().equals("8")) {
                    ll_volume.setVisibility(View.GONE);
                    rl_order_button.setVisibility(View.VISIBLE);
                    iv_status_picture.setImageResource(R.mipmap.status_changing_picture);
                    btn_cancle_order.setVisibility(View.GONE);
                    tv_order_hander.setVisibility(View.VISIBLE);
                    btn_pay_order.setVisibility(View.GONE);
                } else if (beanOderStatus.getStatus().getStatus().equals("9")) {
                    // Status 9 leaves rl_order_button's visibility unchanged and turns the buttons
                    // into cancel, which sends delete, and review, which opens OrderVolumeActivity
                    // for the first item.
                    ll_volume.setVisibility(View.GONE);
                    iv_status_picture.setImageResource(R.mipmap.status_sale_after_end);
                    btn_cancle_order.setText("取消订单");
                    btn_pay_order.setText("评价");
                    //取消订单
                    btn_cancle_order.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editAction = "delete";
                            editOrderDetail();
                        }
                    });
                    //评价
                    btn_pay_order.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), OrderVolumeActivity.class);
                            intent.putExtra("uid", Configure.USER.getUid());
                            intent.putExtra("device", Configure.USER.getDevice());
                            intent.putExtra("productId", beanOderStatus.getOrders().getItems().get(0).getProductid());
                            intent.putExtra("orderComment", ordersn);
                            startActivity(intent);
                        }
                    });
                } else if (beanOderStatus.getStatus().getStatus().equals("10")) {
                    // Status 10 (completed) hides the buttons and wires the tracking row the same
                    // way as status 4.
                    ll_volume.setVisibility(View.GONE);
                    rl_order_button.setVisibility(View.GONE);
                    rl_order_look.setVisibility(View.VISIBLE);
                    iv_state.setImageResource(R.mipmap.icon_yiwancheng);
                    tv_state.setText("已完成");
                    tv_state_details.setText("订单已完成，祝您购物愉快！");
                    final LogisticsInfoBean logisticsInfo = mDetails.getLogisticsInfo();
                    if ("0".equals(logisticsInfo.getState())) {
                        ll_send_out.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(OrderDetail02Activity.this, LookSendOutActivity.class);
                                intent.putExtra("company", logisticsInfo.getCompany());
                                intent.putExtra("sn", logisticsInfo.getSn());
                                intent.putExtra("isState", "0");
                                startActivity(intent);
                            }
                        });
                    } else if ("1".equals(logisticsInfo.getState())) {
                        ll_send_out.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(OrderDetail02Activity.this, LookSendOutActivity.class);
                                intent.putExtra("time", logisticsInfo.getTime());
                                intent.putExtra("name", logisticsInfo.getName());
                                intent.putExtra("mobile", logisticsInfo.getMobile());
                                intent.putExtra("city", logisticsInfo.getCity());
                                intent.putExtra("isState", "1");
                                startActivity(intent);
                            }
                        });
                    }
                }
                break;
            // Tag-1 response from editOrderDetail.
            case 1:
                //删除订单,确认收货
                if (editAction.equals("delete") || editAction.equals("verify")) {
                    Intent intent = new Intent();
                    // beanOderStatus still holds the detail loaded before the edit, so the result
                    // carries the status the order had before it was deleted or confirmed.
                    intent.putExtra("status", beanOderStatus.getStatus());
                    setResult(Activity.RESULT_OK, intent);
                    // Index 0 and the index equal to that old status number are flagged, e.g.
                    // confirming a status-3 order sets indices 0 and 3; Integer.valueOf throws on
                    // a non-numeric status, and set throws if the list is shorter than that index
                    // plus one.
                    Configure.orderRefreshList.set(0, true);
                    Configure.orderRefreshList.set(Integer.valueOf(beanOderStatus.getStatus().getStatus()), true);
                    finish();
                    //催单
                } else if (editAction.equals("situation")) {
                    // An urge changes nothing on screen except this toast; the detail is not
                    // reloaded.
                    showToast("催单成功");
                }
                break;
        }
    }

    /**
     * The menu popup from showPop; the confirm-receipt dialog uses its own local variable instead.
     */
    private PopupWindow mPop;
    /**
     * Empty until a button assigns it; a tag-1 response with it empty matches neither branch of
     * case 1.
     */
    private String editAction = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //订单状态
            case R.id.order_detail_status:
                // Reads beanOderStatus, so this tap relies on the tag-0 response having arrived;
                // before that the field is null.
                Intent intent = new Intent(this, OrderStatusActivity.class);
                intent.putExtra("ordersn", ordersn);
                intent.putExtra("title", beanOderStatus.getOrders().getBusiness());
                intent.putExtra("logo", beanOderStatus.getOrders().getLogo());
                startActivity(intent);
                break;
            //按钮返回键
            case R.id.iv_back:
                finish();
                break;
            //菜单
            case R.id.iv_more:
                showPop();
                break;
        }
    }

    //菜单：回到首页、查看店铺
    private void showPop() {
        // Each call inflates a new menu and stores it in mPop, replacing the reference to any
        // earlier one; the menu drops down below iv_more.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_nearly_more1, null, false);
        ConstraintLayout cl_home = (ConstraintLayout) inflate.findViewById(R.id.cl_home);
        ConstraintLayout cl_details = (ConstraintLayout) inflate.findViewById(R.id.cl_details);
        mPop = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetail02Activity.this, MainActivity.class);
                // finish right after starting MainActivity takes this screen off the back stack,
                // so back from MainActivity does not return here.
                startActivityForResult(intent, RQF_PAY);
                finish();
            }
        });
        cl_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetail02Activity.this, ShopDetailActivity.class);
                // businessid is set by the tag-0 response; the current location from Globals is
                // passed along with it.
                intent.putExtra("store_id", businessid);
                intent.putExtra("address", Globals.getAddress());
                intent.putExtra("lat", Globals.getLat());
                intent.putExtra("lon", Globals.getLon());
                startActivity(intent);
                mPop.dismiss();
            }
        });
        // Unlike the confirmation popup, this menu does not dim the window, but its dismiss
        // listener still sets alpha to 1.
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        mPop.showAsDropDown(iv_more);
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 makes it half transparent behind a popup
     * and 1 makes it opaque again. The attributes must be written back with setAttributes for the
     * change to take effect.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

}
