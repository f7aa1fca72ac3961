/*
 * Builds the account screen: when the fragment is created or resumed, and on each pull-to-refresh,
 * it asks the server for the user profile and the membership-application flag. obtainJsonData
 * handles every reply by the request code given to noHttpGet: 0 is the profile, 1 the application
 * flag, 3 activation, 4 the service contact, and 5 to 12 badge counts. The profile reply fills
 * fields shared across the class, such as member, member_server, isApply, due_date, time_state and
 * the three tier prices, and sends the follow-up count requests. It then calls setUserData, which
 * shows or hides whole blocks of the layout by member code. onClick reads those same fields to
 * pick the screen to open and its extras, so most entries only behave as intended after a profile
 * reply has arrived.
 */
package com.draderel.doormutual.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.mdx.mobile.log.ToastShow;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wega.library.loadingDialog.LoadingDialog;
import com.draderel.doormutual.Activity.AddressActivity;
import com.draderel.doormutual.Activity.CashManagementActivity;
import com.draderel.doormutual.Activity.CollectActivity;
import com.draderel.doormutual.Activity.GoLottery02Activity;
import com.draderel.doormutual.Activity.InAudiActivity;
import com.draderel.doormutual.Activity.MapActivity;
import com.draderel.doormutual.Activity.MyOrderActivity;
import com.draderel.doormutual.Activity.MyQRCodeActivity;
import com.draderel.doormutual.Activity.NeedManageActivity;
import com.draderel.doormutual.Activity.NoticeActivity;
import com.draderel.doormutual.Activity.OrderDispatchActivity;
import com.draderel.doormutual.Activity.PayCenter03Activity;
import com.draderel.doormutual.Activity.ProductIntroduceActivity;
import com.draderel.doormutual.Activity.RegiApplyActivity;
import com.draderel.doormutual.Activity.RenewalPayCenterActivity;
import com.draderel.doormutual.Activity.ResetNickActivity;
import com.draderel.doormutual.Activity.SettingActivity;
import com.draderel.doormutual.Activity.ShouHouOrderActivity;
import com.draderel.doormutual.Activity.TheBalanceOfMyActivity;
import com.draderel.doormutual.Activity.User.AfterSaleManagementActivity;
import com.draderel.doormutual.Activity.User.AppointmentOrderActivity;
import com.draderel.doormutual.Activity.User.CityBossDispatchActivity;
import com.draderel.doormutual.Activity.User.LotteryControlActivity;
import com.draderel.doormutual.Activity.User.NearbyBusinessesActivity;
import com.draderel.doormutual.Activity.User.NeedManageOtherActivity;
import com.draderel.doormutual.Activity.User.OrderControlActivity;
import com.draderel.doormutual.Activity.User.ServerPrizeActivity;
import com.draderel.doormutual.Activity.User.StartPurchaseActivity;
import com.draderel.doormutual.Activity.User.VipAccountManagerActivity02;
import com.draderel.doormutual.Activity.UserInfoActivity;
import com.draderel.doormutual.Activity.VipAccountManageActivity;
import com.draderel.doormutual.Activity.YuyueActivity;
import com.draderel.doormutual.Activity.discount.CouponActivity;
import com.draderel.doormutual.Activity.discount.DiscountManagerActivity;
import com.draderel.doormutual.Activity.h5.H5CommonActivity;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ServerBean;
import com.draderel.doormutual.JavaBean.UserOrderBean;
import com.draderel.doormutual.JavaBean.VipUserInfo;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.ButtonUtils;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.Utils.MyUserScrollView;
import com.draderel.doormutual.Utils.UserADialog;
import com.draderel.doormutual.bean.MyNumBean;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener, scroll listener and refresh listener for its own layout. Many
 * entries exist in several copies, one per member layout (for example ll_coupon, ll_coupon02,
 * ll_coupon_02 and ll_coupon_server), and every copy is routed to the same branch of onClick.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, MyUserScrollView.OnScrollChanged, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Last parsed profile reply, also published as Configure.USER_ORDER. It stays null until the
     * first request-code-0 reply, and both setUserData and the order-dispatch click test for that.
     */
    private UserOrderBean userOrder;
    /**
     * Activation dialog most recently opened through ll_not_active; each tap replaces it with a
     * new instance. While it is null, obtainErrorData returns early. The request-code-3 branch
     * uses it directly, because only this dialog's submit button sends code 3.
     */
    private UserADialog dailog;
    /**
     * Taken from the noble_member reply: false when apply is "0", true for any other non-null
     * value, and unchanged when apply is null. It is read only when isApply is empty, to choose
     * between the in-review screen and the application form.
     */
    private boolean isInApply;
    private SimpleDraweeView userHeadSDV;
    private TextView userNickTV;
    private TextView userVipTV;
    private TextView tvBindUser;
    private View mMessagePoint, mVipFuncLl, mMoneyLl, mCouponLl, mIntegralLl, mBankLl, mVipQrLl, mBindLl;
    private ImageView serviceIV, mTagImg;
    private LinearLayout allOrderLL, serviceLL, messageLL,
            appointmentLL, collectLL, couponLL, mapLL, ll_live, ll_live1;
    private String BindError = "";
    /**
     * Built once in onCreateView from the host activity and reused each time the growth-value
     * sheet is shown.
     */
    private PromptDialog mPromptDialog;
    /**
     * Loading spinner. onCreateView starts it only for a logged-in user; the profile reply or any
     * error reply closes it.
     */
    private LoadingDialog mDialog;
    /**
     * Growth value shown by the ll_myIntegral sheet. The profile reply sets it to "0" when the
     * value is empty. Before the first reply it is null, and string concatenation then prints
     * "null" after the label.
     */
    private String mIntegral;

    /**
     * Expiry line inside rl_time. It is filled only for member code 4 with store state "1" and a
     * non-empty due date, as "有效期至" followed by the date.
     */
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * mMobile and serviceTitle hold the phone and title from the request-code-4 reply, and both
     * are also copied into Globals.
     */
    private String mMobile, serviceTitle, price = "";
    /**
     * Page loaded into H5CommonActivity, titled "商学院", by each of the four business-academy
     * entries.
     */
    private static final String mUrl = "http://mp.weixin.qq.com/mp/homepage?__biz=MzAxNTY5Njk5NA==&hid=2&sn=243b4e32e33b702051857a95f900a951&scene=18#wechat_redirect";

    /**
     * Both gift entries open the shop in the Taobao app. setUserData shows them only for member
     * code 3.
     */
    @BindView(R.id.ll_gift)
    LinearLayout mGift;
    /**
     * Row that shows the expiry date. Only the member-4 branches of the profile reply can make it
     * visible; for codes 1 to 3 and the fallback, setUserData hides it.
     */
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.ll_gift1)
    LinearLayout mGift1;
    /**
     * Prize-pool entry. Like mLotteryControl, it is visible only for member code 3.
     */
    @BindView(R.id.ll_serverPrize)
    LinearLayout mllServerPrize;
    /**
     * orderManage and orderManage1 are two copies of the badge filled by request code 7 (myOrders
     * with type "7").
     */
    @BindView(R.id.orderManage)
    TextView orderManage;
    @BindView(R.id.orderManage1)
    TextView orderManage1;
    /**
     * my_orderNum and my_orderNum1 are two copies of the all-orders badge filled by request code
     * 5.
     */
    @BindView(R.id.my_orderNum)
    TextView my_orderNum;

    @BindView(R.id.ll_goLottery)
    LinearLayout mLottery;
    @BindView(R.id.my_orderNum1)
    TextView my_orderNum1;
    @BindView(R.id.ll_lottery_control)
    LinearLayout mLotteryControl;
    /**
     * Order-dispatch entry. It is made visible for member codes 2 and 3, and kept INVISIBLE (so it
     * still takes up space) for the others.
     */
    @BindView(R.id.ll_order_dispatch)
    LinearLayout mOrderDispatch;


    /**
     * Membership-application block. It is visible for member code 4 and for any code outside 1 to
     * 4.
     */
    @BindView(R.id.ll_mine_apply)
    LinearLayout mMemberApply;

    /**
     * General order centre. It is hidden only for member code 3, which gets
     * ll_order_center_cityboss instead.
     */
    @BindView(R.id.ll_order_center)
    LinearLayout ll_order_center;

    @BindView(R.id.ll_order_center_cityboss)
    LinearLayout ll_order_center_cityboss;

    @BindView(R.id.ll_serverCenter_control)
    LinearLayout ll_serverCenter_control;

    @BindView(R.id.ll_buy_order)
    LinearLayout ll_buy_order;
    /**
     * Badge filled by request code 6 (make_info). That request is sent only when the member name
     * is "城市总裁".
     */
    @BindView(R.id.makeInfo)
    TextView makeInfo;

    @BindView(R.id.ll_after_sales)
    LinearLayout ll_after_sales;

    /**
     * Registration entry. setUserData shows it in the fallback branch and hides it for member code
     * 4; the other branches leave it as it was.
     */
    @BindView(R.id.mine_regi_apply)
    LinearLayout mine_regi_apply;
    @BindView(R.id.ll_productIntroduce)
    LinearLayout llProductIntroduce;

    @BindView(R.id.ll_productIntroduce_02)
    LinearLayout llProductIntroduce02;
    @BindView(R.id.ll_productIntroduce_03)
    LinearLayout ll_productIntroduce_03;
    /**
     * Small badge on the registration entry. It shows "1" when member code 0 has an open store
     * (state "1") with a price list, and becomes INVISIBLE when that store state is anything else.
     */
    @BindView(R.id.regi_apply_state)
    TextView regi_apply_state;

    @BindView(R.id.mine_vip_academy02)
    LinearLayout mine_vip_academy02;
    @BindView(R.id.mine_vip_func_container01)
    LinearLayout mine_vip_func_container01;
    /**
     * Pull-to-refresh container. Its spinner is cleared at the end of the profile branch of
     * obtainJsonData.
     */
    @BindView(R.id.swipe_rl)
    SwipeRefreshLayout swipe_rl;
    /**
     * state copies the store state from the last profile branch that had a price list. isApply
     * drives the registration click: "0" opens payment as a new purchase, "1" opens it as a
     * renewal, and empty falls back to the application flow.
     */
    private String state = "";
    private String isApply = "";

    /**
     * serverDemand shows the user's own demand count (request code 9). serverDemand1 shows the
     * service-side count (code 8). Only one of the two requests is sent per profile reply.
     */
    @BindView(R.id.serverDemand)
    TextView serverDemand;
    @BindView(R.id.serverDemand1)
    TextView serverDemand1;
    /**
     * member is the membership code string from the profile; "0" to "4" are the handled values. It
     * is also stored in Globals and in the "member" preferences, and passed as an extra to several
     * screens.
     */
    private String member;
    /**
     * Service number from the profile. When it is non-empty it selects the service-side demand
     * count, and several screens receive it as an extra.
     */
    private String member_server;
    /**
     * due_date and time_state are set only in the member-4 branches of the profile reply and
     * forwarded to the renewal payment screen.
     */
    private String due_date;
    private String time_state = "";

    @BindView(R.id.ll_sale_after_service02)
    LinearLayout ll_sale_after_service02;
    @BindView(R.id.ll_sale_after_service_02)
    LinearLayout ll_sale_after_service_02;
    @BindView(R.id.ll_appointment_order)
    LinearLayout ll_appointment_order;
    @BindView(R.id.ll_order_control)
    LinearLayout ll_order_control;
    @BindView(R.id.ll_order_control02)
    LinearLayout ll_order_control02;

    @BindView(R.id.ll_mine_nearby_business)
    LinearLayout ll_mine_nearby_business;
    @BindView(R.id.ll_mine_apply_02)
    LinearLayout ll_mine_apply_02;
    @BindView(R.id.ll_mine_apply_03)
    LinearLayout ll_mine_apply_03;

    @BindView(R.id.ll_myIntegral)
    LinearLayout ll_myIntegral;
    @BindView(R.id.ll_myIntegral02)
    LinearLayout ll_myIntegral02;
    @BindView(R.id.ll_stroe_control)
    LinearLayout ll_store_control;

    @BindView(R.id.mine_money_container_server)
    LinearLayout mine_money_container_server;
    @BindView(R.id.ll_coupon_server)
    LinearLayout ll_coupon_server;
    @BindView(R.id.mine_bank_container_server)
    LinearLayout mine_bank_container_server;
    @BindView(R.id.mine_vip_academy_server)
    LinearLayout mine_vip_academy_server;
    @BindView(R.id.mine_money_container_02)
    LinearLayout mine_money_container_02;
    @BindView(R.id.mine_bank_container_02)
    LinearLayout mine_bank_container_02;
    @BindView(R.id.mine_bind_container_02)
    LinearLayout mine_bind_container_02;

    @BindView(R.id.ll_order_dispatch_02)
    LinearLayout ll_order_dispatch_02;
    @BindView(R.id.ll_lottery_control_02)
    LinearLayout ll_lottery_control_02;
    @BindView(R.id.ll_serverPrize_02)
    LinearLayout ll_serverPrize_02;
    @BindView(R.id.ll_coupon_02)
    LinearLayout ll_coupon_02;
    @BindView(R.id.ll_coupon02)
    LinearLayout ll_coupon02;
    @BindView(R.id.mine_vip_qr_container_02)
    LinearLayout mine_vip_qr_container_02;

    /**
     * Badge filled by request code 10. That request is sent only when the member name is "服务工匠".
     */
    @BindView(R.id.tv_order_dispatch)
    TextView tv_order_dispatch;

    @BindView(R.id.ll_message_02)
    LinearLayout ll_message_02;

    @BindView(R.id.mine_money_container02)
    LinearLayout mine_money_container02;
    @BindView(R.id.mine_bind_container02)
    LinearLayout mine_bind_container02;
    @BindView(R.id.mine_bank_container02)
    LinearLayout mine_bank_container02;

    @BindView(R.id.mine_vip_academy_02)
    LinearLayout mine_vip_academy_02;
    @BindView(R.id.mine_vip_qr_container02)
    LinearLayout mine_vip_qr_container02;
    /**
     * Worker and city-boss block. It is visible for member codes 2 and 3 and hidden for the
     * others.
     */
    @BindView(R.id.ll_type2)
    LinearLayout mllType;

    @BindView(R.id.ll_need_manage_02)
    LinearLayout ll_need_manage_02;
    @BindView(R.id.ll_order_02)
    LinearLayout ll_order_02;
    @BindView(R.id.ll_goLottery_02)
    LinearLayout ll_goLottery_02;
    /**
     * Block shown only for member code 2.
     */
    @BindView(R.id.ll_serverWorkVip)
    LinearLayout ll_serverWorkVip;

    /**
     * tv_vipStateNum and tv_nearlyStateNum are filled by request codes 11 and 12. Both are
     * requested only when the member name is "城市总裁".
     */
    @BindView(R.id.tv_vipStateNum)
    TextView tv_vipStateNum;
    @BindView(R.id.tv_nearlyStateNum)
    TextView tv_nearlyStateNum;
    /**
     * The three renewal rows. ll_not_active opens the activation dialog; the other two open
     * renewal payment. Only the profile reply for member code 4 makes the last two visible.
     */
    @BindView(R.id.ll_not_active)
    LinearLayout ll_not_active;
    @BindView(R.id.ll_about_to_expire)
    LinearLayout ll_about_to_expire;
    @BindView(R.id.ll_expired)
    LinearLayout ll_expired;

    //选择会员价格
    private String style01Price;
    /**
     * Each of the three tier prices is set only when the reply passes the ordering checks in
     * obtainJsonData; otherwise it keeps its earlier value, which may be null. Both payment
     * screens receive all three as extras.
     */
    private String style02Price;
    private String style03Price;

    private View view;

    /**
     * Handles the activation dialog's buttons. Cancel dismisses the dialog. Submit checks the card
     * number first and the activation code second; it shows a red 12sp hint for the first one that
     * is empty. Only when both are filled does it send activationMember with the user id, device,
     * card number and code as request code 3.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel_dialog:
                    dailog.dismiss();
                    break;
                case R.id.btn_submit:
                    if (TextUtils.isEmpty(dailog.UserEdit.getText().toString())) {
                        dailog.promptTV.setVisibility(View.VISIBLE);
                        dailog.promptTV.setText("请输入会员卡号");
                        dailog.promptTV.setTextColor(Color.parseColor("#DC143C"));
                        dailog.promptTV.setTextSize(12);
                    } else if (TextUtils.isEmpty(dailog.activationEdit.getText().toString())) {
                        dailog.promptTV.setVisibility(View.VISIBLE);
                        dailog.promptTV.setText("请输入激活码");
                        dailog.promptTV.setTextSize(12);
                        dailog.promptTV.setTextColor(Color.parseColor("#DC143C"));
                    } else {
                        StringRequest action = new StringRequest(NetUrl.getNetUrl("activationMember"));
                        action.add("userid", Configure.USER.getUid());
                        action.add("device", Configure.USER.getDevice());
                        action.add("member", dailog.UserEdit.getText().toString());
                        action.add("code", dailog.activationEdit.getText().toString());
                        noHttpGet(3, action);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getUserInfoData();
        view = inflater.inflate(R.layout.fragment_mine_02, container, false);
        // Runs the two reflective steps in closeAndroidPDialog; any failure there is logged and
        // ignored.
        closeAndroidPDialog();
        ButterKnife.bind(this, view);
        initViews(view);
        // A clickable root consumes the touches that reach it, so they do not pass through to
        // views beneath the fragment.
        view.setClickable(true);
        initEvents();
        mDialog = new LoadingDialog(getContext());
        if (Configure.USER != null)
            mDialog.loading();
        // The cast requires the fragment to be attached to an Activity at this point.
        mPromptDialog = new PromptDialog(((Activity)getContext()));
        return view;
    }

    @Override
    public void onResume() {
        // Reloads the profile each time the fragment resumes. On first display this follows the
        // call made in onCreateView, so the profile is requested twice.
        super.onResume();
        getUserInfoData();
    }

    /**
     * Shows the red dot when the chat client reports any unread messages in total, and hides it at
     * zero. It does nothing when getInstance returns null. The null checks on the dot cover the
     * call made before initViews has looked it up.
     */
    public void checkUnread() {
        if (RongIMClient.getInstance() != null) {
            int unreadNum = RongIMClient.getInstance().getTotalUnreadCount();
            if (unreadNum > 0) {
                if (mMessagePoint != null)
                    mMessagePoint.setVisibility(View.VISIBLE);
            } else {
                if (mMessagePoint != null)
                    mMessagePoint.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Looks up the views that ButterKnife does not bind and registers this fragment as their click
     * listener; initEvents registers the rest. Some lookups are kept as fields for setUserData and
     * initEvents, and others are kept only as locals to attach the listener.
     */
    private void initViews(View view) {

        View user_title_set = view.findViewById(R.id.user_title_set);
        user_title_set.setOnClickListener(this);
        view.findViewById(R.id.action_bar_mess).setOnClickListener(this);

        userHeadSDV = (SimpleDraweeView) view.findViewById(R.id.img_header);
        mTagImg = (ImageView) view.findViewById(R.id.user_tag_img);
        view.findViewById(R.id.ll_vip).setOnClickListener(this);
        userNickTV = (TextView) view.findViewById(R.id.tv_name);

        userVipTV = (TextView) view.findViewById(R.id.text_review);
        mMessagePoint = view.findViewById(R.id.mine_message_dot);
        serviceIV = (ImageView) view.findViewById(R.id.im_sale_after_service);
        TextView serviceNumTV = (TextView) view.findViewById(R.id.mine_sale_after_num);

        mVipFuncLl = view.findViewById(R.id.mine_vip_func_container);
        mMoneyLl = view.findViewById(R.id.mine_money_container);
        mCouponLl = view.findViewById(R.id.ll_coupon);
        mIntegralLl = view.findViewById(R.id.mine_integral_container);
        mBindLl = view.findViewById(R.id.mine_bind_container);
        mBankLl = view.findViewById(R.id.mine_bank_container);
        mVipQrLl = view.findViewById(R.id.mine_vip_qr_container);
        tvBindUser = (TextView) view.findViewById(R.id.tv_bindUser);
        allOrderLL = (LinearLayout) view.findViewById(R.id.ll_order);
        serviceLL = (LinearLayout) view.findViewById(R.id.ll_sale_after_service);
        messageLL = (LinearLayout) view.findViewById(R.id.ll_message);
        appointmentLL = (LinearLayout) view.findViewById(R.id.ll_appointment);
        collectLL = (LinearLayout) view.findViewById(R.id.ll_collect);
        // couponLL and mCouponLl both refer to ll_coupon, so initEvents registers the same
        // listener on it twice, which simply sets it again.
        couponLL = (LinearLayout) view.findViewById(R.id.ll_coupon);
        mapLL = (LinearLayout) view.findViewById(R.id.ll_usermap);
        ll_live = view.findViewById(R.id.ll_live);
        ll_live1 = view.findViewById(R.id.ll_live1);
        View need_manage = view.findViewById(R.id.ll_need_manage);
        need_manage.setOnClickListener(this);

        View address = view.findViewById(R.id.mine_address);
        address.setOnClickListener(this);
        View msm = view.findViewById(R.id.mine_alert);
        msm.setOnClickListener(this);
        // mine_regi_apply is a ButterKnife field, so this line needs bind to have run first.
        mine_regi_apply.setOnClickListener(this);
        View vip_academy = view.findViewById(R.id.mine_vip_academy);
        vip_academy.setOnClickListener(this);
        View    order_dispatch = view.findViewById(R.id.ll_order_dispatch);
        order_dispatch.setOnClickListener(this);
        View    goLottery = view.findViewById(R.id.ll_goLottery);
        mine_vip_academy02.setOnClickListener(this);
        //玩抽奖
        goLottery.setOnClickListener(this);
        ll_not_active.setOnClickListener(this);
        ll_about_to_expire.setOnClickListener(this);
        ll_expired.setOnClickListener(this);
    }

    /**
     * Registers this fragment as the click listener for the remaining entries and as the refresh
     * listener, then requests the service contact (request code 4). It relies on initViews having
     * filled the findViewById fields. getServerInfo needs the fragment to be attached, because it
     * may read preferences through getActivity().
     */
    private void initEvents() {

        userHeadSDV.setOnClickListener(this);
        userNickTV.setOnClickListener(this);

        allOrderLL.setOnClickListener(this);
        serviceLL.setOnClickListener(this);
        ll_sale_after_service02.setOnClickListener(this);
        messageLL.setOnClickListener(this);
        appointmentLL.setOnClickListener(this);
        collectLL.setOnClickListener(this);
        couponLL.setOnClickListener(this);
        ll_coupon02.setOnClickListener(this);
        mapLL.setOnClickListener(this);
        mMoneyLl.setOnClickListener(this);
        mCouponLl.setOnClickListener(this);
        mIntegralLl.setOnClickListener(this);
        mBindLl.setOnClickListener(this);
        mBankLl.setOnClickListener(this);
        mine_bank_container02.setOnClickListener(this);
        mVipQrLl.setOnClickListener(this);
        mine_vip_qr_container02.setOnClickListener(this);
        mGift.setOnClickListener(this);
        mGift1.setOnClickListener(this);
        mllServerPrize.setOnClickListener(this);
        mLotteryControl.setOnClickListener(this);
        ll_order_02.setOnClickListener(this);
        ll_need_manage_02.setOnClickListener(this);
        ll_coupon_02.setOnClickListener(this);
        ll_sale_after_service_02.setOnClickListener(this);
        ll_buy_order.setOnClickListener(this);
        ll_after_sales.setOnClickListener(this);
        ll_message_02.setOnClickListener(this);
        ll_goLottery_02.setOnClickListener(this);
        ll_live.setOnClickListener(this);
        ll_live1.setOnClickListener(this);
        mine_money_container_02.setOnClickListener(this);
        mine_money_container02.setOnClickListener(this);
        mine_bank_container_02.setOnClickListener(this);
        mine_bank_container02.setOnClickListener(this);
        mine_bind_container_02.setOnClickListener(this);
        mine_bind_container02.setOnClickListener(this);
        ll_order_dispatch_02.setOnClickListener(this);
        ll_lottery_control_02.setOnClickListener(this);
        ll_serverPrize_02.setOnClickListener(this);
        mine_vip_academy_02.setOnClickListener(this);
        mine_vip_qr_container_02.setOnClickListener(this);
        ll_appointment_order.setOnClickListener(this);
        ll_order_control.setOnClickListener(this);
        ll_order_control02.setOnClickListener(this);
        ll_mine_nearby_business.setOnClickListener(this);

        mine_money_container_server.setOnClickListener(this);
        ll_coupon_server.setOnClickListener(this);
        mine_bank_container_server.setOnClickListener(this);
        mine_vip_academy_server.setOnClickListener(this);

        ll_myIntegral.setOnClickListener(this);
        ll_myIntegral02.setOnClickListener(this);
        llProductIntroduce.setOnClickListener(this);
        llProductIntroduce02.setOnClickListener(this);
        ll_productIntroduce_03.setOnClickListener(this);
        discount_manager.setOnClickListener(this);
        discount_manager02.setOnClickListener(this);
        swipe_rl.setOnRefreshListener(this);
        getServerInfo();
    }

    @BindView(R.id.discount_manager)
    LinearLayout discount_manager;
    @BindView(R.id.discount_manager02)
    LinearLayout discount_manager02;

    @Override
    protected void obtainErrorData(JSONObject object) {
        super.obtainErrorData(object);
        if (mDialog != null)
            mDialog.dismiss();
        // 激活对话框未打开时没有可显示错误的地方
        if (dailog == null)
            return;
        try {
            JSONObject data_j = object.getJSONObject("data");
            String msg = data_j.getString("msg");
            dailog.promptTV.setVisibility(View.VISIBLE);
            dailog.promptTV.setText(errorMsg + "：" + msg);
            dailog.promptTV.setTextSize(12);
            dailog.promptTV.setTextColor(Color.parseColor("#DC143C"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                // Profile reply. The bean is kept in userOrder and in Configure.USER_ORDER, and
                // member is handed to Globals. The order and order-management counts are requested
                // before any branch on member, so every member code gets those two badges.
                userOrder = new Gson().fromJson(data, UserOrderBean.class);
                if (!TextUtils.isEmpty(userOrder.getUser().getIntegral())){
                    mIntegral =userOrder.getUser().getIntegral();
                }else {
                    mIntegral="0";
                }
                Configure.USER_ORDER = userOrder;
                member = Configure.USER_ORDER.getUser().getMember();
                Globals.setNumberType(member);
                member_server = userOrder.getUser().getMember_server();
                String member_name = userOrder.getUser().getMember_name();
                getMyOrderNum();
                getOrderManageNum();
                UserOrderBean.StoreInfo store_info = userOrder.getUser().getStoreInfo();
                // Member code 0. Only an open store (state "1") with a price list switches the
                // registration click to the purchase path (isApply "0") and shows the "1" badge.
                // Any other store state clears isApply and hides the badge. State "1" without a
                // price list changes neither.
                if (member.equals("0")) {
                    if (store_info.getState().equals("1")) {
                        if (store_info.getPrice() != null) {
                            isApply = "0";
                            state = store_info.getState();
                            // The price list needs at least three entries, because indexes 0, 1
                            // and 2 are read unconditionally, and every price must parse as a
                            // double. A tier is kept only when its entry has the expected year
                            // ("1", "3" or "5") and the prices rise strictly from tier to tier.
                            // For example, 100, 270, 400 sets all three; 100, 90, 400 sets only
                            // the five-year price, because both checks that need the first price
                            // to be below the second fail.
                            ArrayList<UserOrderBean.PriceBean> price_list = store_info.getPrice();
                            if (price_list.get(0).getYear().equals("1") && (Double.valueOf(price_list.get(0).getPrice()) < Double.valueOf(price_list.get(1).getPrice()))
                                    && (Double.valueOf(price_list.get(0).getPrice()) < Double.valueOf(price_list.get(2).getPrice()))) {
                                style01Price = price_list.get(0).getPrice();
                            }
                            if (price_list.get(1).getYear().equals("3") && (Double.valueOf(price_list.get(0).getPrice()) < Double.valueOf(price_list.get(1).getPrice()))
                                    && (Double.valueOf(price_list.get(1).getPrice()) < Double.valueOf(price_list.get(2).getPrice()))) {
                                style02Price = price_list.get(1).getPrice();
                            }
                            if (price_list.get(2).getYear().equals("5") && (Double.valueOf(price_list.get(0).getPrice()) < Double.valueOf(price_list.get(2).getPrice()))
                                    && (Double.valueOf(price_list.get(1).getPrice()) < Double.valueOf(price_list.get(2).getPrice()))) {
                                style03Price = price_list.get(2).getPrice();
                            }
                            // For member code 0 the expiry rows are hidden here, and setUserData's
                            // fallback branch hides them again.
                            rl_time.setVisibility(View.GONE);
                            ll_about_to_expire.setVisibility(View.GONE);
                            ll_expired.setVisibility(View.GONE);
                            regi_apply_state.setVisibility(View.VISIBLE);
                            regi_apply_state.setText("1");
                            regi_apply_state.setTextSize(8);
                        }
                    } else {
                        regi_apply_state.setVisibility(View.INVISIBLE);
                        isApply = "";
                    }
                } else if (member.equals("4")) {
                    if (store_info.getState().equals("0")) {
                        if (store_info.getPrice() != null) {
                            isApply = "1";
                            state = store_info.getState();
                            due_date = store_info.getDue_date();
                            time_state = store_info.getTime_state();
                            // Same three-tier price selection as the member-0 branch, with the
                            // same three-entry requirement.
                            ArrayList<UserOrderBean.PriceBean> price_list = store_info.getPrice();
                            if (price_list.get(0).getYear().equals("1") && (Double.valueOf(price_list.get(0).getPrice()) < Double.valueOf(price_list.get(1).getPrice()))
                                    && (Double.valueOf(price_list.get(0).getPrice()) < Double.valueOf(price_list.get(2).getPrice()))) {
                                style01Price = price_list.get(0).getPrice();
                            }
                            if (price_list.get(1).getYear().equals("3") && (Double.valueOf(price_list.get(0).getPrice()) < Double.valueOf(price_list.get(1).getPrice()))
                                    && (Double.valueOf(price_list.get(1).getPrice()) < Double.valueOf(price_list.get(2).getPrice()))) {
                                style02Price = price_list.get(1).getPrice();
                            }
                            if (price_list.get(2).getYear().equals("5") && (Double.valueOf(price_list.get(0).getPrice()) < Double.valueOf(price_list.get(2).getPrice()))
                                    && (Double.valueOf(price_list.get(1).getPrice()) < Double.valueOf(price_list.get(2).getPrice()))) {
                                style03Price = price_list.get(2).getPrice();
                            }
                            rl_time.setVisibility(View.GONE);
                            ll_about_to_expire.setVisibility(View.GONE);
                            ll_expired.setVisibility(View.VISIBLE);

                        }
                    } else if (store_info.getState().equals("1")) {
                        // getPrice returns an ArrayList, so in practice only the null check here
                        // decides whether this branch runs.
                        if (store_info.getPrice() != null && !store_info.getPrice().equals("")) {
                            isApply = "1";
                            state = store_info.getState();
                            time_state = store_info.getTime_state();
                            ArrayList<UserOrderBean.PriceBean> price_list = store_info.getPrice();
                            if (price_list.get(0).getYear().equals("1") && (Double.valueOf(price_list.get(0).getPrice()) < Double.valueOf(price_list.get(1).getPrice()))
                                    && (Double.valueOf(price_list.get(0).getPrice()) < Double.valueOf(price_list.get(2).getPrice()))) {
                                style01Price = price_list.get(0).getPrice();
                            }
                            if (price_list.get(1).getYear().equals("3") && (Double.valueOf(price_list.get(0).getPrice()) < Double.valueOf(price_list.get(1).getPrice()))
                                    && (Double.valueOf(price_list.get(1).getPrice()) < Double.valueOf(price_list.get(2).getPrice()))) {
                                style02Price = price_list.get(1).getPrice();
                            }
                            if (price_list.get(2).getYear().equals("5") && (Double.valueOf(price_list.get(0).getPrice()) < Double.valueOf(price_list.get(2).getPrice()))
                                    && (Double.valueOf(price_list.get(1).getPrice()) < Double.valueOf(price_list.get(2).getPrice()))) {
                                style03Price = price_list.get(2).getPrice();
                            }
                            // rl_time is first set from the due date, then time_state overrides
                            // it. "1" hides rl_time in favour of the about-to-expire row; "0"
                            // shows it even when the due date was empty. Any other value keeps the
                            // due-date result. For example, an empty due date with time_state "0"
                            // ends with rl_time visible and tv_time unchanged.
                            if (store_info.getDue_date().equals("")) {
                                rl_time.setVisibility(View.GONE);
                            } else {
                                due_date = store_info.getDue_date();
                                tv_time.setText("有效期至" + due_date);
                                rl_time.setVisibility(View.VISIBLE);
                            }
                            if (store_info.getTime_state().equals("1")) {
                                rl_time.setVisibility(View.GONE);
                                ll_about_to_expire.setVisibility(View.VISIBLE);
                                ll_expired.setVisibility(View.GONE);
                            }
                            if (store_info.getTime_state().equals("0")) {
                                rl_time.setVisibility(View.VISIBLE);
                                ll_about_to_expire.setVisibility(View.GONE);
                                ll_expired.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        isApply = "";
                        rl_time.setVisibility(View.VISIBLE);
                        ll_about_to_expire.setVisibility(View.GONE);
                        ll_expired.setVisibility(View.GONE);
                    }
                }
                // The display name, not the member code, decides the extra city-boss counts:
                // make_info, select_dorg and nearby_store, replying as codes 6, 11 and 12.
                if (member_name.equals("城市总裁")) {
                    getMakeInfoNum();
                    getCityMaserInfo();
                    getBusinessInfo();
                }
                // A non-empty service number is stored in Globals and selects the service-side
                // demand count (code 8). Otherwise the user's own demand count (code 9) is
                // requested.
                if (!member_server.equals("")) {
                    Globals.setServiceNum(member_server);
                    getServerDemandNum(member_server);
                } else {
                    getMyDemandNum();
                }

                if (member_name.equals("服务工匠")) {
                    getOrderDispatch();
                }
                // setUserData runs last because it reads member, which was set above. Both the
                // loading dialog and the refresh spinner are cleared only at this point.
                setUserData();
                mDialog.loadSuccess();
                swipe_rl.setRefreshing(false);
                break;
            case 1:

                // Application flag from noble_member. Only a reply with a member object and a
                // non-null apply value changes isInApply.
                VipUserInfo vipUserInfo = new Gson().fromJson(this.data, VipUserInfo.class);
                if (vipUserInfo != null) {
                    VipUserInfo.MemberBean user = vipUserInfo.getMember();
                    if (user != null) {
                        if (user.getApply() != null) {
                            switch (user.getApply()) {
                                case "0":
                                    isInApply = false;
                                    break;
                                default:
                                    isInApply = true;
                                    break;
                            }
                        }
                    }
                }
                break;
            case 3:
                JSONObject json;
                try {
                    json = new JSONObject(response.get());
                    // The reply's error field is stored in BindError. A response body that is not
                    // valid JSON is logged, and the success steps below still run.
                    BindError = json.getString("error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast("激活成功");
                dailog.setCancelable(false);
                // The label is set at once, and the profile is then requested again so that
                // setUserData can redraw the screen with the new member code.
                userVipTV.setText("身份会员");
                userVipTV.setTextColor(Color.parseColor("#DC143C"));
                getUserInfoData();
                dailog.dismiss();
                break;

            case 4:
                // Service contact reply. Mobile and title are taken only when the row carries a
                // server name; otherwise the earlier values remain in the fields and in Globals.
                ServerBean server = new Gson().fromJson(data, ServerBean.class);
                if (server.getRow().getServer_name() != null) {
                    mMobile = server.getRow().getMobile();
                    Globals.setPhone(mMobile);
                    serviceTitle = server.getRow().getTitle();
                    Globals.setServiceTitle(serviceTitle);
                }
                break;
            case 5:
                // All-orders count. Both badge copies get the same visibility and text.
                MyNumBean myNumBean = new Gson().fromJson(data, MyNumBean.class);
                if (!myNumBean.getNum_state().equals("0")) {
                    my_orderNum.setVisibility(View.VISIBLE);
                    my_orderNum1.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(myNumBean.getNum_state()) > 99) {
                        my_orderNum.setText("99+");
                        my_orderNum1.setText("99+");
                    } else if (Integer.parseInt(myNumBean.getNum_state()) < 10) {
                        my_orderNum.setTextSize(8);
                        my_orderNum.setText(myNumBean.getNum_state());
                        my_orderNum1.setTextSize(8);
                        my_orderNum1.setText(myNumBean.getNum_state());
                    } else {
                        my_orderNum.setText(myNumBean.getNum_state());
                        my_orderNum1.setText(myNumBean.getNum_state());
                    }
                } else {
                    my_orderNum.setVisibility(View.INVISIBLE);
                    my_orderNum1.setVisibility(View.INVISIBLE);
                }
                break;
            case 6:
                // make_info count for city-boss users, shown on the makeInfo badge.
                MyNumBean myNumBean2 = new Gson().fromJson(data, MyNumBean.class);
                if (!myNumBean2.getNum_state().equals("0")) {
                    makeInfo.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(myNumBean2.getNum_state()) > 99) {
                        makeInfo.setText("99+");
                    } else if (Integer.parseInt(myNumBean2.getNum_state()) < 10) {
                        makeInfo.setTextSize(8);
                        makeInfo.setText(myNumBean2.getNum_state());
                    } else {
                        makeInfo.setText(myNumBean2.getNum_state());
                    }
                } else {
                    makeInfo.setVisibility(View.INVISIBLE);
                }
                break;
            case 7:
                // Order-management count (myOrders with type "7"), shown on both orderManage
                // copies.
                MyNumBean myNumBean3 = new Gson().fromJson(data, MyNumBean.class);
                if (!myNumBean3.getNum_state().equals("0")) {
                    orderManage.setVisibility(View.VISIBLE);
                    orderManage1.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(myNumBean3.getNum_state()) > 99) {
                        orderManage.setText("99+");
                        orderManage1.setText("99+");
                    } else if (Integer.parseInt(myNumBean3.getNum_state()) < 10) {
                        orderManage.setTextSize(8);
                        orderManage.setText(myNumBean3.getNum_state());
                        orderManage1.setTextSize(8);
                        orderManage1.setText(myNumBean3.getNum_state());
                    } else {
                        orderManage.setText(myNumBean3.getNum_state());
                        orderManage1.setText(myNumBean3.getNum_state());
                    }
                } else {
                    orderManage.setVisibility(View.INVISIBLE);
                    orderManage1.setVisibility(View.INVISIBLE);
                }
                break;
            case 8:
                // Service-side demand count, requested with the service number and shown on
                // serverDemand1.
                MyNumBean myNumBean4 = new Gson().fromJson(data, MyNumBean.class);
                if (!myNumBean4.getNum_state().equals("0")) {
                    serverDemand1.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(myNumBean4.getNum_state()) > 99) {
                        serverDemand1.setText("99+");
                    } else if (Integer.parseInt(myNumBean4.getNum_state()) < 10) {
                        serverDemand1.setTextSize(8);
                        serverDemand1.setText(myNumBean4.getNum_state());
                    } else {
                        serverDemand1.setText(myNumBean4.getNum_state());
                    }
                } else {
                    serverDemand1.setVisibility(View.INVISIBLE);
                }
                break;
            case 9:
                // The user's own demand count, requested when there is no service number, and
                // shown on serverDemand.
                MyNumBean myNumBean5 = new Gson().fromJson(data, MyNumBean.class);
                if (!myNumBean5.getNum_state().equals("0")) {
                    serverDemand.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(myNumBean5.getNum_state()) > 99) {
                        serverDemand.setText("99+");
                    } else if (Integer.parseInt(myNumBean5.getNum_state()) < 10) {
                        serverDemand.setTextSize(8);
                        serverDemand.setText(myNumBean5.getNum_state());
                    } else {
                        serverDemand.setText(myNumBean5.getNum_state());
                    }
                } else {
                    serverDemand.setVisibility(View.INVISIBLE);
                }
                break;
            case 10:
                // Dispatch count from my/sendorder, requested only for the member name "服务工匠".
                MyNumBean myNumBean7 = new Gson().fromJson(data, MyNumBean.class);
                if (!myNumBean7.getNum_state().equals("0")) {
                    tv_order_dispatch.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(myNumBean7.getNum_state()) > 99) {
                        tv_order_dispatch.setText("99+");
                    } else if (Integer.parseInt(myNumBean7.getNum_state()) < 10) {
                        tv_order_dispatch.setTextSize(8);
                        tv_order_dispatch.setText(myNumBean7.getNum_state());
                    } else {
                        tv_order_dispatch.setText(myNumBean7.getNum_state());
                    }
                } else {
                    tv_order_dispatch.setVisibility(View.INVISIBLE);
                }
                break;
            case 11:
                // select_dorg count for city-boss users.
                MyNumBean myNumBean8 = new Gson().fromJson(data, MyNumBean.class);
                if (!myNumBean8.getNum_state().equals("0")) {
                    tv_vipStateNum.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(myNumBean8.getNum_state()) > 99) {
                        tv_vipStateNum.setText("99+");
                    } else if (Integer.parseInt(myNumBean8.getNum_state()) < 10) {
                        tv_vipStateNum.setTextSize(8);
                        tv_vipStateNum.setText(myNumBean8.getNum_state());
                    } else {
                        tv_vipStateNum.setText(myNumBean8.getNum_state());
                    }
                } else {
                    tv_vipStateNum.setVisibility(View.INVISIBLE);
                }
                break;
            case 12:
                // nearby_store count for city-boss users. This case has no break, so control falls
                // into default, which does nothing.
                MyNumBean myNumBean9 = new Gson().fromJson(data, MyNumBean.class);
                if (!myNumBean9.getNum_state().equals("0")) {
                    tv_nearlyStateNum.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(myNumBean9.getNum_state()) > 99) {
                        tv_nearlyStateNum.setText("99+");
                    } else if (Integer.parseInt(myNumBean9.getNum_state()) < 10) {
                        tv_nearlyStateNum.setTextSize(8);
                        tv_nearlyStateNum.setText(myNumBean9.getNum_state());
                    } else {
                        tv_nearlyStateNum.setText(myNumBean9.getNum_state());
                    }
                } else {
                    tv_nearlyStateNum.setVisibility(View.INVISIBLE);
                }
            default:break;
        }
    }

    /**
     * Asks myOrders for a count only (num_state "1"); the reply arrives as request code 5.
     * Configure.USER must be non-null, which holds because this is called only from the profile
     * reply.
     */
    public void getMyOrderNum() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("myOrders"));
        request.add("userid", Configure.USER.getUid());
        request.add("num_state", "1");
        noHttpGet(5, request);
    }

    public void getMakeInfoNum() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("make_info"));
        request.add("userid", Configure.USER.getUid());
        request.add("num_state", "1");
        noHttpGet(6, request);
    }

    /**
     * Same endpoint as getMyOrderNum with type "7" added; the reply arrives as request code 7.
     */
    public void getOrderManageNum() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("myOrders"));
        request.add("type", "7");
        request.add("userid", Configure.USER.getUid());
        request.add("num_state", "1");
        noHttpGet(7, request);
    }

    /**
     * Keyed by the service number instead of the user id; called only when member_server is
     * non-empty.
     */
    public void getServerDemandNum(String server) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_demand_see"));
        request.add("server", server);
        request.add("num_state", "1");
        noHttpGet(8, request);
    }

    public void getMyDemandNum() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("ms_demand_see"));
        request.add("userid", Configure.USER.getUid());
        request.add("num_state", "1");
        noHttpGet(9, request);
    }

    /**
     * Builds its URL with getNewBaseUrl instead of getNetUrl, and sends the device as well as the
     * user id; the reply arrives as request code 10.
     */
    private void getOrderDispatch() {
        StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("my/sendorder"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("num_state", "1");
        noHttpGet(10, request);
    }

    private void getCityMaserInfo() {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("select_dorg"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("num_state", "1");
        noHttpGet(11, request);
    }

    /**
     * Also sends pageNum 15 with the count flag; the reply arrives as request code 12.
     */
    private void getBusinessInfo() {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("nearby_store"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("num_state", "1");
        request.add("pageNum", 15);
        noHttpGet(12, request);
    }

    /**
     * The city sent is Configure.City followed directly by Configure.District. With a current
     * Configure.location its coordinates are sent; otherwise the pair saved in the SaveLocation
     * preferences is read, with the built-in default strings when nothing was saved. The reply
     * arrives as request code 4.
     */
    public void getServerInfo() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_url"));
        request.add("city", Configure.City + Configure.District);
        if (Configure.location != null) {
            request.add("lat", Configure.location.getLongitude());
            request.add("lng", Configure.location.getLatitude());
        } else {
            // 没有定位时使用保存的位置
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SaveLocation", Context.MODE_PRIVATE);
            String latitude = sharedPreferences.getString("lat", "120.313353");
            String longitude = sharedPreferences.getString("lng", "30.40944");
            request.add("lat", latitude);
            request.add("lng", longitude);
        }
        noHttpGet(4, request);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfoData() {
        // With no logged-in user after checkUserId, nothing is sent; onCreateView then also skips
        // the loading dialog, so nothing waits for a reply. The unread check runs between the two
        // requests and does not wait for either reply.
        Configure.checkUserId();
        if (Configure.USER != null) {
            StringRequest action = new StringRequest(NetUrl.getNetUrl("my"));
            action.add("userid", Configure.USER.getUid());
            action.add("device", Configure.USER.getDevice());
            noHttpGet(0, action, true);
            checkUnread();
            // 判断会员信息
            StringRequest request = new StringRequest(NetUrl.getNetUrl("noble_member"));
            request.add("userid", Configure.USER.getUid());
            request.add("device", Configure.USER.getDevice());
            noHttpGet(1, request, true);
        }
    }

    /**
     * 设置用户信息数据
     */
    private void setUserData() {
        if (userOrder == null || userOrder.getUser() == null) return;
        if (!TextUtils.isEmpty(userOrder.getUser().getIcon()))
            userHeadSDV.setImageURI(userOrder.getUser().getIcon());
        if (TextUtils.isEmpty(userOrder.getUser().getNick())) {
            userNickTV.setText(userOrder.getUser().getMobile());
        } else {
            userNickTV.setText(userOrder.getUser().getNick());
        }

        if (TextUtils.isEmpty(userOrder.getUser().getMember_name())) {
            userVipTV.setText("");
        } else {
            userVipTV.setText(userOrder.getUser().getMember_name());
        }

        //储存用户会员等级信息
        SharedPreferences sPreferences = getActivity().getSharedPreferences("member", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putString("member", member); //存入数据
        editor.commit();//提交

        // Member code 1: the vip function container and ordinary order centre are shown, the
        // worker, city-boss, gift, prize and lottery blocks are hidden, and the dispatch entry
        // stays INVISIBLE. The label colour is set twice, and the second value wins.
        if (!TextUtils.isEmpty(member) && "1".equals(member)) {
            rl_time.setVisibility(View.GONE);
            ll_about_to_expire.setVisibility(View.GONE);
            ll_expired.setVisibility(View.GONE);
            mine_vip_academy02.setVisibility(View.GONE);
            userVipTV.setTextColor(Color.parseColor("#FF9933"));
            mTagImg.setImageResource(R.mipmap.ic_mine_tag_vip);
            mOrderDispatch.setVisibility(View.INVISIBLE);
            mMemberApply.setVisibility(View.GONE);
            mVipFuncLl.setVisibility(View.VISIBLE);
            ll_serverWorkVip.setVisibility(View.GONE);
            mllType.setVisibility(View.GONE);
            mGift.setVisibility(View.GONE);
            mGift1.setVisibility(View.GONE);
            mllServerPrize.setVisibility(View.GONE);
            mLotteryControl.setVisibility(View.GONE);
            ll_order_center.setVisibility(View.VISIBLE);
            ll_mine_apply_03.setVisibility(View.VISIBLE);
            ll_order_center_cityboss.setVisibility(View.GONE);
            ll_serverCenter_control.setVisibility(View.GONE);
            ll_buy_order.setVisibility(View.GONE);
            ll_mine_apply_02.setVisibility(View.GONE);
            tvBindUser.setText("绑定用户");
            ll_store_control.setVisibility(View.GONE);
            mine_vip_func_container01.setVisibility(View.GONE);
            userVipTV.setTextColor(Color.parseColor("#FFB300"));
        } else if (!TextUtils.isEmpty(member) && "2".equals(member)) {
            rl_time.setVisibility(View.GONE);
            ll_about_to_expire.setVisibility(View.GONE);
            ll_expired.setVisibility(View.GONE);
            mine_vip_academy02.setVisibility(View.GONE);
            mVipFuncLl.setVisibility(View.GONE);
            mllType.setVisibility(View.VISIBLE);
            mOrderDispatch.setVisibility(View.VISIBLE);
            userVipTV.setTextColor(Color.parseColor("#1196DB"));
            ll_serverWorkVip.setVisibility(View.VISIBLE);
            mMemberApply.setVisibility(View.GONE);
            ll_order_center.setVisibility(View.VISIBLE);
            mGift.setVisibility(View.GONE);
            mGift1.setVisibility(View.GONE);
            mllServerPrize.setVisibility(View.GONE);
            mLotteryControl.setVisibility(View.GONE);
            tvBindUser.setText("绑定用户");
            ll_order_center_cityboss.setVisibility(View.GONE);
            ll_serverCenter_control.setVisibility(View.GONE);
            ll_buy_order.setVisibility(View.GONE);
            ll_mine_apply_02.setVisibility(View.GONE);
            ll_mine_apply_03.setVisibility(View.VISIBLE);
            ll_store_control.setVisibility(View.GONE);
            mine_vip_func_container01.setVisibility(View.GONE);
            mTagImg.setImageResource(R.mipmap.iv_mine_tag_worker);
        } else if (!TextUtils.isEmpty(member) && "3".equals(member)) {
            //城市总裁
            rl_time.setVisibility(View.GONE);
            ll_about_to_expire.setVisibility(View.GONE);
            ll_expired.setVisibility(View.GONE);
            mllType.setVisibility(View.VISIBLE);
            mOrderDispatch.setVisibility(View.VISIBLE);
            mine_vip_academy02.setVisibility(View.GONE);
            mVipFuncLl.setVisibility(View.GONE);
            ll_order_center.setVisibility(View.GONE);
            ll_after_sales.setVisibility(View.GONE);
            ll_serverWorkVip.setVisibility(View.GONE);
            ll_order_center_cityboss.setVisibility(View.VISIBLE);
            ll_serverCenter_control.setVisibility(View.VISIBLE);
            ll_buy_order.setVisibility(View.VISIBLE);
            ll_mine_apply_02.setVisibility(View.VISIBLE);
            ll_mine_apply_03.setVisibility(View.GONE);
            mMemberApply.setVisibility(View.GONE);
            mGift1.setVisibility(View.VISIBLE);
            mGift.setVisibility(View.VISIBLE);
            mllServerPrize.setVisibility(View.VISIBLE);
            mLotteryControl.setVisibility(View.VISIBLE);
            tvBindUser.setText("会员管理");
            mTagImg.setImageResource(R.mipmap.iv_mine_cityboss);
            userVipTV.setTextColor(Color.parseColor("#F0AC14"));
            ll_store_control.setVisibility(View.GONE);
            mine_vip_func_container01.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(member) && "4".equals(member)) {
            mine_regi_apply.setVisibility(View.GONE);
            llProductIntroduce.setVisibility(View.VISIBLE);
            ll_live.setVisibility(View.VISIBLE);
            mine_vip_academy02.setVisibility(View.VISIBLE);
            mllType.setVisibility(View.GONE);
            mOrderDispatch.setVisibility(View.INVISIBLE);
            mine_vip_func_container01.setVisibility(View.VISIBLE);
            mVipFuncLl.setVisibility(View.GONE);
            mGift.setVisibility(View.GONE);
            mGift1.setVisibility(View.GONE);
            mllServerPrize.setVisibility(View.GONE);
            mLotteryControl.setVisibility(View.GONE);
            ll_store_control.setVisibility(View.GONE);
            tvBindUser.setText("绑定用户");
            mMemberApply.setVisibility(View.VISIBLE);
            ll_serverWorkVip.setVisibility(View.GONE);
            ll_order_center.setVisibility(View.VISIBLE);
            ll_order_center_cityboss.setVisibility(View.GONE);
            ll_serverCenter_control.setVisibility(View.GONE);
            ll_buy_order.setVisibility(View.GONE);
            ll_mine_apply_02.setVisibility(View.GONE);
            ll_mine_apply_03.setVisibility(View.GONE);
            mTagImg.setImageResource(R.mipmap.iv_mine_bdjc);
            userVipTV.setTextColor(Color.parseColor("#F39700"));
        } else {
            // Any other code, including "0" and null, shows the registration and application
            // entries and hides the expiry rows and all role-specific blocks.
            mine_regi_apply.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.GONE);
            mine_vip_academy02.setVisibility(View.GONE);
            ll_about_to_expire.setVisibility(View.GONE);
            ll_expired.setVisibility(View.GONE);
            mllType.setVisibility(View.GONE);
            mOrderDispatch.setVisibility(View.INVISIBLE);
            mVipFuncLl.setVisibility(View.GONE);
            mGift.setVisibility(View.GONE);
            mGift1.setVisibility(View.GONE);
            mllServerPrize.setVisibility(View.GONE);
            mLotteryControl.setVisibility(View.GONE);
            tvBindUser.setText("绑定用户");
            mMemberApply.setVisibility(View.VISIBLE);
            ll_serverWorkVip.setVisibility(View.GONE);
            ll_order_center.setVisibility(View.VISIBLE);
            ll_order_center_cityboss.setVisibility(View.GONE);
            ll_serverCenter_control.setVisibility(View.GONE);
            ll_buy_order.setVisibility(View.GONE);
            ll_mine_apply_02.setVisibility(View.GONE);
            ll_mine_apply_03.setVisibility(View.GONE);
            ll_store_control.setVisibility(View.GONE);
            mine_vip_func_container01.setVisibility(View.GONE);
            mTagImg.setImageResource(R.mipmap.iv_mine_tag_normal);
            userVipTV.setTextColor(Color.parseColor("#F39700"));
        }

        userOrder.getOrder().getType5().equals("0");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_mess:
                if (ButtonUtils.isFastDoubleClick(R.id.action_bar_mess))
                    return;
                goActivity(getActivity(), NoticeActivity.class);
                break;
            case R.id.img_header:
                if (ButtonUtils.isFastDoubleClick(R.id.img_header))
                    return;
            case R.id.tv_name:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_name))
                    return;
                //个人信息
                goActivity(getActivity(), ResetNickActivity.class);
                break;
            case R.id.user_title_set:
                //系统设置
                if (ButtonUtils.isFastDoubleClick(R.id.user_title_set))
                    return;
                goActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.ll_vip:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_vip))
                    return;
                goActivity(getActivity(), UserInfoActivity.class);
                break;
            case R.id.ll_coupon_server:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_coupon_server))
                    return;
            case R.id.ll_coupon_02:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_coupon_02))
                    return;
            case R.id.ll_coupon02:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_coupon02))
                    return;
            case R.id.ll_coupon:
                //优惠券
                if (ButtonUtils.isFastDoubleClick(R.id.ll_coupon))
                    return;
                goActivity(getActivity(), CouponActivity.class);
                break;
            case R.id.ll_message_02:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_message_02))
                    return;
            case R.id.ll_message:
                /*消息*/
                if (ButtonUtils.isFastDoubleClick(R.id.ll_message))
                    return;
            case R.id.mine_alert:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_alert))
                    return;

                // The conversation list is opened with only the private conversation type in the
                // map, given the value false.
                Map<String, Boolean> map = new HashMap<>();
                map.put(Conversation.ConversationType.PRIVATE.getName(), false);
                RongIM.getInstance().startConversationList(getActivity(), map);

                break;

            case R.id.ll_appointment:
                //预约
                if (ButtonUtils.isFastDoubleClick(R.id.ll_appointment))
                    return;
                goActivity(getActivity(), YuyueActivity.class);
                break;
            case R.id.ll_appointment_order:
                //预约
                if (ButtonUtils.isFastDoubleClick(R.id.ll_appointment_order))
                    return;
                goActivity(getActivity(), AppointmentOrderActivity.class);
                break;
            case R.id.ll_collect:
                //收藏
                if (ButtonUtils.isFastDoubleClick(R.id.ll_collect))
                    return;
                goActivity(getActivity(), CollectActivity.class);
                break;
            case R.id.ll_gift:
            case R.id.ll_gift1:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_gift))
                    return;
                if (checkPackage("com.taobao.taobao")) {
                    Intent taobaoIntent = new Intent();
                    taobaoIntent.setAction(Intent.ACTION_VIEW);
                    taobaoIntent.setData(Uri.parse("taobao://shop67432181.m.taobao.com/?spm=a2141.11171909.shop_logo_22517611409.1"));
                    startActivity(taobaoIntent);
                } else {
                    ToastShow.Toast(getContext(), "请先下载淘宝App");
                }
                break;
            case R.id.ll_usermap:
                //地图
                if (ButtonUtils.isFastDoubleClick(R.id.ll_usermap))
                    return;
                // Any exception thrown while starting MapActivity is caught and reported with a
                // toast.
                try {
                    goActivity(getActivity(), MapActivity.class);
                } catch (Exception e) {
                    showToast("终端机系统不兼容，地图暂时不能启用");
                }
                break;
            case R.id.mine_money_container_server:
                //零钱
                if (ButtonUtils.isFastDoubleClick(R.id.mine_money_container_server))
                    return;
            case R.id.mine_money_container_02:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_money_container_02))
                    return;
            case R.id.mine_money_container02:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_money_container02))
                    return;
            case R.id.mine_money_container:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_money_container))
                    return;
                // All four money ids reach this line; it opens the balance screen with no extras.
                startActivity(new Intent(getActivity(), TheBalanceOfMyActivity.class));
                break;
            case R.id.mine_integral_container:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_integral_container))
                    return;
                break;
            case R.id.mine_regi_apply:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_regi_apply))
                    return;
                // isApply from the profile reply picks the flow. "0" opens payment with state "1"
                // and "1" opens it with state "2", each carrying the three tier prices. Any other
                // value, including the empty start value, lets isInApply choose between the
                // in-review screen and the application form.
                if (isApply.equals("0")) {
                    Intent intent = new Intent(getActivity(), PayCenter03Activity.class);
                    intent.putExtra("style01Price", style01Price);
                    intent.putExtra("style02Price", style02Price);
                    intent.putExtra("style03Price", style03Price);
                    intent.putExtra("state", "1");
                    startActivity(intent);
                } else if (isApply.equals("1")) {
                    Intent intent = new Intent(getActivity(), PayCenter03Activity.class);
                    intent.putExtra("style01Price", style01Price);
                    intent.putExtra("style02Price", style02Price);
                    intent.putExtra("style03Price", style03Price);
                    intent.putExtra("state", "2");
                    startActivity(intent);
                } else {
                    if (isInApply) {
                        goActivity(getActivity(), InAudiActivity.class);
                    } else {
                        goActivity(getActivity(), RegiApplyActivity.class);
                    }
                }
                break;
            case R.id.mine_bank_container_server:
                //银行卡
                if (ButtonUtils.isFastDoubleClick(R.id.mine_bank_container_server))
                    return;
            case R.id.mine_bank_container02:
                //银行卡
                if (ButtonUtils.isFastDoubleClick(R.id.mine_bank_container02))
                    return;
            case R.id.mine_bank_container_02:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_bank_container_02))
                    return;
            case R.id.mine_bank_container:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_bank_container))
                    return;
                // All four bank ids end here and open the cash-management screen through its
                // static start helper.
                CashManagementActivity.start(getActivity());
                break;
            case R.id.mine_bind_container02:
                //绑定
                if (ButtonUtils.isFastDoubleClick(R.id.mine_bind_container02))
                    return;
            case R.id.mine_bind_container_02:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_bind_container_02))
                    return;
            case R.id.mine_bind_container:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_bind_container))
                    return;
                // Only member codes 1 and 3 open a screen; code 3 also passes the service number.
                // Other codes do nothing. member is dereferenced directly here, so a profile reply
                // must already have set it.
                if (member.equals("1")) {
                    //跳转到  商家下的会员管理
                    startActivity(new Intent(getActivity(), VipAccountManageActivity.class));
                }else if(member.equals("3")) {
                    //跳转到会员管理
                    Intent intent = new Intent(getActivity(), VipAccountManagerActivity02.class);
                    intent.putExtra("server", member_server);
                    startActivity(intent);
                }
                break;
            case R.id.ll_need_manage_02:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_need_manage_02))
                    return;
            case R.id.ll_need_manage:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_need_manage))
                    return;
                //需求管理
                if("3".equals(member)) {
                    Intent intent = new Intent(getActivity(), NeedManageActivity.class);
                    intent.putExtra("member_server", member_server);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(),NeedManageOtherActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_vip_academy_server:
                //VIP商学院
                if (ButtonUtils.isFastDoubleClick(R.id.mine_vip_academy_server))
                    return;
            case R.id.mine_vip_academy02:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_vip_academy02))
                    return;
            case R.id.mine_vip_academy_02:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_vip_academy_02))
                    return;
            case R.id.mine_vip_academy:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_vip_academy))
                    return;
                // This intent is the local declared in the academy case. All cases of one switch
                // share a block scope, so later cases assign to it instead of declaring their own.
                Intent intent = new Intent(getContext(), H5CommonActivity.class);
                intent.putExtra("url", mUrl);
                intent.putExtra("title", "商学院");
                startActivity(intent);
                break;
            case R.id.mine_vip_qr_container02:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_vip_qr_container02))
                    return;
            case R.id.mine_vip_qr_container_02:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_vip_qr_container_02))
                    return;
            case R.id.mine_vip_qr_container:
                //二维码
                if (ButtonUtils.isFastDoubleClick(R.id.mine_vip_qr_container))
                    return;
                Intent qr_intent = new Intent(getActivity(), MyQRCodeActivity.class);
                // The QR screen receives the raw member code as its type extra, which may be null
                // before the first profile reply.
                qr_intent.putExtra("type", member);
                startActivity(qr_intent);
                break;
            case R.id.mine_address:
                //地址管理
                if (ButtonUtils.isFastDoubleClick(R.id.mine_address))
                    return;
                getActivity().startActivity(new Intent(getActivity(), AddressActivity.class));
                break;
            case R.id.ll_goLottery_02:
                //玩抽奖
                if (ButtonUtils.isFastDoubleClick(R.id.ll_goLottery_02))
                    return;
            case R.id.ll_goLottery:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_goLottery))
                    return;
                goActivity(getActivity(), GoLottery02Activity.class);
                break;

            case R.id.ll_myIntegral02:
            case R.id.ll_myIntegral:
                // Both integral ids check both guards before the sheet opens.
                if (ButtonUtils.isFastDoubleClick(R.id.ll_myIntegral02))
                    return;
                if (ButtonUtils.isFastDoubleClick(R.id.ll_myIntegral))
                    return;
                // The sheet shows the growth value from the last profile reply with a single
                // confirm button. The builder settings change the shared PromptDialog, so they
                // apply to later sheets as well.
                mPromptDialog.getAlertDefaultBuilder().sheetCellPad(10).round(14);
                PromptButton bt = new PromptButton("确定", null);
                bt.setTextColor(Color.parseColor("#f39700"));
                mPromptDialog.getAlertDefaultBuilder().textSize(14).textColor(Color.BLACK);
                mPromptDialog.showAlertSheet("当前成长值:"+mIntegral, true, bt);
                mPromptDialog.getDefaultBuilder().backAlpha(150);
                break;
            case R.id.ll_mine_nearby_business:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_mine_nearby_business))
                    return;
                goActivity(getActivity(), NearbyBusinessesActivity.class);
                break;
            case R.id.ll_order_control02:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_order_control02))
                    return;
            case R.id.ll_order_control:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_order_control))
                    return;
                goActivity(getActivity(), OrderControlActivity.class);
                break;
            case R.id.ll_order_02:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_order_02))
                    return;
            case R.id.ll_order:
                /*全部订单*/
                if (ButtonUtils.isFastDoubleClick(R.id.ll_order))
                    return;
                // type 0 asks MyOrderActivity for all orders.
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;

            case R.id.ll_sale_after_service02:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_sale_after_service02))
                    return;
            case R.id.ll_sale_after_service_02:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_sale_after_service_02))
                    return;
            case R.id.ll_sale_after_service:
                /*退换货*/
                if (ButtonUtils.isFastDoubleClick(R.id.ll_sale_after_service))
                    return;
                intent = new Intent(getActivity(), ShouHouOrderActivity.class);
                // Sends type 7, the same value getOrderManageNum uses for its count.
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
            case R.id.ll_buy_order:
                // Passes the service number, which is null until a profile reply arrives.
                intent = new Intent(getActivity(), StartPurchaseActivity.class);
                intent.putExtra("server", member_server);
                startActivity(intent);
                break;
            case R.id.ll_after_sales:
                goActivity(getActivity(), AfterSaleManagementActivity.class);
                break;

            case R.id.ll_order_dispatch_02:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_order_dispatch_02))
                    return;
            case R.id.ll_order_dispatch:
                //订单派遣.
                if (ButtonUtils.isFastDoubleClick(R.id.ll_order_dispatch))
                    return;
                // Returns silently until a profile carrying a member code has arrived. Code 3
                // opens the city-boss dispatch screen, and every other code opens the general one.
                if (userOrder == null || userOrder.getUser() == null || TextUtils.isEmpty(userOrder.getUser().getMember())) {
                    return;
                }
                if (userOrder.getUser().getMember().equals("3")) {
                    goActivity(getActivity(), CityBossDispatchActivity.class);
                } else {
                    goActivity(getActivity(), OrderDispatchActivity.class);
                }
                break;
            case R.id.ll_lottery_control_02:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_lottery_control_02))
                    return;
            case R.id.ll_lottery_control:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_lottery_control))
                    return;
                goActivity(getActivity(), LotteryControlActivity.class);

                break;

                case R.id.ll_live:
                case R.id.ll_live1:
                /*直播小程序*/
                    if (ButtonUtils.isFastDoubleClick(R.id.ll_live))
                        return;
                    // WeChat is detected by scanning installed packages. The SDK request then
                    // opens the release build of the mini program at pages/live/live, using the
                    // app id and mini-program user name given on these lines. Both live ids use
                    // the ll_live guard.
                    if (isWeixinAvilible(getActivity())) {
                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                        req.path = "pages/live/live";                  //拉起小程序页面的路径
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    } else {
                        Toast.makeText(getActivity(), "未检测到微信", Toast.LENGTH_SHORT).show();
                    }

                    break;
                    case R.id.ll_productIntroduce:
                        if (ButtonUtils.isFastDoubleClick(R.id.ll_productIntroduce))
                            return;
                    case R.id.ll_productIntroduce_02:
                        if (ButtonUtils.isFastDoubleClick(R.id.ll_productIntroduce_02))
                            return;
                    case R.id.ll_productIntroduce_03:
                        /*商品介绍*/
                        if (ButtonUtils.isFastDoubleClick(R.id.ll_productIntroduce_03))
                            return;
                        // The product screen receives the current member code.
                        intent = new Intent(getActivity(), ProductIntroduceActivity.class);
                        intent.putExtra("member",member);
                        startActivity(intent);

                    break;
                    case R.id.ll_serverPrize_02:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_serverPrize_02))
                    return;
            case R.id.ll_serverPrize:
                /*奖池管理*/
                if (ButtonUtils.isFastDoubleClick(R.id.ll_serverPrize))
                    return;
                goActivity(getActivity(), ServerPrizeActivity.class);

                break;
            case  R.id.discount_manager02:
                if (ButtonUtils.isFastDoubleClick(R.id.discount_manager02))
                    return;
            case  R.id.discount_manager:
                if (ButtonUtils.isFastDoubleClick(R.id.discount_manager))
                    return;
                intent = new Intent(getActivity(), DiscountManagerActivity.class);
                // The service number is added only when it is non-null, so an empty string is
                // still passed.
                if (member_server != null) {
                    intent.putExtra("server_number", member_server);
                }
                startActivity(intent);
                break;
            case R.id.ll_not_active:
                // Each tap creates and shows a new activation dialog; there is no double-click
                // guard.
                getDialog();
                break;
            case R.id.ll_about_to_expire:
            case R.id.ll_expired:
                /*会员续费*/
                Intent intent3 = new Intent(getActivity(), RenewalPayCenterActivity.class);
                intent3.putExtra("style01Price", style01Price);
                intent3.putExtra("style02Price", style02Price);
                intent3.putExtra("style03Price", style03Price);
                intent3.putExtra("due_date", due_date);
                intent3.putExtra("time_state", time_state);
                intent3.putExtra("state", "2");
                startActivity(intent3);
                break;

        }
    }

    /**
     * Creates the dialog with mClickListener as its button handler and stores it in dailog, where
     * obtainErrorData and the activation reply find it. After show(), its title, message, both
     * inputs and button row are made visible and the title and message texts are set.
     */
    private void getDialog() {
        dailog = new UserADialog(getActivity(), 0, mClickListener);
        dailog.show();
        dailog.title.setVisibility(View.VISIBLE);
        dailog.title.setText("会员激活");
        dailog.mess.setVisibility(View.VISIBLE);
        dailog.mess.setText("会员账号激活码为示例平台审核通过后发送的短信激活码");
        dailog.UserEdit.setVisibility(View.VISIBLE);
        dailog.activationEdit.setVisibility(View.VISIBLE);
        dailog.llBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScroll(int upOrDown, int scrollY, int oldX, int oldY) {

    }

    /**
     * Reports whether a directory named after the package exists under /data/data, using
     * File.exists.
     */
    public static boolean checkPackage(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }
    /**
     * Two independent reflective steps, each wrapped so that any failure is only logged. The first
     * looks up the PackageParser$Package constructor that takes a String and makes it accessible
     * without calling it. The second gets the current ActivityThread from its static
     * currentActivityThread method and sets that object's mHiddenApiWarningShown field to true.
     */
    private void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Walks every installed package returned with flags 0 and returns true at the first one named
     * com.tencent.mm. A null list or no match returns false.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")){
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public void onRefresh() {
        getUserInfoData();
    }
}
