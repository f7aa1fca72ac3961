/*
 * Shows one order's full details. onCreate reads the order number from the launching intent and
 * calls getOrderInfo. The reply comes back through obtainJsonData with request code 0 and fills
 * every section of the screen, including the goods list in the RecyclerView. That reply also
 * stores the merchant name, logo URL and order state in fields, which onClick forwards to
 * EditOrderStateActivity when the order block is tapped, so those extras are null until the reply
 * has arrived. Depending on the SMS flag and the state, one of two buttons may be shown, and each
 * sends getSmsInfo once and then hides itself.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Activity.LiuYanActivity;
import com.draderel.doormutual.Adapter.User.OrderInfoAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.OrderInfoBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.text.DecimalFormat;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.tv_business_genre)
    TextView tvBusinessGenre;
    @BindView(R.id.tv_business_city)
    TextView tvBusinessCity;
    @BindView(R.id.tv_server_name)
    TextView tvServerName;
    @BindView(R.id.tv_server_num)
    TextView tvServerNum;
    @BindView(R.id.tv_server_mobile)
    TextView tvServerMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_order_state_02)
    TextView tvOrderState02;
    @BindView(R.id.tv_state_03)
    TextView tvState03;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.rc)
    RecyclerView rc;
    @BindView(R.id.tv_orderSn)
    TextView tvOrderSn;
    @BindView(R.id.tv_creatTime)
    TextView tvCreatTime;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_z_insurance_fee)
    TextView tv_z_insurance_fee;
    @BindView(R.id.tv_z_installation_fee)
    TextView tvZInstallationFee;
    @BindView(R.id.tv_z_logistics_fee)
    TextView tvZLogisticsFee;
    @BindView(R.id.tv_z_concessional)
    TextView tvZConcessional;
    @BindView(R.id.tv_z_price)
    TextView tvZPrice;
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.tv_liuyan)
    TextView tv_liuyan;
    @BindView(R.id.right_my)
    ImageView right_my;
    @BindView(R.id.tv_reminder)
    TextView tv_reminder;
    @BindView(R.id.tv_putOrder)
    TextView tv_putOrder;
    /**
     * Order number taken from the "sn_ordersn" intent extra; used for the load request, for both
     * SMS requests and as an extra for the edit screen.
     */
    private String sn_ordersn;
    /**
     * Created anew on each successful load from the goods list in the reply.
     */
    private OrderInfoAdapter mAdapter;
    private String mName;//名称
    private String mImgUrl;//图片链接
    private String mOrderState;//订单状态
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        // Binding must come before any listener is set, since the annotated view fields stay null
        // until then.
        ButterKnife.bind(this);
        sn_ordersn = getIntent().getStringExtra("sn_ordersn");
        cl.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        // Runs last so the click listeners are already in place; the screen stays unfilled until
        // obtainJsonData receives code 0.
        getOrderInfo(sn_ordersn);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if(what == 0){
            // Parses the inherited data field rather than reading response directly.
            OrderInfoBean orderInfoBean = new Gson().fromJson(data,OrderInfoBean.class);//将json数据解析成OrderInfoBean类
            if(orderInfoBean != null){
                //商家信息
                tvBusinessName.setText(orderInfoBean.getBusiness_name());
                mName = orderInfoBean.getBusiness_name();
                tvBusinessGenre.setText(orderInfoBean.getBusiness_genre());
                tvBusinessCity.setText(orderInfoBean.getBusiness_city());
                //服务信息
                tvServerName.setText("服务网点:   "+orderInfoBean.getServer_name());
                tvServerNum.setText("服务编号:   "+orderInfoBean.getServer());
                tvServerMobile.setText("联系电话:   "+orderInfoBean.getServer_mobile());
                tvAddress.setText(orderInfoBean.getServer_address());
                Glide.with(OrderInfoActivity.this).load((orderInfoBean.getBusiness_logo())).into(ivLogo);
                mImgUrl = orderInfoBean.getBusiness_logo();
                tvOrderState.setText(orderInfoBean.getOrder_state());
                mOrderState = orderInfoBean.getOrder_state();
                // Button choice, traced: is_sms "1" with state "1" shows only the reminder button;
                // is_sms "1" with order_state "2" shows only the second button; is_sms "0" hides
                // both. Any other combination, or a null is_sms, leaves both buttons at their
                // layout visibility. The first branch tests getState while the second tests
                // order_state.
                if(orderInfoBean.getIs_sms() != null){
                    if(orderInfoBean.getIs_sms().equals("1") && orderInfoBean.getState().equals("1")){
                        tv_reminder.setVisibility(View.VISIBLE);
                        tv_putOrder.setVisibility(View.GONE);
                        // Sends the SMS request with state "1" and hides the button, so a second
                        // tap cannot resend it on this screen.
                        tv_reminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getSmsInfo("1");
                                tv_reminder.setVisibility(View.GONE);
                            }
                        });
                    }else if(orderInfoBean.getIs_sms().equals("1") && mOrderState.equals("2")){
                        tv_reminder.setVisibility(View.GONE);
                        tv_putOrder.setVisibility(View.VISIBLE);
                        // Same pattern as the reminder button, but sends state "2".
                        tv_putOrder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getSmsInfo("2");
                                tv_putOrder.setVisibility(View.GONE);
                            }
                        });
                    }
                    // Checked apart from the branches above and only has an effect when is_sms is
                    // "0".
                    if(orderInfoBean.getIs_sms().equals("0")){
                        tv_reminder.setVisibility(View.GONE);
                        tv_putOrder.setVisibility(View.GONE);
                    }
                }

                //订单流程信息
                tvOrderState02.setText(orderInfoBean.getReceipt_title());
                tvState03.setText(orderInfoBean.getReceipt_content());
                tvTime.setText(orderInfoBean.getReceipt_time());

                //个人信息
                tvName.setText(orderInfoBean.getUser_name());
                tvMobile.setText(orderInfoBean.getUser_mobile());
                tvUserAddress.setText(orderInfoBean.getUser_address());

                //订单信息
                tvOrderSn.setText(orderInfoBean.getSn_ordersn());
                //订单流程信息里的留言
                if(orderInfoBean.getRemark() != null ){
                    tv_liuyan.setText("查看详情");
                    right_my.setVisibility(View.VISIBLE);
                    tv_liuyan.setTextColor(Color.parseColor("#F39700"));
                    tv_liuyan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent LYIntent = new Intent(OrderInfoActivity.this, LiuYanActivity.class);
                            LYIntent.putExtra("orderInfoRemark",orderInfoBean.getRemark());
                            startActivity(LYIntent);
                        }
                    });
                }else{
                    // Without a remark the row shows a no-message label and hides the arrow, and
                    // no click listener is set here.
                    tv_liuyan.setText("暂无留言");
                    right_my.setVisibility(View.GONE);
                }
                tvCreatTime.setText(orderInfoBean.getTime());
                tvPayType.setText(orderInfoBean.getPayment());
                tvOrderNum.setText(orderInfoBean.getZ_num());
                //价格申明
                tvZInstallationFee.setText("¥"+orderInfoBean.getZ_installation_fee());
                tvZLogisticsFee.setText("¥"+orderInfoBean.getZ_logistics_fee());
                tvZConcessional.setText("¥"+orderInfoBean.getZ_concessional());
                tv_z_insurance_fee.setText("¥"+orderInfoBean.getZ_insurance());
                // The total is parsed and shown with two decimals, e.g. "12.5" becomes "¥12.50"
                // and "3" becomes "¥3.00". A null or non-numeric z_price makes parseDouble throw.
                tvZPrice.setText("¥"+new DecimalFormat("0.00").format(Double.parseDouble(orderInfoBean.getZ_price())));
                // Shows the goods as a vertical linear list; the layout manager is set before the
                // adapter.
                mAdapter = new OrderInfoAdapter(orderInfoBean.getGoods_info());
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                rc.setLayoutManager(manager);
                rc.setAdapter(mAdapter);
            }
        }
    }

    /**
     * Loads one order by number for the current user, who is identified by the device and user id
     * from Configure.USER. The reply arrives in obtainJsonData as code 0.
     */
    private void getOrderInfo(String sn_ordersn){
        Request<String> mRequest = new StringRequest(NetUrl.getNetUrl("order_info_one"));
        mRequest.add("device",Configure.USER.getDevice());
        mRequest.add("userid",Configure.USER.getUid());
        mRequest.add("sn_ordersn",sn_ordersn);
        noHttpGet(0,mRequest,true);
    }

    /**
     * Sends an SMS request for this order. State "1" comes from the reminder button and "2" from
     * the other button, and the reply uses code 1.
     */
    private void getSmsInfo(String state){
        Request<String> mRequest = new StringRequest(NetUrl.getNetUrl("sms_info.html"));
        mRequest.add("sn",sn_ordersn);
        mRequest.add("state",state);
        noHttpGet(1,mRequest,true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.cl:
                Intent intent = new Intent(OrderInfoActivity.this,EditOrderStateActivity.class);
                intent.putExtra("sn_ordersn",sn_ordersn);
                intent.putExtra("imgUrl",mImgUrl);
                intent.putExtra("name",mName);
                intent.putExtra("orderState",mOrderState);
                startActivity(intent);
                break;
        }
    }
}
