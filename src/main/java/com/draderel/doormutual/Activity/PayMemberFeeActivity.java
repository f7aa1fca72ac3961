/*
 * Lets the user pay a membership fee with either Alipay or WeChat Pay. Tapping a payment row flips
 * isAliPay and swaps the two check icons. The pay button sends a GET to
 * order/memberInfoPay/{type}. obtainJsonData reads isAliPay again when the reply arrives to decide
 * how to parse it. On the Alipay path it stores the order sn in id, builds and RSA-signs an order
 * string, and runs PayTask on a background thread. That thread posts the result to mHandler, which
 * opens PayResultActivity. On the WeChat path it fills the shared PayReq and passes it to the
 * WeChat API registered in onCreate.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.mdx.mobile.utils.AbAppUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.BeanPayMoneyWx;
import com.draderel.doormutual.JavaBean.BeanPayMoneyZfb;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.BaseHelper;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Tools.Rsa;
import com.draderel.doormutual.Utils.CommonUtils;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayMemberFeeActivity extends BaseActivity {
    /**
     * mCheck is the Alipay row's check icon and mWxRaise the WeChat row's; chooseZfb and chooseWx
     * set one to ic_payway and the other to ic_check_normal.
     */
    @BindView(R.id.iv_check)
    ImageView mCheck;
    @BindView(R.id.iv_wx_raise)
    ImageView mWxRaise;
    public static final String PARTNER = "";// 商户PID
    public static final String SELLER = "";// 商户收款账号
    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";// 商户私钥，pkcs8格式
    public static final String RSA_PUBLIC = "";// 支付宝公钥
    /**
     * 微信支付
     */
    private PayReq payReq;
    /**
     * Created and registered in onCreate; PayWx sends through it, so it must not be used before
     * onCreate has run.
     */
    private IWXAPI iwxapi;

    /**
     * 支付宝支付
     */
    public static final String APP_ID = "YOUR_ALIPAY_APP_ID";
    /**
     * The message code that payZFB's worker thread posts and that the handler's switch accepts.
     */
    private static final int RQF_PAY = 1;
    /**
     * Holds the order sn from the server reply; getNewOrderInfo writes it as out_trade_no, so it
     * has to be set before payZFB runs.
     */
    private String id;
    /**
     * 是否是支付宝支付
     */
    private boolean isAliPay=true;
    /**
     * The worker thread in payZFB delivers its result here. The toast and startActivity calls
     * therefore run on the thread that built the activity, not on the worker.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            try {
                String strRet = (String) msg.obj;
                Log.e("SQY", "strRet:" + strRet);
                switch (msg.what) {
                    case RQF_PAY: {
                        BaseHelper.log("info", strRet);
                        try {
                            // With a result such as resultStatus={9000};memo={};result={...}, the
                            // start index skips the 13 characters of resultStatus= plus the
                            // opening brace. The end index stops before }, so the value is 9000.
                            // If either marker is missing, substring throws and the catch below
                            // shows the failure screen.
                            String resultStatus = strRet.substring(strRet.indexOf("resultStatus=") + 14, strRet.indexOf("};memo="));
                            if (resultStatus.equals("9000")) {
                                // Flags the first four entries of the shared refresh list, so the
                                // list must hold at least four elements; a shorter list throws
                                // into the catch below.
                                if(Configure.orderRefreshList!=null){
                                    Configure.orderRefreshList.set(0,true);
                                    Configure.orderRefreshList.set(1,true);
                                    Configure.orderRefreshList.set(2,true);
                                    Configure.orderRefreshList.set(3,true);
                                }
                                showToast("支付成功");
                                Intent intent=new Intent(PayMemberFeeActivity.this, PayResultActivity.class);
                                // PayType 1 means Alipay and 2 means WeChat, matching
                                // PayResultActivity's label; type 0 selects its success layout.
                                intent.putExtra("PayType",isAliPay?1:2);
                                intent.putExtra("type",0);
                                startActivity(intent);
                                // The activity finishes only on success; on failure it stays open
                                // so the user can pay again.
                                PayMemberFeeActivity.this.finish();
                            } else {
                                // type 1 shows the failure layout; no PayType is sent because that
                                // screen only reads it on success.
                                Intent intent=new Intent(PayMemberFeeActivity.this, PayResultActivity.class);
                                intent.putExtra("type",1);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent=new Intent(PayMemberFeeActivity.this, PayResultActivity.class);
                            intent.putExtra("type",1);
                            startActivity(intent);
                        }
                    }
                    break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_pay_member_fee);
        // The binding looks up views from the window's decor view, so it must come after the
        // layout is set.
        ButterKnife.bind(this);
        // 微信支付
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // A single PayReq is reused; PayWx overwrites every field it sets before each send.
        payReq = new PayReq();
    }
    @OnClick(R.id.btn_pay_member)
    void payMemberFee() {
        // 支付宝缴费
        if(isAliPay){
            // The number becomes the last URL segment: 2 requests Alipay order data and 1 requests
            // WeChat data.
            payMemberFee(2);
        } else {
        // 微信缴费
             // 判断微信是否安装
            if(CommonUtils.isWeChatAppInstalled(this)) {
                payMemberFee(1);
            } else {
                // If WeChat is not installed, no request is sent at all.
                showToast("请先安装微信后再试");
            }
        }

    }

    /**
     *  缴费
     */
    private void payMemberFee(int type) {
        StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("order/memberInfoPay/" + type));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        // what=1 routes the reply to case 1 in obtainJsonData.
        noHttpGet(1, request);
    }

    /**
     * 微信支付
     */
    private void PayWx(String appid, String noncestr, String partnerid, String prepayid, String sign, String timestamp){
        //产生发出支付的请求
        payReq.appId=appid;
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        payReq.nonceStr = noncestr;
        payReq.timeStamp = timestamp;
        // A fixed package value that WeChat app payment expects alongside the server-provided
        // signature.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = sign;
        // Hands off to the WeChat app; the result does not come back through this class.
        iwxapi.sendReq(payReq);
    }

    /**
     * 支付宝支付
     * @param info
     */
    private void payZFB(BeanPayMoneyZfb info) {
        String orderInfo=getNewOrderInfo(info.getKey().getPartnerId(), info.getKey().getNotifyUrl(), info.getKey().getSellerId(), info.getKey().getTotalPrice());
        // The order string is signed with the private key taken from the server reply, not with
        // the RSA_PRIVATE constant.
        String sign = Rsa.sign(orderInfo, info.getKey().getRsaPrivate());
        try {
            // The result looks like partner="..."&...&sign="<url-encoded
            // signature>"&sign_type="RSA". UTF-8 encoding cannot fail in practice, but the checked
            // exception still has to be caught.
            final String OrderInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign, "utf8") + "\"&" + getSignType();
            Log.d("zz", "payZFB: OrderInfo" + OrderInfo);
            // PayTask.pay blocks until the user finishes in the Alipay UI, so it runs on its own
            // thread; true asks the SDK to show its loading indicator.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PayMemberFeeActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(OrderInfo, true);

                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds key="value" pairs joined by &, in the form the mobile.securitypay.pay service
     * expects. It reads the id field for out_trade_no.
     */
    String getNewOrderInfo(String partner, String notifyUrl, String sellerId, String Price) {
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"");
        sb.append(partner);
        sb.append("\"&out_trade_no=\"");
        sb.append(id);
        sb.append("\"&subject=\"");
        String packageName=null;
        try {
            // If the app label cannot be found, packageName stays null and the subject text
            // contains the word null.
            packageName=AbAppUtil.getApp(this,getPackageName()).getName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String pname="来自"+packageName+"的商品";
        sb.append(pname);
        sb.append("\"&body=");
        sb.append("\"" + "看不见的body" + "\"");
        sb.append("&total_fee=\"");
        sb.append(Price + "");
        sb.append("\"&notify_url=\"");
        // 网址需要做URL编码
        sb.append(URLEncoder.encode(notifyUrl));
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"UTF-8");
        sb.append("\"&return_url=\"");
        sb.append(URLEncoder.encode("http://m.alipay.com"));
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");
        sb.append(sellerId);
        // it_b_pay sets the order's payment timeout to one minute.
        sb.append("\"&it_b_pay=\"1m");
        sb.append("\"");

        return new String(sb);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        String getSignType = "sign_type=" + "\"" + "RSA" + "\"";
        return getSignType;
    }
        @Override
    protected void obtainJsonData(int what, Response<String> data) {
        super.obtainJsonData(what, data);
        // The parsing below reads the inherited data field, not the data parameter logged here.
        Log.e("member fee",data.get().toString());
        switch (what) {
            case 1:
                // isAliPay is checked at reply time, so the current selection decides which bean
                // class the JSON is parsed into.
                if (isAliPay) {
                    BeanPayMoneyZfb info = new Gson().fromJson(this.data, BeanPayMoneyZfb.class);
                    // The sn must be stored before payZFB, because getNewOrderInfo reads id.
                    this.id = info.getSn();
                    Log.d("SQY", "obtainJsonData:data  " + this.data.toString());
                    payZFB(info);
                } else {
                    BeanPayMoneyWx payMoneyWx = new Gson().fromJson(this.data, BeanPayMoneyWx.class);
                    PayWx(payMoneyWx.getKey().getAppid(), payMoneyWx.getKey().getNoncestr(), payMoneyWx.getKey().getPartnerid(),payMoneyWx.getKey().getPrepayid(),payMoneyWx.getKey().getSign(),payMoneyWx.getKey().getTimestamp());
                }

                break;
        }
    }

    /**
     * 选择支付宝
     */
    @OnClick(R.id.zfb_layout)
    void chooseZfb() {
        isAliPay=true;
        mCheck.setImageResource(R.mipmap.ic_payway);
        mWxRaise.setImageResource(R.mipmap.ic_check_normal);

    }

    /**
     * 选择微信
     */
    @OnClick(R.id.wx_layout)
    void chooseWx() {
        mCheck.setImageResource(R.mipmap.ic_check_normal);
        mWxRaise.setImageResource(R.mipmap.ic_payway);
        isAliPay=false;

    }
}
