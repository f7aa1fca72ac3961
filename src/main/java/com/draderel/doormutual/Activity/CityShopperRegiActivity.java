/*
 * Collects a form for applying as a city shopper and sends it to the server. onCreate fetches the
 * service center for Configure.District with request code 1 and prefills the phone from stored
 * user info; onResume may replace the center with one saved in the "data" preferences, so
 * whichever writes last decides mServerCode. submit validates the fields and sends the application
 * with code 0, whose success opens InAudiActivity and closes this screen. Sex is chosen in a
 * bottom popup wheel.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CityShopperRegiActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_cs_center)
    TextView mCsCenter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_serverCenter)
    LinearLayout llServerCenter;
    @BindView(R.id.et_cs_name)
    EditText mCsName;
    @BindView(R.id.tv_cs_sex)
    TextView mCsSex;
    @BindView(R.id.et_cs_phone)
    EditText mCsPhone;
    @BindView(R.id.et_cs_hobby)
    EditText mCsHobby;
    @BindView(R.id.et_cs_address)
    EditText et_cs_address;


    private String mNameStr;//姓名
    /**
     * Defaults to the first wheel entry, so the sex check in submit passes even if the popup is
     * never opened.
     */
    private String mSexStr = "男";//性别
    private String mPhoneStr;//电话
    private String mHobbyStr;//领域
    private String mServerStr;//服务中心
    /**
     * Pending wheel choice, reset to the first entry each time the popup opens and copied into
     * mSexStr only on confirm.
     */
    private String mSex = "男";
    private String maddressDetail;
    /**
     * Sent as "server"; stays null until a center is loaded or picked, which submit treats as no
     * center available.
     */
    private String mServerCode;//服务中心编号

    private String city = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_city_shopper);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llServerCenter.setOnClickListener(this);
        getServerCenter();

        setUserPhone();
    }

    /**
     * A stored phone number is shown and the field locked; submit still reads the field's text.
     */
    private void setUserPhone() {
        SharedPreferences preferences = getSharedPreferences("SaveuserInfo", MODE_PRIVATE);
        mPhoneStr = preferences.getString("phone", "");
        if (!TextUtils.isEmpty(mPhoneStr)) {
            mCsPhone.setText(mPhoneStr);
            mCsPhone.setEnabled(false);
        }
    }

    @OnClick(R.id.submit)
    void submit() {
        // Checked before the form fields, so without a center no other validation message appears.
        if (TextUtils.isEmpty(mServerCode)) {
            showToast("抱歉 暂无体验服务中心");
            return;
        }
        mNameStr = mCsName.getText().toString();
        mPhoneStr = mCsPhone.getText().toString();
        mHobbyStr = mCsHobby.getText().toString();
        maddressDetail = et_cs_address.getText().toString();
        if (TextUtils.isEmpty(mNameStr)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(mSexStr)) {
            showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(mPhoneStr)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mHobbyStr)) {
            showToast("请输入擅长领域");
            return;
        }
        if (TextUtils.isEmpty(maddressDetail)) {
            showToast("请输入详细地址");
            return;
        }
        regiAsCityShopper();
    }

    private void regiAsCityShopper() {
        // All parameters come from the values submit just read, so this must run after submit's
        // checks.
        StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("my/member_info_apply/1"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("name", mNameStr);
        request.add("sex", mSexStr);
        request.add("mobile", mPhoneStr);
        request.add("field", mHobbyStr);
        request.add("server", mServerCode);
        request.add("address", maddressDetail);
        noHttpGet(0, request);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                // 成为同城购物人网络请求
                goActivity(InAudiActivity.class);
                finish();
                break;
            case 1:
                // 获取服务中心
                try {
                    // The response is read as data.row: "title" becomes the code sent on submit
                    // and "server_name" is shown. Any parse failure is ignored, leaving
                    // mServerCode unchanged.
                    JSONObject object = new JSONObject(response.get());
                    JSONObject object1 = object.getJSONObject("data");
                    mServerCode = object1.getJSONObject("row").optString("title");
                    mServerStr = object1.getJSONObject("row").optString("server_name");
                    mCsCenter.setText(mServerStr);
                } catch (Exception e) {

                }
                break;
        }

    }

    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        super.obtainErrorData(jsonObject);
    }

    private void getServerCenter() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("areaServer"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("city", Configure.District);
        noHttpGet(1, request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //服务中心选择的返回数据
        SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
        // Read on every resume, including the first; a non-empty title replaces the code, while
        // the label shows the stored city text rather than the title.
        city = preferences.getString("city", "");
        title = preferences.getString("title", "");
        if (!TextUtils.isEmpty(title)) {
            mServerCode = title;
            mCsCenter.setText("" + city);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sex:
                showPop();
                break;
            case R.id.ll_serverCenter:
                Intent intent = new Intent(this, NavigationActivity.class);
                intent.putExtra("serviceType", "1");
                startActivity(intent);
                break;
        }
    }
    /**
     * A new popup is built on each call; it is focusable and closes on outside touch. The window
     * is dimmed to 0.7 until onDismiss restores it, however the popup closes.
     */
    private void showPop() {
        View sexView = LayoutInflater.from(this).inflate(R.layout.pop_select_sex, null);
        PopupWindow mPop = new PopupWindow(sexView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setFocusable(true);
        backgroundAlpha(0.7f);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        mPop.setAnimationStyle(R.style.take_photo_anim);

        mPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        WheelView wheelView = (WheelView) sexView.findViewById(R.id.wheel_sex);
        //设置数据
        List<String> data = new ArrayList<>();
        data.add("男");
        data.add("女");
        wheelView.setData(data);
        mSex = data.get(0);
        //边框分隔线
        wheelView.isShowDivider();
        //是否画弧形
        wheelView.isCurved();
        //滚动监听
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                mSex = data;
            }
        });
        TextView tv_cancel = (TextView) sexView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) sexView.findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm commits the pending choice; cancel leaves the previous mSexStr in place.
                mSexStr = mSex;
                mCsSex.setText(mSexStr);
                mPop.dismiss();
            }
        });
    }

    /**
     * Changes the whole activity window's alpha, dimming everything behind the popup.
     */
    private void backgroundAlpha(float a) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = a;
        getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }



}
