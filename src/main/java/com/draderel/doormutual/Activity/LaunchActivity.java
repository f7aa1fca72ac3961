/*
 * Shows a splash screen, first asking the user to accept a hint dialog and then, on this and every
 * later launch, requesting permissions, loading a splash image from banner data and handing off to
 * MainActivity. Acceptance is stored under HOME_HINT, so onCreate starts the flow at once for
 * returning users while onResume shows the dialog only until it is accepted. Permission results
 * start a location lookup that fills the shared Configure city and district fields and saves them.
 * MainActivity is started from the seven-second runnable or the skip label, and the isFinished
 * flag keeps that to one hand-off.
 */
package com.draderel.doormutual.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.drawee.view.SimpleDraweeView;
import com.draderel.doormutual.Activity.dialog.BankCardTransferHintDialogFragment;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.Utils.PreferencesUtil;
import com.draderel.doormutual.Widget.OnOneBtnClickListener;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchActivity extends BaseActivity {
    private SimpleDraweeView splash_img;
    private String image;
    /**
     * Countdown value for the skip label; each tick decrements it before displaying it, so the
     * first text shown uses 5.
     */
    private int num = 6;
    LocationClient mLocationClient;
    /**
     * Splash image URL picked from the banner response and passed to MainActivity as the "img"
     * extra; it stays empty when no entry has new_type "1".
     */
    private String img = "";
    private TextView ib_leapfrog;
    /**
     * Drives the once-per-second countdown; it is scheduled only after a non-empty banner list
     * arrives and is cancelled by skip or when the count runs out.
     */
    Timer timer = new Timer();
    /**
     * Both are created in success(), so they are null until the hint has been accepted; runnable
     * is kept so the pending hand-off can be removed.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * Set once MainActivity is started or the activity closes on a storage refusal, so any later
     * delayed callback does nothing.
     */
    private boolean isFinished = false;
    /**
     * Screen metrics are stored statically; the dp sizes are pixels divided by density plus 0.5,
     * e.g. 1080 px at density 3.0 gives 360.5.
     */
    public static float density, widthDP, heightDP;
    public static int widthPX, heightPX, densityDpi;
    public static final String HOME_HINT = "HOME_HINT";
    /**
     * Stops onResume from opening a second hint dialog while one is already showing; a button
     * press clears it.
     */
    private boolean isShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher start into a task that already holds other activities just closes this
        // splash, so the user returns to the existing screens instead of a second splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_launch);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        widthPX = dm.widthPixels;
        heightPX = dm.heightPixels;
        densityDpi = dm.densityDpi;
        widthDP = widthPX / density + 0.5f;
        heightDP = heightPX / density + 0.5f;
        splash_img = (SimpleDraweeView) findViewById(R.id.splash_img);

        // Users who accepted the hint earlier start the flow here; first-time users are handled by
        // the dialog in onResume.
        if (PreferencesUtil.getBoolean(HOME_HINT)) {
            success();
        }

        ib_leapfrog = (TextView) findViewById(R.id.ib_leapfrog);
        ib_leapfrog.bringToFront();

        /*点击跳过*/
        ib_leapfrog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the countdown and removing the pending runnable keeps the
                // seven-second hand-off from starting MainActivity a second time.
                timer.cancel();
                if (runnable != null)
                    handler.removeCallbacks(runnable);
                if (!isFinished) {
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    intent.putExtra("img", img);
                    startActivity(intent);
                    isFinished = true;
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when returning from other screens such as system settings, so the
        // flag prevents stacking dialogs.
        if (!isShowDialog) {
            if (!PreferencesUtil.getBoolean(HOME_HINT)) {
                isShowDialog = true;
                BankCardTransferHintDialogFragment dialogFragment = BankCardTransferHintDialogFragment.newInstance("");
                dialogFragment.setOnClickListener(new OnOneBtnClickListener() {
                    @Override
                    public void onBtnClick(int position) {
                        isShowDialog = false;
                        // Button 0 accepts and starts the flow, button 1 closes the app; any other
                        // position only clears the flag.
                        switch (position) {
                            case 0:
                                success();
                                break;
                            case 1:
                                finish();
                                break;
                        }
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), BankCardTransferHintDialogFragment.class.getSimpleName());
            }
        }
    }

    private void success() {
        // Saving acceptance first means neither onCreate nor onResume shows the dialog again.
        PreferencesUtil.saveBoolean(HOME_HINT, true);
        // The outcome of this request arrives in the permissionAllGranted or permissionsDenied
        // overrides below.
        requestPermission(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE});
        // Request code 1 routes the banner response to the matching branch in obtainJsonData.
        noHttpGet(1, new StringRequest(NetUrl.getNewBaseUrl("account/getBanner")));
        handler = new Handler();
        // Fallback hand-off seven seconds after acceptance, whether or not the banner or location
        // has arrived.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                if (!isFinished) {
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    intent.putExtra("img", img);
                    startActivity(intent);
                    isFinished = true;
                    finish();
                }
            }
        }, 7 * 1000);
    }

    @Override
    public void onSystemError(int requestCode, Response<String> response) {
        super.onSystemError(requestCode, response);
    }

    @Override
    protected void obtainJsonData(int requestCode, Response<String> response) {
        super.obtainJsonData(requestCode, response);
        if (requestCode == 1) {
            try {
                JSONObject object = new JSONObject(response.get());
                JSONArray imgarray = object.optJSONArray("data");
                // A missing or empty "data" array leaves the default splash and never starts the
                // countdown.
                if (imgarray != null && imgarray.length() > 0) {
                    for (int i = 0; i < imgarray.length(); i++) {
                        JSONObject obj = imgarray.optJSONObject(i);
                        // The last entry with new_type "1" wins; if entries 0 and 2 both match,
                        // entry 2's image is used.
                        if (obj.optString("new_type").equals("1")) {
                            img = imgarray.optJSONObject(i).optString("image");
                        }
                    }
                    splash_img.setImageURI(img);
                    // First tick one second from now, then one per second.
                    timer.schedule(task, 1000, 1000);
                }
                // Only a non-empty URL is cached under "advImg", so a previously saved image
                // survives a response with no match.
                if (!TextUtils.isEmpty(img)) {
                    //启动时的全局图片
                    SharedPreferences sharedata = MyApplication.mApp.getSharedPreferences("tmt", MODE_PRIVATE);
                    //存
                    SharedPreferences.Editor editor0 = sharedata.edit();
                    editor0.putString("advImg", img);
                    editor0.apply();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void permissionAllGranted() {
        super.permissionAllGranted();
        // isSelected false means no city has been chosen yet, so the first usable fix in the
        // listener fills in city and district.
        Configure.isSelected = false;
        Configure.setLocationInfo(getApplicationContext());
        initLocation();
    }

    @Override
    public void permissionsDenied(ArrayList<String> permissions) {
        super.permissionsDenied(permissions);
        // Storage is checked before location, so when both are refused only the storage case is
        // handled.
        int hasStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasStorage != PackageManager.PERMISSION_GRANTED) {
            // A false rationale result after a refusal means the system will not ask again, so
            // only the settings screen can grant it; otherwise the app closes.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                gotoApplicationInfo("存储空间权限已被禁止,请手动打开");
            } else {
                showToast("必须打开存储空间权限才可以使用APP");
                isFinished = true;
                if (runnable != null)
                    handler.removeCallbacks(runnable);
                finish();
            }
        } else if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                gotoApplicationInfo("定位权限已被禁止,请手动打开");
            } else {
                // With location refused, a fixed default city and a district marked as failed are
                // stored and isSelected is set, so no later fix replaces them.
                showToast("您禁止了定位权限,定位功能将不可用");
                Configure.isSelected = true;
                Configure.City = "金华市";
                Configure.District = "永康（定位失败）";
                Configure.City_District = Configure.City + "-" + Configure.District;
                Configure.setLocationInfo(getApplicationContext());
                handler.sendEmptyMessageDelayed(0, 1500);
            }
        } else {
            Configure.isSelected = false;
            Configure.setLocationInfo(getApplicationContext());
            initLocation();//否则调用定位
        }
    }

    private void gotoApplicationInfo(final String message) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(message).setCancelText("取消").setConfirmText("确定").showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The cancel action is chosen by comparing the message with the exact
                        // texts passed from permissionsDenied, so those strings must stay
                        // identical.
                        if (message.equals("存储空间权限已被禁止,请手动打开")) {
                            showToast("必须打开存储空间权限才可以使用APP");
                            sweetAlertDialog.dismissWithAnimation();
                            isFinished = true;
                            if (runnable != null)
                                handler.removeCallbacks(runnable);
                            finish();
                        } else if (message.equals("定位权限已被禁止,请手动打开")) {
                            showToast("您禁止了定位权限,定位功能将不可用");
                            sweetAlertDialog.dismissWithAnimation();
                            handler.sendEmptyMessageDelayed(0, 1500);
                        }
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Opens the system details page for the hard-coded package name so the
                        // user can grant the permission there.
                        intent.setData(Uri.fromParts("package", "com.draderel.doormutual", null));
                        startActivity(intent);
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    private void initLocation() {
        // Background thread that, after ten seconds, posts empty message 0 to handler unless the
        // splash has already finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10 * 1000);
                    if (handler != null) {
                        if (!isFinished) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }).start();

        //定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // No usable fix (null, type 167 or no district): if a city is already selected,
                // the last stored location or saved info is reused, otherwise checkLocation runs
                // and selection is marked.
                if (location == null || location.getLocType() == 167 || TextUtils.isEmpty(location.getDistrict())) {
                    if (Configure.isSelected) {
                        if (Configure.location != null && !TextUtils.isEmpty(Configure.location.getDistrict())) {
                            Configure.District = Configure.location.getDistrict();
                            Configure.City = Configure.location.getCity();
                            Configure.City_District = Configure.City + "-" + Configure.District;
                            // This one city-district pair is rewritten to another district name;
                            // the Globals values set below keep the unrewritten text.
                            if (Configure.City_District.equals("绍兴市-上虞市")) {
                                Configure.City_District = "绍兴市-上虞区";
                            }
                        } else {
                            Configure.getLocationInfo(MyApplication.mApp);
                            // If the restored info still has no district, a fixed default city and
                            // district are used.
                            if (TextUtils.isEmpty(Configure.District)) {
                                Configure.City = "金华市";
                                Configure.District = "永康";
                                Configure.City_District = "金华市-永康";
                            }
                        }
                    } else {
                        Configure.checkLocation();
                        Configure.isSelected = true;
                        handler.sendEmptyMessageDelayed(0, 1500);
                    }
                    return;
                }
                // Every usable fix is kept, including those after the first.
                Configure.location = location;

                // firstFix holds only while nothing is selected, so city and district are set
                // once; later fixes only refresh the saved coordinates.
                boolean firstFix = !Configure.isSelected;
                if (firstFix) {
                    Configure.City = location.getCity();
                    Configure.District = location.getDistrict();
                    Globals.setCity(Configure.City);
                    Globals.setDistrict(Configure.District);
                    Configure.City_District = Configure.City + "-" + Configure.District;
                    Globals.setCityAndDistrict(Configure.City_District);
                    if (Configure.City_District.equals("绍兴市-上虞市")) {
                        Configure.City_District = "绍兴市-上虞区";
                    }

                    Configure.isSelected = true;
                }

                // Runs on every usable fix; with the one-second scan span this rewrites the saved
                // location about once per second while the client runs.
                SharedPreferences savedLocation = getSharedPreferences("SaveLocation", MODE_PRIVATE);
                SharedPreferences.Editor editor = savedLocation.edit();
                editor.putString("CITY_DISTRICT", Configure.City_District);
                editor.putString("CITY", Configure.City);
                editor.putString("DISTRICT", Configure.District);
                if (Configure.location != null) {
                    editor.putString("lat", Configure.location.getLatitude() + "");
                    editor.putString("lng", Configure.location.getLongitude() + "");
                    editor.putString("radius", Configure.location.getRadius() + "");
                }
                editor.apply();
                // Only the first fix posts message 0, 1.5 seconds later.
                if (firstFix) {
                    handler.sendEmptyMessageDelayed(0, 1500);
                }
            }
        });

        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
        // The client keeps reporting every 1000 ms until onDestroy stops it.
        option.setScanSpan(1000); // 设置发起定位请求的间隔
        option.setIsNeedAddress(true);// 需要地址信息
        option.setOpenGps(true); // 使用gps
        option.setLocationNotify(true); // gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true); // 需要位置语义化结果
        option.setAddrType("all");//设置返回所有地址
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * Runs on the timer thread, so view changes go through runOnUiThread. Ticks 1 to 6 show 5 down
     * to 0; tick 7 makes num -1, hides the label and cancels the timer.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    num--;
                    ib_leapfrog.setText("跳过" + num + "S");
                    ib_leapfrog.setVisibility(View.VISIBLE);
                    if (num < 0) {
                        timer.cancel();
                        ib_leapfrog.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // mLocationClient is null when location was never started; stopping it ends the repeating
        // fixes.
        if (mLocationClient != null)
            mLocationClient.stop();
        super.onDestroy();
    }
}
