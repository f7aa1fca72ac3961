/*
 * Shows a payment screen for one order and starts a WeChat payment for it, either inside the
 * WeChat app or through a QR code. initViews reads the order number, total, store name and logo
 * from the launching Intent and shows the total with two decimals. The two payment checkboxes
 * clear each other, and the cb_yypay box takes 100 off the amount or adds it back; each change to
 * the amount is copied into Configure.integral and Configure.totalMoney. The pay button sends an
 * order_pay request with what code 1, and obtainJsonData turns the reply into either a WeChat
 * PayReq or a QrCodePayActivity launch. mHandler reads a result string for message RQF_PAY and
 * opens PayResultActivity with a success or failure type.
 */
package com.draderel.doormutual.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.draderel.doormutual.Activity.dialog.PayHintDialogFragment;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.BeanPayMoneyWx;
import com.draderel.doormutual.JavaBean.BeanPayMoneyWxOr;
import com.draderel.doormutual.JavaBean.DataPayCenter;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.BaseHelper;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Arith;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, checked-change and popup-dismiss listener, so each handler below
 * switches on the view id to tell its sources apart.
 */
public class PayCenter02Activity extends BaseActivity implements View.OnClickListener, CheckBox.OnCheckedChangeListener, PopupWindow.OnDismissListener {
    private LinearLayout ll_yuyue;//带预约的付款方式
    private Button bt_pay_money;
    private IWXAPI iwxapi;
    private PayReq payReq;
    private String store_name;
    private String store_logo;
    private String id;
    private RelativeLayout rl_back;
    /**
     * Passed unchanged to QrCodePayActivity, together with the QR key, when the reply for the QR
     * option arrives.
     */
    List<DataPayCenter> mDataPayCenters;
    private ListView lv_pay_product;
    private SimpleDraweeView img_product_pay;
    private TextView tv_doorname;
    private TextView action_bar_dt_text;
    private TextView tv_ordersn;
    String singleOrder;
    private CheckBox cb_weixin;
    private CheckBox cb_qr_code;
    /**
     * Order number from the "ordersn" extra; it is shown in tv_ordersn and sent as the ordersn
     * parameter of each pay request.
     */
    private String orderSn;
    /**
     * Holds the makesn of the last element in a what-2 reply's data array; while it is null or
     * empty, ll_yuyue stays hidden.
     */
    String makesn;
    String payType;
    private TextView tv_pay_money;
    private Context context;
    /**
     * Points at the most recently created screen. It is cleared when that screen is destroyed.
     */
    public static PayCenter02Activity instance;
    private CheckBox cb_yypay;
    private PopupWindow mPop;
    /**
     * Amount as a decimal string from the "totalPrice" extra; cb_yypay moves it by 100, and the
     * pay button refuses it once it is below 0.
     */
    String showMoney;
    String price;
    double allPrice;
    ArrayList<String> orderSettleSn;
    ArrayList<String> orderSns;
    String ordersn="";
    Map<String, String> result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_pay_center);
        // Assigned before the WeChat API is set up, so it is non-null from onCreate until onDestroy.
        instance = this;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            // Activity lose function
            return;
        }
        //微信
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        iwxapi.registerApp("YOUR_WX_APP_ID");
        payReq = new PayReq();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the WeChat box was unchecked, checking it here fires onCheckedChanged, which clears
        // the QR box, so every return to the screen resets the choice to in-app WeChat payment.
        cb_weixin.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static pointer is cleared only while it still refers to this screen, so a newer
        // screen that has already replaced it keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        lv_pay_product = (ListView) findViewById(R.id.lv_pay_product);
        cb_weixin = (CheckBox) findViewById(R.id.cb_weixin);
        cb_qr_code = (CheckBox) findViewById(R.id.cb_qr_code);
        cb_yypay = (CheckBox) findViewById(R.id.pay_check);
        bt_pay_money = (Button) findViewById(R.id.bt_pay_money);
        ll_yuyue = (LinearLayout) findViewById(R.id.ll_yuyue);
        /*ToolBar*/
        action_bar_dt_text = (TextView) findViewById(R.id.action_bar_dt_text);
        action_bar_dt_text.setVisibility(View.GONE);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        /*接值*/
        //接收的订单号
        orderSn = getIntent().getStringExtra("ordersn");
        showMoney = getIntent().getStringExtra("totalPrice");
        store_name = getIntent().getStringExtra("store_name");
        store_logo = getIntent().getStringExtra("store_logo");
        img_product_pay = (SimpleDraweeView) findViewById(R.id.img_product_pay);
        img_product_pay.setImageURI(store_logo);
        tv_doorname = (TextView) findViewById(R.id.tv_doorname);
        tv_doorname.setText(store_name);
        tv_ordersn = (TextView) findViewById(R.id.tv_ordersn);
        tv_ordersn.setText(orderSn);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        // Double.valueOf throws when the "totalPrice" extra is missing or not a number; a value of
        // "12.5" is shown as "¥12.50" through the 0.00 format.
        String s = format.format(Double.valueOf(showMoney));
        tv_pay_money.setText("¥" + s);
        bt_pay_money.setText("支付 ¥" + s);
        // Copies the starting amount into the shared Configure fields before any checkbox changes
        // it.
        changeMoney();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        bt_pay_money.setOnClickListener(this);
        cb_weixin.setOnCheckedChangeListener(this);
        cb_qr_code.setOnCheckedChangeListener(this);
        action_bar_dt_text.setOnClickListener(this);
        cb_yypay.setOnCheckedChangeListener(this);
        rl_back.setOnClickListener(this);


    }

    private void showdialog() {
        // Builds the dialog from dialog_paycenter with zero padding around the view; its close
        // image button dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(getApplicationContext(), R.layout.dialog_paycenter, null);
        ImageButton bt_no = (ImageButton) view.findViewById(R.id.ib_pay_dialog_close);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        super.obtainErrorData(jsonObject);
        // errorMsg is a base-class field, and its text is shown as it is.
        showToast(errorMsg);
    }

    @Override
    protected void HttpException(int what, Response<String> response) {
        super.HttpException(what, response);
        // Any network failure gets the same toast suggesting another payment method, whatever its
        // what code.
        showToast("支付失败，请换一种支付方式或稍后重试");
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            // Codes 0 and 1 share handling, and onClick sends its pay request as 1. The branch
            // depends on which box is ticked when the reply arrives, because the choice is read
            // again here rather than stored with the request.
            case 0: //请求获取支付凭证
            case 1:
                if (cb_qr_code.isChecked()) {
                    Gson gson = new Gson();
                    // The QR reply's key goes to QrCodePayActivity along with the amount formatted
                    // to two decimals.
                    BeanPayMoneyWxOr mPayMoney = gson.fromJson(data, BeanPayMoneyWxOr.class);
                    QrCodePayActivity.start(this, format.format(Double.valueOf(showMoney)), mDataPayCenters, mPayMoney.getKey());
                }
                if (cb_weixin.isChecked()) {
                    Log.d("SQY", "obtainJsonData:cb_weixin data  "+data.toString());
                    Gson gson = new Gson();
                    // data is a base-class field holding the reply body; its key object supplies
                    // the six values that PayWx needs.
                    BeanPayMoneyWx mPayMoney = gson.fromJson(data, BeanPayMoneyWx.class);
                    PayWx(mPayMoney.getKey().getAppid(), mPayMoney.getKey().getNoncestr(), mPayMoney.getKey()
                                    .getPartnerid(), mPayMoney.getKey().getPrepayid(),
                            mPayMoney.getKey().getSign(), mPayMoney.getKey().getTimestamp());
                }
                break;
            case 2:
                Log.d("SQY", "obtainJsonData:2 "+response.get().toString());
                //获取预约时间模块
                JSONObject mJsonObject;
                JSONArray mJsonArray;
                try {
                    // Reads the raw body again and takes its data array; getString throws for an
                    // element without makesn, and the catch below only logs it, leaving ll_yuyue
                    // as it was.
                    mJsonObject = new JSONObject(response.get());
                    mJsonArray = mJsonObject.getJSONArray("data");
                    JSONObject mObject;
                    // Each pass overwrites makesn, so only the last element counts; an empty array
                    // leaves the earlier value in place.
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        mObject = mJsonArray.getJSONObject(i);
                        makesn = mObject.getString("makesn");
                        Log.d("SQY", "obtainJsonData:makesn "+makesn);
                    }
                    if (!TextUtils.isEmpty(makesn)) {
                        ll_yuyue.setVisibility(View.VISIBLE);
                    } else {
                        ll_yuyue.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    //调起微信支付
    private void PayWx(String appid, String noncestr, String partnerid, String prepayid,
                       String sign, String timestamp) {
        // Fills the shared payReq made in onCreate and overwrites the previous attempt's values;
        // packageValue is fixed here rather than taken from the reply.
        payReq.appId = appid;
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        payReq.nonceStr = noncestr;
        payReq.timeStamp = timestamp;
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = sign;
        // sendReq hands the request to the WeChat app; the payment outcome does not come back
        // through this method.
        iwxapi.sendReq(payReq);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_pay_money:
                //点击支付按钮接口
                if (Arith.getDouble(showMoney) < 0) {
                    showToast("支付金额不可以小于0 ");
                    return;
                }
                // With both boxes unchecked no method is selected, and nothing is sent.
                if (cb_weixin.isChecked() || cb_qr_code.isChecked()) {
                    //支付URL
                    StringRequest request = new StringRequest(NetUrl.getNearUrl("order_pay"));
                    request.add("userid", Configure.USER.getUid());
                    if (cb_qr_code.isChecked()) {
                        // Both options send payment_type "app"; only pay_type separates them, 1
                        // for in-app WeChat and 2 for QR code.
                        request.add("payment_type", "app");
                    }
                    if (cb_weixin.isChecked()) {
                        request.add("payment_type", "app");
                    }
                    request.add("device", Configure.USER.getDevice());
                    request.add("ordersn", orderSn);
                    if (cb_weixin.isChecked()) {
                        request.add("pay_type", "1");
                    }
                    if (cb_qr_code.isChecked()) {
                        request.add("pay_type", "2");
                    }
                    // Sent with what code 1, so the reply is handled by case 1 of obtainJsonData.
                    noHttpGet(1, request);
                    Log.d("SQY", "paycenter: 1 " + request.url());
                } else {
                    showToast("请选择支付方式");
                }
                break;
            case R.id.action_bar_dt_text:
                PayHintDialogFragment mDialogFragment = PayHintDialogFragment.newInstance();
                mDialogFragment.show(getSupportFragmentManager(), PayHintDialogFragment.class.getSimpleName());
                break;
            case R.id.rl_back:
                finish();
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_weixin:
                // Unchecking a box leaves the other one alone, so both can end up unchecked, and
                // the pay button then asks for a method.
                if (cb_weixin.isChecked()) {
                    payType = "wx";
                    cb_qr_code.setChecked(false);
                }

                break;
            case R.id.cb_qr_code:
                if (cb_qr_code.isChecked()) {
                    // payType becomes "wx" for either box.
                    payType = "wx";
                    cb_weixin.setChecked(false);
                }
                break;
            case R.id.pay_check:
                if (cb_yypay.isChecked()) {
                    // The amount may carry decimals, such as "12.50". Checking the box subtracts 100
                    // and unchecking adds it back, so 500 becomes 400 and then 500 again. The result
                    // can go below 0, which the pay button then refuses.
                    showMoney = new BigDecimal(showMoney).subtract(new BigDecimal(100)).toPlainString();
                    cb_yypay.setButtonDrawable(R.mipmap.btn_pay_cir_s);
                    bt_pay_money.setText("支付金额 ¥：" + showMoney + "元");
                } else {
                    showMoney = new BigDecimal(showMoney).add(new BigDecimal(100)).toPlainString();
                    cb_yypay.setButtonDrawable(R.mipmap.btn_pay_cir_n);
                    bt_pay_money.setText("支付金额 ¥：" + showMoney + "元");
                }
                // Keeps Configure in step after each change of 100.
                changeMoney();
                break;
        }
    }

    private void changeMoney() {
        // Both shared fields receive the same string, the current showMoney.
        Configure.integral = Configure.totalMoney = showMoney;
    }

    private void showPop() {
        //产生一个弹出框
        View view = LayoutInflater.from(this).inflate(R.layout.pop_paycenter, null, false);
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });
        // Being focusable and touchable outside lets a tap outside or the back key dismiss the
        // popup; the 0.7 dimming is undone in onDismiss, which this activity receives as the
        // dismiss listener.
        mPop.setFocusable(true);
        backgroundAlpha(0.7f);
        // 设置PopupWindow外部区域是否可触摸
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The alpha applies to the whole activity window: 0.7 dims it and 1 restores full opacity.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }


    ProgressDialog mProgress = null;

    /**
     * Dismisses the progress dialog and drops it; setting the field to null turns a second call
     * into a no-op, and any exception from dismiss is only logged.
     */
    void closeProgress() {
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String APP_ID = "YOUR_ALIPAY_APP_ID";
    public static final String PARTNER = "";
    public static final String SELLER = "";
    /**
     * The only what code that mHandler reacts to; other codes go straight to super.handleMessage.
     */
    private static final int RQF_PAY = 1;

    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
    public static final String RSA_PUBLIC = "";

    /**
     * Set when the instance is built, before onCreate, so initViews and obtainJsonData can use it;
     * the pattern always writes two decimals.
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    /**
     * A Handler built with no arguments uses the Looper of the thread that creates the activity,
     * so handleMessage runs on that thread; msg.obj must be a String, and a failed cast is caught
     * by the outer try.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                String strRet = (String) msg.obj;
                Log.e("SQY", "strRet:" + strRet);
                switch (msg.what) {
                    case RQF_PAY: {
                        closeProgress();
                        BaseHelper.log("info", strRet);
                        try {
                            // For "resultStatus={9000};memo={}", the start is 0 + 14, which skips
                            // "resultStatus=" and the "{", and the end is at "};memo=", so
                            // resultInfo is "9000". If either marker is missing, substring throws
                            // and the catch opens the failure screen.
                            String resultInfo = strRet.substring(strRet.indexOf("resultStatus=") + 14, strRet.indexOf("};memo="));//解析字符串解析出支付状态
                            String resultStatus = resultInfo;
                            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                            if (resultStatus.equals("9000")) {
                                // On success, the first four entries of Configure.orderRefreshList
                                // are set to true; the list must hold at least four items, or set
                                // throws and the failure screen opens instead.
                                if (Configure.orderRefreshList != null) {
                                    Configure.orderRefreshList.set(0, true);
                                    Configure.orderRefreshList.set(1, true);
                                    Configure.orderRefreshList.set(2, true);
                                    Configure.orderRefreshList.set(3, true);
                                }
                                showToast("支付成功");
                                Intent intent = new Intent(PayCenter02Activity.this, PayResultActivity.class);
                                // PayResultActivity gets payType 3 when the QR box is ticked and 2
                                // otherwise, plus type 0 for success, and this screen then
                                // finishes.
                                intent.putExtra("payType", cb_qr_code.isChecked() ? 3 : 2);

                                intent.putExtra("type", 0);
                                startActivity(intent);
                                finish();
                            } else {
                                // Any other status opens the result screen with type 1 and keeps
                                // this screen open, so the user can pay again.
                                Intent intent = new Intent(PayCenter02Activity.this, PayResultActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(PayCenter02Activity.this, PayResultActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    }
                    break;
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
