/*
 * Lets the user book a service appointment and pay for it with WeChat, either inside the app or by
 * QR code. On create it shows any contact stored in the "data" SharedPreferences, then sends
 * request 3 for the address list. The address with type "1" becomes the contact, and its city
 * drives a service-centre lookup (request 4), which on failure retries once with a fixed region
 * (request 5). Pressing pay checks the payment option, centre title and phone, then sends request
 * 1. That reply either launches the WeChat SDK with the returned keys or opens QrCodePayActivity.
 * Every reply arrives in obtainJsonData keyed by the number passed to noHttpGet; a separate Alipay
 * path signs an order string and reports through mHandler.
 */
package com.draderel.doormutual.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mdx.mobile.utils.AbAppUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.AddressBean;
import com.draderel.doormutual.JavaBean.BeanPayMoneyWx;
import com.draderel.doormutual.JavaBean.BeanPayMoneyZfb;
import com.draderel.doormutual.JavaBean.DataPayCenter;
import com.draderel.doormutual.JavaBean.User.WxPayBean_qrCode;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.BaseHelper;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Tools.Rsa;
import com.draderel.doormutual.Utils.Zprint;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import io.rong.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back, pay, address and payment-row views, and as the
 * checked-change listener that keeps the two payment boxes exclusive.
 */
public class AppointActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    ImageView appoin_center_back;
    /**
     * weixin_rb selects in-app WeChat payment and weixin_qrCode selects QR-code payment;
     * onCheckedChanged and the row clicks keep at most one of them checked.
     */
    CheckBox weixin_rb, weixin_qrCode;
    RelativeLayout get_phone, weixin_relaytivelayout, weixin_relaytivelayout02;
    Button appoint_pay;
    /**
     * Default address picked from the request-3 reply; its city is the one sent to the first
     * service-centre lookup.
     */
    private AddressBean reciveAddress;
    private IWXAPI iwxapi;
    /**
     * Contact sent with the appointment as linkname, linktell and linkaddress. Filled from
     * preferences in onCreate, then overwritten by the default address or by an address returned
     * to onActivityResult.
     */
    String user_name;
    String user_address;
    String user_mobile;
    String address;
    /**
     * Reloaded from preferences on each onResume; request 3 later replaces it with the default
     * address's city, which getServerCenter then sends.
     */
    String city;
    TextView servieaddress;
    /**
     * Items from the request-0 reply whose ordersn appears in orderSns; their totalPrice values
     * are summed into allPrice, and the list is passed to QrCodePayActivity.
     */
    List<DataPayCenter> mDataPayCenters;
    ArrayList<String> orderSns, orderSettleSn;
    String singleOrder;
    /**
     * Starts at 0 and is only ever added to, by request 0.
     */
    double allPrice;
    /**
     * When the stored value is non-empty, onResume shows serverName and takes title from
     * preferences; onDestroy writes it back to empty.
     */
    String isFirst;
    String user_city;
    String user_id;
    String showMoney;

    /**
     * One request object reused for each WeChat payment; PayWx overwrites the fields it sends
     * before every sendReq.
     */
    private PayReq payReq = new PayReq();
    private String serverName;
    String payType;
    String price;
    String user_Type;
    /**
     * Taken from the launching intent's "type" extra and sent unchanged with the appointment. The
     * local Type in obtainJsonData case 0 shadows it.
     */
    private String type;
    /**
     * Written into the Alipay order string as out_trade_no.
     */
    private String id;
    /**
     * Service-centre title: the pay button requires it to be non-empty, and it is sent as
     * "server".
     */
    String title;
    private String makeid;
    /**
     * Holds the makesn of the last element in a request-2 reply.
     */
    String makesn;
    private List<AddressBean> addressList;

    /**
     * These four views are assigned by ButterKnife.bind in onCreate through
     * AppointActivity_ViewBinding, and they are null before that call.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_userInfo)
    LinearLayout llUserInfo;

    /**
     * Reads the type and makeid extras, registers with WeChat, wires the listeners, shows any
     * saved contact and starts the address request. ButterKnife.bind looks the views up in the
     * window's decor view, so it follows initCreatActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_appoint);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        makeid = intent.getStringExtra("makeid");

        // The same app id is used to create the API object and to register it; PayWx sends through
        // this instance.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); // 初始化WXAPI
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Only a toast is shown here: the screen still opens, and the WeChat options stay
        // selectable without the client.
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
        servieaddress = (TextView) findViewById(R.id.servieaddress);

        mDataPayCenters = new ArrayList<>();
        get_phone = (RelativeLayout) findViewById(R.id.get_phone);
        appoin_center_back = (ImageView) findViewById(R.id.appoin_center_back);
        appoin_center_back.setOnClickListener(this);
        weixin_relaytivelayout = (RelativeLayout) findViewById(R.id.weixin_relaytivelayout);
        weixin_relaytivelayout02 = (RelativeLayout) findViewById(R.id.weixin_relaytivelayout_02);
        appoint_pay = (Button) findViewById(R.id.appoint_pay);

        weixin_rb = (CheckBox) findViewById(R.id.weixin_rb);
        weixin_qrCode = (CheckBox) findViewById(R.id.weixin_qrCode);
        weixin_rb.setOnCheckedChangeListener(this);
        weixin_qrCode.setOnCheckedChangeListener(this);

        weixin_relaytivelayout.setOnClickListener(this);
        weixin_relaytivelayout02.setOnClickListener(this);
        appoint_pay.setOnClickListener(this);
        // Started without requesting a result, so nothing comes back to onActivityResult; on
        // return, onResume re-reads serverName, isFirst and title from preferences.
        findViewById(R.id.server_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppointActivity.this, NavigationActivity.class);
                AppointActivity.this.startActivity(intent);
            }
        });
        //从SharedPreferences中获取地址信息
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // Empty defaults on a first run hide the contact block and leave user_mobile empty, which
        // blocks payment until an address arrives.
        user_address = sharedPreferences.getString("user_address", "");
        user_mobile = sharedPreferences.getString("user_mobile", "");
        user_name = sharedPreferences.getString("user_name", "");
        // Only the name decides this, so a stored name with an empty address or phone still shows
        // the block.
        if (!user_name.equals("")) {
            llUserInfo.setVisibility(View.VISIBLE);
            tvName.setText("姓名：" + user_name);
            tvAddress.setText("地址：" + user_address);
            tvPhone.setText("联系方式：" + user_mobile);
        }

        // The reply is handled by obtainJsonData as request 3.
        getAddress();
    }

    /**
     * Runs after onCreate and on every return to this screen, reloading location, user and
     * service-centre values from the shared "data" preferences.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        address = sp.getString("address", "");
        city = sp.getString("city", "");
        user_city = sp.getString("user_city", "");
        user_id = sp.getString("user_id", "");
        user_Type = sp.getString("user_Type", "");
        serverName = sp.getString("serverName", "");
        isFirst = sp.getString("isFirst", "");
        // title comes from preferences only in this branch; otherwise it keeps whatever request 4
        // or 5 set.
        if (!isFirst.equals("")) {
            servieaddress.setText(serverName);
            title = sp.getString("title", "");
        }
        // A tap opens AddressActivity, and the chosen address is read in onActivityResult.
        get_phone.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appoin_center_back:
                finish();
                break;
            //购买
            case R.id.appoint_pay:
                // The checks run in order: payment option, then service centre, then phone. The
                // first one that fails picks the toast.
                if (weixin_rb.isChecked() || weixin_qrCode.isChecked()) {

                    // The shown text is also non-empty when it holds the prompt set after a failed
                    // lookup; a usable centre is signalled by title, which both failure branches
                    // reset to empty.
                    if (servieaddress.length() != 0 && !TextUtils.isEmpty(title)) {

                        // Only the phone is checked, so an empty name or address is still sent.
                        if (user_mobile.length() != 0) {
                            StringRequest stringRequest = new StringRequest(NetUrl.getNewBaseUrl("account/appointment"));
                            stringRequest.add("userid", Configure.USER.getUid());
                            stringRequest.add("device", Configure.USER.getDevice());
                            // Either the hyphen-joined list built by request 0, or empty if no
                            // such reply arrived.
                            stringRequest.add("ordersn", ordersn);
                            stringRequest.add("server", title);
                            stringRequest.add("type", type);
                            stringRequest.add("makeid", makeid);

                            // Both branches send the same contact fields, and only the payment
                            // value differs. obtainJsonData case 1 re-reads the boxes to decide
                            // how to parse the reply, so switching the selection before the reply
                            // lands changes how it is read.
                            if (weixin_rb.isChecked()) {
                                stringRequest.add("payment", "wechat");
                                stringRequest.add("linkname", user_name);
                                stringRequest.add("linktell", user_mobile);
                                stringRequest.add("linkaddress", user_address);
                            } else if (weixin_qrCode.isChecked()) {
                                stringRequest.add("payment", "wechat_qrcode");
                                stringRequest.add("linkname", user_name);
                                stringRequest.add("linktell", user_mobile);
                                stringRequest.add("linkaddress", user_address);
                            }
                            // Request 1; its reply is handled in obtainJsonData case 1.
                            noHttpGet(1, stringRequest);
                            Log.d("SQY", "paycenter: 1 " + stringRequest.url());
                        } else {
                            showToast("请确定收货地址信息是否完善");
                        }
                    } else {
                        showToast("请选择服务中心");
                    }
                } else {
                    showToast("请选择支付方式");
                }
                break;
            case R.id.get_phone:
                // onActivityResult handles the result under AddressActivity.REQUEST.
                AddressActivity.start(this, true);
                break;
            // Each row checks its own box and unchecks the other, matching what onCheckedChanged
            // enforces when a box is tapped directly.
            case R.id.weixin_relaytivelayout:
                weixin_rb.setChecked(true);
                weixin_qrCode.setChecked(false);
                break;

            case R.id.weixin_relaytivelayout_02:
                weixin_rb.setChecked(false);
                weixin_qrCode.setChecked(true);
                break;
        }
    }

    /**
     * Sends request 3 with the user's id and device. If Configure.USER is null it calls
     * Configure.checkUserId and checks again; if it is still null, the request goes out without
     * those two parameters.
     */
    private void getAddress() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getAddress"));
        if (Configure.USER != null) {
            request.add("userid", Configure.USER.getUid());
            request.add("device", Configure.USER.getDevice());
        } else {
            Configure.checkUserId();
            if (Configure.USER != null) {
                request.add("userid", Configure.USER.getUid());
                request.add("device", Configure.USER.getDevice());
            }
        }
        noHttpGet(3, request);
    }


    /**
     * Request 4 looks up the centre for the default address's city; Configure.USER must be
     * non-null here.
     */
    private void getServerCenter() {
        StringRequest stringRequest2 = new StringRequest(NetUrl.getNetUrl("areaServer"));
        stringRequest2.add("userid", Configure.USER.getUid());
        stringRequest2.add("device", Configure.USER.getDevice());
        stringRequest2.add("city", city);
        noHttpGet(4, stringRequest2);
    }

    /**
     * Same lookup for a given region, but tagged 5, so its reply goes to the branch that makes no
     * further retry.
     */
    private void getServerCenter1(String city) {
        StringRequest stringRequest2 = new StringRequest(NetUrl.getNetUrl("areaServer"));
        stringRequest2.add("userid", Configure.USER.getUid());
        stringRequest2.add("device", Configure.USER.getDevice());
        stringRequest2.add("city", city);
        noHttpGet(5, stringRequest2);
    }

    /**
     * Handles every reply by the number passed to noHttpGet. super runs first, and cases 1 and 3
     * parse the inherited data field rather than the raw response.
     */
    @Override
    protected void obtainJsonData(int requestType, Response<String> response) {
        Log.d("zz", "obtainJsonData: "+response.get());
        super.obtainJsonData(requestType, response);
        String itemsJson;
        switch (requestType) {
            // Keeps the returned items whose ordersn is in orderSns, joins the matched numbers
            // into ordersn, adds their prices to allPrice and shows the pay-centre dialog.
            case 0:
                JSONObject payObject = null;
                try {
                    payObject = new JSONObject(response.get());
                    Log.d("SQY", "payObject: " + payObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                itemsJson = payObject.optJSONObject("data").optJSONArray("items").toString();

                Type type = new TypeToken<ArrayList<DataPayCenter>>() {

                }.getType();
                List<DataPayCenter> list = new Gson().fromJson(itemsJson, type);
                // The joined list puts later matches first: with orderSns [A, B, C] all matched,
                // i=0 sets A, i=1 gives B-A and i=2 gives C-B-A. If only B of [A, B] matches, the
                // empty start gives "B-".
                for (int i = 0; i < orderSns.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (orderSns.get(i).equals(list.get(j).getOrdersn())) {
                            mDataPayCenters.add(list.get(j));
                            singleOrder = orderSns.get(i);
                            if (i == 0) {
                                ordersn = orderSns.get(i);
                            } else {
                                ordersn = singleOrder + "-" + ordersn;
                            }
                        }

                    }
                }
                for (int i = 0; i < mDataPayCenters.size(); i++) {
                    // totalPrice arrives as a string; parseDouble throws NumberFormatException on
                    // a non-numeric value.
                    double aDouble = Double.parseDouble(mDataPayCenters.get(i).getTotalPrice());
                    allPrice += aDouble;
                }
                // A BadTokenException from showing the dialog on a window that is no longer valid
                // is swallowed, so the reply still counts as handled.
                try {
                    showdialog();
                } catch (WindowManager.BadTokenException ex) {
                }

                break;
            case 1://预约付款
                if (weixin_rb.isChecked()) {//微信支付
                    Log.d("SQY", "obtainJsonData:cb_weixin data  " + data.toString());
                    // The key object supplies the appid, nonce, partner id, prepay id, sign and
                    // timestamp that PayWx copies into the request.
                    BeanPayMoneyWx wx = new Gson().fromJson(data, BeanPayMoneyWx.class);
                    PayWx(wx.getKey().getAppid(), wx.getKey().getNoncestr(), wx.getKey().getPartnerid(), wx.getKey().getPrepayid(), wx.getKey().getSign(), wx.getKey().getTimestamp());
                } else if (weixin_qrCode.isChecked()) {//扫码支付
                    Zprint.log(this.getClass(), data.toString());
                    WxPayBean_qrCode payMessage = new Gson().fromJson(data, WxPayBean_qrCode.class);

                    //跳转到扫码支付的界面，并传递支付信息
                    QrCodePayActivity.start(this, "100", mDataPayCenters, payMessage.getKey());
                }

                break;
            // Only the makesn of the last array element survives the loop, and an empty array
            // leaves the previous value.
            case 2://orders返回
                Log.d("SQY", "obtainJsonData:2 " + response.get().toString());
                try {
                    JSONObject rootJsonObject = new JSONObject(response.get());
                    JSONArray jsonArray = rootJsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        makesn = jsonObject.getString("makesn");
                        Log.d("SQY", "obtainJsonData:makesn " + makesn);
                    }
                    if (TextUtils.isEmpty(makesn)) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3://获取收货地址
                List<AddressBean> data = new Gson().fromJson(this.data, new TypeToken<ArrayList<AddressBean>>() {
                }.getType());
                addressList = data;

                // The first address whose type is "1" wins, and the break ensures only one centre
                // lookup starts. If none match, the contact and city stay as loaded and no lookup
                // is sent.
                for (AddressBean addressBean : addressList) {
                    if (addressBean.getType().equalsIgnoreCase("1")) {
                        reciveAddress = addressBean;
                        //更新用户信息
                        llUserInfo.setVisibility(View.VISIBLE);
                        user_name = addressBean.getName();
                        // The value sent as linkaddress joins city and address, while the view
                        // below shows only the address part.
                        user_address = addressBean.getCity() + addressBean.getAddress();
                        user_mobile = addressBean.getMobile();
                        tvName.setText("姓名：" + addressBean.getName());
                        tvAddress.setText("地址：" + addressBean.getAddress());
                        tvPhone.setText("联系方式：" + addressBean.getMobile());

                        city = reciveAddress.getCity();
                        getServerCenter();
                        break;
                    }
                }
                break;
            // A missing data or row object throws and falls back to the fixed-region lookup.
            // Absent fields inside row give empty strings through optString, which leaves title
            // empty without reaching that fallback.
            case 4: //获取服务中心
                try {
                    JSONObject json = new JSONObject(response.get());
                    JSONObject obj = json.getJSONObject("data");
                    title = obj.getJSONObject("row").optString("title");
                    servieaddress.setText(obj.getJSONObject("row").optString("server_name"));

                } catch (Exception e) {
                    servieaddress.setText("请选择服务中心");
                    getServerCenter1("浙江省杭州市余杭区");
                    title = "";
                }
                break;
            // One specific server_name is shown under a different display name, and any other is
            // shown as returned. A failure only resets the prompt and title, with no further
            // retry.
            case 5:
                try {
                    JSONObject json = new JSONObject(response.get());
                    JSONObject obj = json.getJSONObject("data");
                    title = obj.getJSONObject("row").optString("title");
                    if ((obj.getJSONObject("row").optString("server_name")).equals("浙江杭州余杭区服务中心")) {
                        servieaddress.setText("淘门通体验服务中心");
                    } else
                        servieaddress.setText(obj.getJSONObject("row").optString("server_name"));

                } catch (Exception e) {
                    servieaddress.setText("请选择服务中心");
                    title = "";
                }
                break;
        }
    }

    /**
     * Only a check acts, never an uncheck: unchecking the other box re-enters this method with
     * that box unchecked, so the chain stops there.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.getId() == weixin_rb.getId()) {
            if (weixin_rb.isChecked()) {
                payType = "wx";
                weixin_qrCode.setChecked(false);
            }
        } else {
            if (weixin_qrCode.isChecked()) {
                payType = "wx";
                weixin_rb.setChecked(false);
            }
        }


    }


    /**
     * Shows the pay-centre layout in a borderless AlertDialog; the close button is the only view
     * wired here to dismiss it.
     */
    private void showdialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this.getApplicationContext(), R.layout.dialog_paycenter, null);
        ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_pay_dialog_close);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Copies the server-issued fields into payReq, with packageValue as a constant string, and
     * hands the request to the WeChat client.
     */
    private void PayWx(String string, String nonceStr, String partnerId, String prepayId, String sign, String timeStamp) {
        Log.e("456789098", string + "00");
        payReq.appId = string.toString();
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = sign;

        iwxapi.sendReq(payReq);
    }


    /**
     * Builds the order string as quoted key=value pairs joined by &, for example
     * partner="P"&out_trade_no="..."&.... payZFB signs exactly this text, so the field order and
     * quoting must stay as built. If the app-name lookup fails, APPName stays null and the subject
     * contains the text null.
     */
    String getNewOrderInfo(String partner, String RQF_SCHEME, String seller_id, String price) {
        String APPName = null;
        try {
            APPName = AbAppUtil.getApp(AppointActivity.this, getPackageName()).getName();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"");
        sb.append(partner);
        sb.append("\"&out_trade_no=\"");

        sb.append(id);

        sb.append("\"&subject=\"");

        sb.append("来自" + APPName + "的商品"); // subject商品名称

        sb.append("\"&body=\"");
        sb.append("看不见的body");
        sb.append("\"&total_fee=\"");
        sb.append("" + price);// 商品价格
        sb.append("\"&notify_url=\"");
        // 网址需要做URL编码
        sb.append(URLEncoder.encode(RQF_SCHEME));
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"UTF-8");
        sb.append("\"&return_url=\"");
        sb.append(URLEncoder.encode("http://m.alipay.com"));
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");
        sb.append(seller_id);
        sb.append("\"&it_b_pay=\"1m");
        sb.append("\"");
        return new String(sb);
    }

    /**
     * Signs the order string with the RSA key from the reply, URL-encodes only the signature, then
     * appends it and the sign type. PayTask.pay blocks, so it runs on a new thread, and the raw
     * result string is posted to mHandler with what set to 1.
     */
    private void payZFB(BeanPayMoneyZfb wx) {
        // 订单
        String orderInfo = getNewOrderInfo(wx.getKey().getPartnerId(), wx.getKey().getNotifyUrl(), wx.getKey().getSellerId(), wx.getKey().getTotalPrice());

        // 对订单做RSA 签名
        String signinfo = Rsa.sign(orderInfo, wx.getKey().getRsaPrivate());
        try {
            // 仅需对sign 做URL编码
            signinfo = URLEncoder.encode(signinfo, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An encoding failure stops the payment before any thread is started.
            return;
        }
        // 完整的符合支付宝参数规范的订单信息
        final String OrderInfo = orderInfo + "&sign=\"" + signinfo + "\"&"
                + getSignType();
        Log.d("zz", "payZFB: OrderInfo" + OrderInfo);
        //启动线程
        Thread payThread = new Thread() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(AppointActivity.this); // 创建支付宝支付的官方对象
                String result = alipay.pay(OrderInfo, true);
                Log.d("TAG", "run: " + result);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        payThread.start();
    }

    /**
     * Dismissed and cleared by closeProgress whenever it is set.
     */
    private ProgressDialog mProgress = null;

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which for an
     * activity field is the main thread, so the result can update the UI.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                String resultInfo = (String) msg.obj;
                Log.e("SQY", "strRet:" + resultInfo);
                switch (msg.what) {
                    case 1:
                        closeProgress();
                        BaseHelper.log("info", resultInfo);
                        String tradeStatus = "";
                        try {
                            // For a result such as resultStatus={9000};memo={};..., the start
                            // index skips past "resultStatus=" plus one for the brace and ends
                            // before "};memo=", yielding 9000. If either marker is missing,
                            // indexOf returns -1 and substring throws, which opens the failure
                            // screen through the catch.
                            String statusStr = "resultStatus=";

                            // 跳过状态值外的左花括号
                            tradeStatus = resultInfo.substring(
                                    resultInfo.indexOf("resultStatus=") + statusStr.length() + 1,
                                    resultInfo.indexOf("};memo="));
                            // On success it sets the refresh flags and fixed Configure totals,
                            // opens PayResultActivity and finishes. Any other status opens the
                            // result screen with type 1 and keeps this activity open.
                            if (tradeStatus.equals("9000")) { // "9000"则代表支付成功
                                if (null != Configure.orderRefreshList) {
                                    // These four set calls need orderRefreshList to hold at least
                                    // four entries; otherwise set throws and the catch below opens
                                    // the failure screen.
                                    Configure.orderRefreshList.set(0, true);
                                    Configure.orderRefreshList.set(1, true);
                                    Configure.orderRefreshList.set(2, true);
                                    Configure.orderRefreshList.set(3, true);
                                }
                                showToast("支付成功");
                                Intent intent = new Intent(AppointActivity.this, PayResultActivity.class);
                                intent.putExtra("PayType", 2);
                                intent.putExtra("type", 0);
                                intent.putExtra("isLuckly", "0");
                                Configure.totalMoney = "100";
                                Configure.integral = "100";
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(AppointActivity.this, PayResultActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(AppointActivity.this, PayResultActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                        break;
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Clearing mProgress after dismiss makes a second call do nothing.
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

    private String getSignType() {
        String getSignType = "sign_type=\"" + "RSA" + "\"";
        return getSignType;
    }

    /**
     * Clearing isFirst stops the next instance's onResume from showing the stored serverName and
     * title; commit writes synchronously before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isFirst", "");
        editor.commit();
        Log.d("AppointLog", "结束了");
    }

    /**
     * The test is an OR, so any RESULT_OK result, or any result for AddressActivity.REQUEST even
     * when cancelled, is read. A null intent or a missing "address" extra changes nothing, and
     * unlike request 3 this path does not refresh city or the service centre.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((RESULT_OK == resultCode) || (requestCode == AddressActivity.REQUEST)) {
            if (null != data) {
                AddressBean addressBean = data.getParcelableExtra("address");
                if (addressBean != null) {
                    llUserInfo.setVisibility(View.VISIBLE);
                    tvName.setText("姓名：" + addressBean.getName());
                    tvPhone.setText("联系方式：" + addressBean.getMobile());
                    tvAddress.setText("地址：" + addressBean.getAddress());
                    user_name = addressBean.getName();
                    user_mobile = addressBean.getMobile();
                    user_address = addressBean.getCity() + addressBean.getAddress();
                }
            }
        }
    }

    /**
     * Starts empty; request 0 builds it and the pay request sends it as "ordersn".
     */
    String ordersn = "";

}
