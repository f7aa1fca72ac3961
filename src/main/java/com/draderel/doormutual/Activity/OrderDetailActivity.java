/*
 * Shows one order, looked up by the serial number passed in the starting Intent. Each resume sends
 * an orderDetail request under id 0; ObtainJsonData parses the reply into beanOderStatus and fills
 * the address, shop, remark and price breakdown. It then picks the status picture and the two
 * bottom buttons from the status code string. Button actions either open other activities or send
 * an editOrders request under id 1 after storing the action in editAction, which the id 1 reply
 * handler reads back. The click handlers read beanOderStatus, so they depend on a detail reply
 * having arrived.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.wega.library.loadingDialog.LoadingDialog;
import com.draderel.doormutual.Adapter.AdaOrderStatus;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.BeanOderStatus;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.ListViewForScrollView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.text.DecimalFormat;

public class OrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final int RQF_PAY = 1;
    private ScrollView ll_order_detail;
    private TextView btn_cancle_order, btn_pay_order;
    private TextView tv_send_time;
    public static String orderStatus[] = {"订单状态", "订单详情"};
    private ListViewForScrollView lv_order_product;
    private TextView tv_receiver_name, tv_receiver_tel, tv_order_adress;
    private TextView tv_order_num, tv_order_time, tv_pay_style, tv_order_hander;
    private SimpleDraweeView pay_business_logo;
    private TextView tv_pay_business_name;
    private LoadingDialog mLoading;
    private String id;
    private ImageView iv_status_picture;
    public RelativeLayout rl_status_detail;
    public RelativeLayout rl_click_to_shop;
    /**
     * Last parsed detail reply; null until the first id 0 reply, and replaced on every resume.
     */
    BeanOderStatus beanOderStatus;
    CheckBox cb_img_check;
    /**
     * Filled by ButterKnife.bind in onCreate through OrderDetailActivity_ViewBinding.
     */
    @BindView(R.id.fl_cart_content)
    FrameLayout fl_cart_content;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    private ImageView right_my;
    PopupWindow listWindow;
    private TextView tv_liuyan;
    private String ordersn;
    private String logo, business, totalPrice;
    public FragmentManager payManager;

    /**
     * Two fixed decimals for every amount shown, e.g. 12.5 becomes "12.50" and 300 becomes
     * "300.00".
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    private String shopid = "";
    /**
     * Empty until a button stores "delete", "verify" or "situation" before calling
     * editOrderDetail. It is never cleared, so the id 1 reply always sees the most recent click.
     */
    private String editAction = "";
    private TextView mStatus;
    private TextView mProductPrice, mAppointPrice, mDiscountPrice, mInsurancePrice, mInstallPrice, mTransportPrice, mRealPrice, mPayTime;
    private TextView tv_wait_pay;
    private View mStatusContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_order_detail2);
        // Must run before rlBack is used on the next lines, because rlBack stays null until the
        // binding fills it.
        ButterKnife.bind(this);

        // No default is applied here, so a missing extra leaves ordersn null for every request and
        // Intent below.
        ordersn = getIntent().getStringExtra("orderSnS");
        // These three extras are only stored; the screen shows the shop, logo and prices from the
        // detail reply instead.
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
        // Fetching here rather than in onCreate refreshes status and buttons when the user comes
        // back from another screen, e.g. after paying in PayCenterActivity.
        getOrderDetail();
    }

    private void getOrderDetail() {
        // The dialog is closed by loadSuccess only in the id 0 branch of ObtainJsonData.
        mLoading.loading();
        StringRequest request = new StringRequest(NetUrl.getNetUrl("orderDetail"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("ordersn", ordersn);
        // Id 0 routes the reply to the branch of ObtainJsonData that fills the screen.
        noHttpGet(0, request);
    }

    /**
     * Unlike getOrderDetail, this shows no loading dialog.
     */
    private void editOrderDetail() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("editOrders"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("ordersn", ordersn);
        request.add("active", editAction);
        // Id 1 means the reply is handled according to whatever value editAction holds when it
        // arrives.
        noHttpGet(1, request);
    }

    @Override
    protected void initViews() {
        this.ll_order_detail = (ScrollView) findViewById(R.id.ll_order_detail);
        this.btn_cancle_order = (TextView) findViewById(R.id.btn_cancle_order);
        this.btn_pay_order = (TextView) findViewById(R.id.btn_pay_order);
        this.tv_send_time = (TextView) findViewById(R.id.tv_send_time);
        this.mStatus = findViewById(R.id.order_status_text);
        this.lv_order_product = (ListViewForScrollView) findViewById(R.id.lv_order_product);
        this.tv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        this.tv_receiver_tel = (TextView) findViewById(R.id.tv_receiver_tel);
        this.tv_order_adress = (TextView) findViewById(R.id.tv_order_adress);
        this.tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        this.tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        this.tv_pay_style = (TextView) findViewById(R.id.tv_pay_style);
        this.tv_order_hander = (TextView) findViewById(R.id.tv_order_hander);
        this.pay_business_logo = (SimpleDraweeView) findViewById(R.id.pay_business_logo);
        this.tv_pay_business_name = (TextView) findViewById(R.id.tv_pay_business_name);
        this.iv_status_picture = (ImageView) findViewById(R.id.iv_status_picture);
        this.rl_status_detail = (RelativeLayout) findViewById(R.id.rl_status_detail);
        this.rl_click_to_shop = (RelativeLayout) findViewById(R.id.rl_click_to_shop);
        this.mProductPrice = findViewById(R.id.order_detail_product_price);
        this.mAppointPrice = findViewById(R.id.order_detail_appoint);
        this.mDiscountPrice = findViewById(R.id.order_detail_discount);
        this.mInsurancePrice = findViewById(R.id.order_detail_insurance);
        this.mInstallPrice = findViewById(R.id.order_detail_install);
        this.mTransportPrice = findViewById(R.id.order_detail_transport);
        this.mRealPrice = findViewById(R.id.order_detail_pay_real);
        this.mPayTime = findViewById(R.id.order_detail_pay_time);
        this.tv_liuyan = (TextView) findViewById(R.id.tv_liuyan);
        this.right_my = findViewById(R.id.right_my);
        this.tv_wait_pay = findViewById(R.id.tv_wait_pay);
        mStatusContainer = findViewById(R.id.order_detail_status);
        // Only this view is wired to the activity listener here; rlBack is wired in onCreate.
        mStatusContainer.setOnClickListener(this);

    }

    @Override
    protected void initEvents() {

    }

    /**
     * Dispatches on the request id: 1 handles an edit reply, 0 fills the screen, and any other id
     * returns without effect.
     */
    @Override
    protected void ObtainJsonData(int what, Response<String> response) {
        super.ObtainJsonData(what, response);
        if (what != 0) {
            if (what == 1) {
                // The action is read when the reply arrives, not when the request was sent.
                if (editAction.equals("delete") || editAction.equals("verify")) {
                    Intent intent = new Intent();
                    // Passes the status object back to the caller under "status".
                    intent.putExtra("status", beanOderStatus.getStatus());
                    setResult(RESULT_OK, intent);
                    // Entry 0 is the "all orders" list. The next line flags the list whose index
                    // is the numeric status code, e.g. status "3" sets entry 3. This needs
                    // orderRefreshList to hold at least status+1 entries and the code to parse as
                    // an integer, or the call throws.
                    Configure.orderRefreshList.set(0, true);
                    Configure.orderRefreshList.set(Integer.valueOf(beanOderStatus.getStatus().getStatus()), true);
                    finish();
                } else if (editAction.equals("situation")) {
                    //催单
                    showToast("催单成功");
                }
            }
            return;
        }
        mLoading.loadSuccess();
        // Parses the response text held in the inherited data field.
        beanOderStatus = new Gson().fromJson(data, BeanOderStatus.class);

        // With no items the adapter is left unchanged, so a list from an earlier reply stays on
        // screen.
        if (beanOderStatus.getOrders().getItems() != null && beanOderStatus.getOrders().getItems().size() > 0) {
            lv_order_product.setAdapter(new AdaOrderStatus(this, beanOderStatus.getOrders().getItems()));
        }
        // When the address is missing, the three fields keep their earlier text.
        if (beanOderStatus.getAddress() != null) {
            tv_receiver_name.setText("收货人：" + beanOderStatus.getAddress().getName());
            tv_receiver_tel.setText(beanOderStatus.getAddress().getMobile());
            // City and street are joined with no separator.
            tv_order_adress.setText(beanOderStatus.getAddress().getCity() + beanOderStatus.getAddress().getAddress());
        }

        pay_business_logo.setImageURI(beanOderStatus.getOrders().getLogo());
        tv_pay_business_name.setText(beanOderStatus.getOrders().getBusiness());
        // The listener reads beanOderStatus at click time, so it opens the shop from the latest
        // reply.
        rl_click_to_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetailActivity.this, ShopActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("shopid", beanOderStatus.getOrders().getBusinessid());
                OrderDetailActivity.this.startActivity(intent);
            }
        });
        tv_order_num.setText(beanOderStatus.getDetail().getOrdersn());
        tv_order_time.setText(beanOderStatus.getDetail().getTime());
        tv_pay_style.setText(beanOderStatus.getDetail().getPay());

        // Any non-null remark, even an empty string, counts as present and offers the detail link.
        if (beanOderStatus.getDetail().getRemark() != null) {
            tv_liuyan.setText("查看详情");
            right_my.setVisibility(View.VISIBLE);
            tv_liuyan.setVisibility(View.VISIBLE);
            tv_liuyan.setTextColor(Color.parseColor("#F39700"));

            tv_liuyan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderDetailActivity.this, LiuYanActivity.class);
                    intent.putExtra("orderDetailRemark", beanOderStatus.getDetail().getRemark());
                    startActivity(intent);
                }
            });
        } else {
            // Only the arrow is hidden; tv_liuyan keeps its current visibility and just changes
            // its text.
            right_my.setVisibility(View.GONE);
            tv_liuyan.setText("暂无留言");
        }

        BeanOderStatus.OderStatusDetail detail = beanOderStatus.getDetail();
        // Double.valueOf throws on a null or non-numeric field, so each price field must hold a
        // number, e.g. price "12.5" shows "¥ 12.50". The signs are display only; the amount paid
        // comes from payPrice on the next line but one, not from a sum computed here.
        mProductPrice.setText("¥ " + format.format(Double.valueOf(detail.getPrice())));
        mAppointPrice.setText("- ¥ " + format.format(Double.valueOf(detail.getMake())));
        mDiscountPrice.setText("- ¥ " + format.format(Double.valueOf(detail.getConcessional())));
        mInsurancePrice.setText("+ ¥ " + format.format(Double.valueOf(detail.getInsurance())));
        mInstallPrice.setText("+ ¥ " + format.format(Double.valueOf(detail.getInstallation_fee())));
        mTransportPrice.setText("+ ¥ " + format.format(Double.valueOf(detail.getLogistics_fee())));
        mRealPrice.setText("¥ " + format.format(Double.valueOf(detail.getPayPrice())));
        mPayTime.setText(detail.getNewtime());
        // The code is compared as a string. Codes other than "1" to "10" leave both buttons as the
        // layout defines them. Branches set visibility, text and listeners without resetting what
        // an earlier reply set.
        if (beanOderStatus.getStatus().getStatus().equals("1")) {   //0 全部 1 待付款
            iv_status_picture.setImageResource(R.mipmap.statuspicture_waitpay);
            btn_cancle_order.setText("取消订单");
            btn_pay_order.setText("付款");

            btn_cancle_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete reply finishes this screen and flags the order lists for refresh.
                    editAction = "delete";
                    editOrderDetail();
                }
            });
            btn_pay_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), PayCenterActivity.class);
                    intent.putExtra("ordersn", ordersn);
                    intent.putExtra("business", beanOderStatus.getOrders().getBusiness());
                    intent.putExtra("logo", beanOderStatus.getOrders().getLogo());
                    // payPrice (the deposit when deposit is "1") is paid and all_price is sent as
                    // the original price.
                    if (beanOderStatus.getDetail().getDeposit().equals("1")) {
                        // Concatenating with "" turns a null price into the text "null".
                        intent.putExtra("totalPrice", beanOderStatus.getDetail().getPayPrice() + "");
                        intent.putExtra("orPrice", beanOderStatus.getDetail().getAll_price() + "");
                        intent.putExtra("deposit", "1");
                    } else {
                        // Any deposit value other than "1" is sent as "0"; both branches send the
                        // same two amounts.
                        intent.putExtra("deposit", "0");
                        intent.putExtra("totalPrice", beanOderStatus.getDetail().getPayPrice() + "");
                        intent.putExtra("orPrice", beanOderStatus.getDetail().getAll_price() + "");
                    }

                    startActivity(intent);
                }
            });
        } else if (beanOderStatus.getStatus().getStatus().equals("2")) {    //2 待发货
            //待付余款
            if (beanOderStatus.getDetail().getDeposit().equals("2")) {
                btn_pay_order.setClickable(false);
                btn_pay_order.setVisibility(View.GONE);
                btn_pay_order.setTextColor(Color.parseColor("#323232"));
                btn_pay_order.setClickable(false);

                // The balance as two-decimal text, so "300" becomes "300.00", which is shown beside
                // the status and sent as "orderPrice".
                final String balance = format.format(Double.valueOf(detail.getPayPrice()));
                // The amount label appears only for a non-empty payPrice.
                if (detail.getPayPrice() != null && !detail.getPayPrice().equals("")) {
                    tv_wait_pay.setVisibility(View.VISIBLE);
                    tv_wait_pay.setText("(¥" + balance + ")");
                }
                iv_status_picture.setImageResource(R.mipmap.status_wait_pay_surplus);
                btn_cancle_order.setText("付余款");
                btn_cancle_order.setTextColor(Color.parseColor("#ff4710"));

                btn_cancle_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(), PayCenterActivity.class);
                        i.putExtra("ordersn", ordersn);
                        i.putExtra("business", beanOderStatus.getOrders().getBusiness());
                        i.putExtra("logo", beanOderStatus.getOrders().getLogo());
                        // Sends the two-decimal balance under "orderPrice", unlike the first
                        // payment, which sends totalPrice, orPrice and deposit.
                        i.putExtra("orderPrice", balance);
                        startActivity(i);
                    }
                });

            } else {
                // Makes the status row visible; tapping it opens OrderStatusActivity through
                // onClick.
                mStatusContainer.setVisibility(View.VISIBLE);
                mStatus.setText("包裹正在等待揽收");
                iv_status_picture.setImageResource(R.mipmap.status_wait_send_goods);
                btn_cancle_order.setText("等待发货");
                // The pay button is hidden here, so the urge listener below only matters if a
                // later step shows the button again.
                btn_pay_order.setVisibility(View.GONE);
                // Urge "0" enables urging; any other value only restyles the button, with no
                // listener.
                if(beanOderStatus.getStatus().getUrge().equals("0")){
                    btn_pay_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editAction = "situation";
                            editOrderDetail();
                        }
                    });
                }else{
                    btn_pay_order.setBackgroundResource(R.drawable.bg_handling_status);
                    btn_pay_order.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        } else if (beanOderStatus.getStatus().getStatus().equals("3")) {    //3 待收货
            mStatusContainer.setVisibility(View.VISIBLE);
            mStatus.setText("包裹正在配送中");
            iv_status_picture.setImageResource(R.mipmap.status_wait_receive_goods);
            btn_cancle_order.setText("确认收货");
            btn_pay_order.setText("催单");
            btn_pay_order.setVisibility(View.VISIBLE);
            // Here urge "1" enables urging; any other value restyles the button with no listener.
            if(beanOderStatus.getStatus().getUrge().equals("1")){
               btn_pay_order.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       editAction = "situation";
                       editOrderDetail();
                   }
               });
            }else{
                btn_pay_order.setBackgroundResource(R.drawable.bg_handling_status);
                btn_pay_order.setTextColor(Color.parseColor("#ffffff"));
            }

            btn_cancle_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A "verify" reply follows the same path as "delete": the result is set, the
                    // lists are flagged and the activity finishes.
                    editAction = "verify";
                    editOrderDetail();
                }
            });

        } else if (beanOderStatus.getStatus().getStatus().equals("4")) {   //4评价
            mStatusContainer.setVisibility(View.VISIBLE);
            mStatus.setText("包裹请签收");
            iv_status_picture.setImageResource(R.mipmap.status_wait_comment);
            btn_cancle_order.setText("申请售后");
            btn_pay_order.setText("评价");

            btn_cancle_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), ApplyAfterSalesActivity.class);
                    // The order serial goes under "orderComment", the same key the review screen
                    // uses below.
                    intent.putExtra("orderComment", ordersn);
                    intent.putExtra("uid", Configure.USER.getUid());
                    intent.putExtra("device", Configure.USER.getDevice());
                    startActivity(intent);
                }
            });

            btn_pay_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), VolumeActivity.class);
                    intent.putExtra("uid", Configure.USER.getUid());
                    intent.putExtra("device", Configure.USER.getDevice());
                    intent.putExtra("orderComment", ordersn);
                    startActivity(intent);
                }
            });
        } else if (beanOderStatus.getStatus().getStatus().equals("5")) {   //5售后处理中
            // Statuses 5 to 8 and 10 hide both buttons and show the processing label instead.
            iv_status_picture.setImageResource(R.mipmap.status_sale_after_hander);
            btn_cancle_order.setVisibility(View.GONE);
            tv_order_hander.setVisibility(View.VISIBLE);
            btn_pay_order.setVisibility(View.GONE);
        } else if (beanOderStatus.getStatus().getStatus().equals("6")) {   //6维修中
            iv_status_picture.setImageResource(R.mipmap.status_maintaining_picture);
            btn_cancle_order.setVisibility(View.GONE);
            tv_order_hander.setVisibility(View.VISIBLE);
            btn_pay_order.setVisibility(View.GONE);
        } else if (beanOderStatus.getStatus().getStatus().equals("7")) {   //7退款中
            iv_status_picture.setImageResource(R.mipmap.status_back_money);
            btn_cancle_order.setVisibility(View.GONE);
            tv_order_hander.setVisibility(View.VISIBLE);
            btn_pay_order.setVisibility(View.GONE);
        } else if (beanOderStatus.getStatus().getStatus().equals("8")) {   //8换货中
            iv_status_picture.setImageResource(R.mipmap.status_changing_picture);
            btn_cancle_order.setVisibility(View.GONE);
            tv_order_hander.setVisibility(View.VISIBLE);
            btn_pay_order.setVisibility(View.GONE);
        } else if (beanOderStatus.getStatus().getStatus().equals("9")) {   //9售后完毕
            iv_status_picture.setImageResource(R.mipmap.status_sale_after_end);
            // Status 9 cancels with "delete", like the unpaid case, and its review button matches
            // status 4.
            btn_cancle_order.setText("取消订单");
            btn_pay_order.setText("评价");

            btn_cancle_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editAction = "delete";
                    editOrderDetail();
                }
            });

            btn_pay_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), VolumeActivity.class);
                    intent.putExtra("uid", Configure.USER.getUid());
                    intent.putExtra("device", Configure.USER.getDevice());
                    intent.putExtra("orderComment", ordersn);
                    startActivity(intent);
                }
            });

        } else if (beanOderStatus.getStatus().getStatus().equals("10")) {   //10订单结束
            iv_status_picture.setImageResource(R.mipmap.status_end_picture);
            btn_cancle_order.setVisibility(View.GONE);
            tv_order_hander.setVisibility(View.VISIBLE);
            btn_pay_order.setVisibility(View.GONE);
        }

    }

    /**
     * Handles only the status row and the back button; the other buttons use their own listeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_detail_status:
                // Reads the parsed reply, so a tap works only after a detail reply has arrived.
                Intent intent = new Intent(this, OrderStatusActivity.class);
                intent.putExtra("ordersn", ordersn);
                intent.putExtra("title", beanOderStatus.getOrders().getBusiness());
                intent.putExtra("logo", beanOderStatus.getOrders().getLogo());
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
