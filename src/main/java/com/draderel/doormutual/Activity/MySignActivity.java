/*
 * Captures a handwritten signature and finishes a registration request with it. onCreate shows an
 * instruction popup and copies the registration fields from the intent extras. Confirm saves the
 * drawing, uploads it (request code 0) and passes the returned URL to regiAsLocalShopper, which
 * sends the registration (request code 1). The code 1 response holds price plans. Their checked
 * prices are passed to PayCenter03Activity, and this screen and any earlier registration screens
 * with a live static instance are finished.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.SignImageUtils;
import com.draderel.doormutual.bean.PayStyleBean;
import com.draderel.doormutual.view.SignatureView;
import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的签名
 */

public class MySignActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.bt_close)
    Button bt_close;
    @BindView(R.id.bt_sure)
    Button bt_sure;

    @BindView(R.id.sv_my_sign)
    SignatureView sv_my_sign;

    /**
     * Overwritten from intent extras in onCreate. getStringExtra returns null for a missing extra,
     * replacing the empty-string default.
     */
    private String name = "";
    private String phone = "";
    private String shopName = "";
    private String address = "";
    private String addressDetails = "";
    private String shopCate = "";
    private String brand = "";
    private String frontPic = "";
    private String backPic = "";
    private String license = "";
    private String serverCode = "";
    private String mLat = "";
    private String mLng = "";
    private String mSignUrl = "";
    private String licenseName;

    /**
     * 签名弹窗
     */
    private Handler mHandler;
    private boolean isFirst = true;
    /**
     * Delay in milliseconds between attempts to show the popup. It is never assigned here, so it
     * stays 0 and retries are posted with no delay.
     */
    private int detchTime;

    /**
     * Each price is set only when its plan passes its check in the code 1 response. Otherwise it
     * stays null and is passed to the pay screen as a null extra.
     */
    private String style01Price;
    private String style02Price;
    private String style03Price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_my_sign);
        ButterKnife.bind(this);

        // A Handler created in onCreate is bound to the main thread's looper, so the popup task
        // runs on the UI thread.
        mHandler = new Handler();
        if (isFirst)
            showSignPop();

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        shopName = intent.getStringExtra("shopName");
        address = intent.getStringExtra("address");
        addressDetails = intent.getStringExtra("addressDetails");
        shopCate = intent.getStringExtra("shopCate");
        brand = intent.getStringExtra("brand");
        frontPic = intent.getStringExtra("frontPic");
        backPic = intent.getStringExtra("backPic");
        license = intent.getStringExtra("license");
        serverCode = intent.getStringExtra("serverCode");
        mLat = intent.getStringExtra("mLat");
        mLng = intent.getStringExtra("mLng");
        licenseName= intent.getStringExtra("licenseName");


        bt_close.setOnClickListener(this);
        bt_sure.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    private void regiAsLocalShopper(String url) {
        // The response to this request arrives in obtainJsonData as request code 1.
        StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("my/member_info_apply/3"));

        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("name", name);
        request.add("mobile", phone);
        request.add("license", license);
        request.add("store_name", shopName);
        request.add("server", serverCode);
        request.add("location", "");
        request.add("location0", mLng);
        request.add("location1", mLat);
        request.add("identity_z", frontPic);
        request.add("identity_f", backPic);
        request.add("autograph", url);
        request.add("state", "1");
        request.add("license_name",licenseName);
        request.add("app", "Android");
        // Without a location fix, the request is dropped after the signature has already been
        // uploaded. Tapping confirm again uploads the signature once more before retrying.
        if (Configure.location == null) {

            showToast("当前获取定位失败，请至室外等信号强的地方，重新进入app后再试");
            return;
        }
        // toString of this list gives a bracketed pair such as "[12.5, 45.25]": latitude, then
        // longitude.
        ArrayList locationList = new ArrayList();
        locationList.add(Configure.location.getLatitude() + "");
        locationList.add(Configure.location.getLongitude() + "");
        request.add("location", locationList.toString());
        request.add("address", addressDetails);
        request.add("store_type", shopCate);
        request.add("brand", brand);
        noHttpGet(1, request);
    }

    @Override
    protected void obtainJsonData(int requestCode, Response<String> response) {
        super.obtainJsonData(requestCode, response);
        switch (requestCode) {
            case 0:
                String url = "";
                try {
                    // The upload response must be a JSON object whose "data" string is the image
                    // URL. A missing field throws JSONException, and the user is asked to retry.
                    JSONObject object = new JSONObject(response.get());
                    url = object.getString("data");
                    regiAsLocalShopper(url);

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("签名上传失败，请重试");
                }
                break;

            case 1:



                // The price list must have at least three entries, because indexes 0 to 2 are read
                // unchecked.
                PayStyleBean payStyleBean=new Gson().fromJson(data,PayStyleBean.class);


                List<PayStyleBean.PriceBean> price=payStyleBean.getPrice();


                //按年缴费
                if(price.get(0).getYear().equals("1")&&Double.valueOf(price.get(0).getPrice())<Double.valueOf(price.get(1).getPrice())
                        &&Double.valueOf(price.get(0).getPrice())<Double.valueOf(price.get(2).getPrice())
                        ){
                    // Example: prices 100, 400 and 380 for years 1, 3 and 5. The 1-year plan
                    // passes, because 100 is below both others. The 3-year check fails, because
                    // 400 is not below 380. The 5-year check fails, because 400 is not below 380.
                    // Only style01Price is set.
                    style01Price=price.get(0).getPrice();
                }



                //按3年缴费
                if(price.get(1).getYear().equals("3")&&Double.valueOf(price.get(0).getPrice())<Double.valueOf(price.get(1).getPrice())
                        &&Double.valueOf(price.get(1).getPrice())<Double.valueOf(price.get(2).getPrice())){

                    style02Price=price.get(1).getPrice();
                }


                //按5年缴费
                if(price.get(2).getYear().equals("5")&&Double.valueOf(price.get(0).getPrice())<Double.valueOf(price.get(2).getPrice())&&Double.valueOf(price.get(1).getPrice())<Double.valueOf(price.get(2).getPrice())){

                    style03Price=price.get(2).getPrice();
                }


                // state "1" is passed through to the pay screen along with the three prices.
                Intent intent = new Intent(MySignActivity.this, PayCenter03Activity.class);
                intent.putExtra("style01Price",style01Price);
                intent.putExtra("style02Price",style02Price);
                intent.putExtra("style03Price",style03Price);
                intent.putExtra("state","1");
                startActivity(intent);

                // The earlier registration screens are finished through their static instance
                // fields, but only when those fields are non-null.
                finish();
                if (LocalShopperRegiActivity.instance != null)
                    LocalShopperRegiActivity.instance.finish();
                if (RegiApplyActivity.instance != null)
                    RegiApplyActivity.instance.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_close:
                // Wipes the drawing so the user can sign again.
                sv_my_sign.clear();
                break;
            case R.id.bt_sure:
                //记录是否签名
                if (sv_my_sign.getTouched()) {
                    try {
                        // Saves the drawing to a file, reads it back from getSavePath through
                        // SignImageUtils.getSmallBitmap with 400 by 400, and uploads the resulting
                        // bitmap.
                        sv_my_sign.save("sign", true, 10);
                        String path = sv_my_sign.getSavePath();
                        Bitmap smallBitmap = SignImageUtils.getSmallBitmap(path, 400, 400);
                        uploadImage(smallBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MySignActivity.this, "请先签名", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 签名弹窗
     */
    private void showSignPop() {
        View view = LayoutInflater.from(MySignActivity.this).inflate(R.layout.pop_sign, null);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);

        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // Setting a background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        // Dims the window while the popup is up. The dismiss listener below restores full opacity.
        backgroundAlpha(0.4f);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Polls until the root layout has a non-zero size, then shows the popup centred on it.
        // Otherwise the task reposts itself after detchTime.
        Runnable showPopTask = new Runnable() {
            @Override
            public void run() {
                //如果获取界面high或width=0则表示还没有获得焦点,等待
                //相当于onWindowsFocus已经拿到界面的参数了，
                LinearLayout layout = (LinearLayout) findViewById(R.id.ll_ls_root);
                if (layout != null && layout.getWidth() > 0 && layout.getHeight() > 0) {
                    pop.showAtLocation(layout,
                            Gravity.CENTER, 0, 0);
                    // Removes any still-pending posts of this task once the popup is shown.
                    mHandler.removeCallbacks(this);
                }
                //否则延时重试
                else {
                    mHandler.postDelayed(this, detchTime);
                }
            }
        };
        mHandler.post(showPopTask);

    }


    /**
     * 上传图片
     *
     * @param bitmap
     */
    private void uploadImage(Bitmap bitmap) {
        // The bitmap is sent as a PNG part named text.png in a POST to postFile. Its response is
        // handled as request code 0.
        BitmapBinary bit = new BitmapBinary(bitmap, "text.png", "image/png");
        StringRequest request = new StringRequest(NetUrl.getNetUrl("postFile"), RequestMethod.POST);
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("file", bit);
        noHttpGet(0, request);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }

    /**
     * Restores full opacity. The popup in showSignPop registers its own listener, so this method
     * is not attached to it.
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }
}
