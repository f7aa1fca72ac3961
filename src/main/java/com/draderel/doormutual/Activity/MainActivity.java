/*
 * Hosts five bottom tabs and swaps their fragments in a single container as the RadioGroup
 * selection changes, while reshaping the shared header bar for each tab. The user and
 * shopping-cart tabs need Configure.USER. Without it the activity opens LoginActivity, records the
 * wanted tab in newID and puts the selection back, and onResume then moves to that tab once
 * Configure.IS_LOGIN_SUCCESS is set. Network replies arrive in ObtainJsonData keyed by request
 * code: 0 is a login reply that stores the user and asks for a chat token, and 1 is the token
 * reply that connects RongIM. It also debounces repeated launches of the same activity and asks
 * for a second back press before exiting.
 */
package com.draderel.doormutual.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.HomeFragment;
import com.draderel.doormutual.Fragment.ProductFragment;
import com.draderel.doormutual.Fragment.ShopCartFragment;
import com.draderel.doormutual.Fragment.ShopperFragment;
import com.draderel.doormutual.Fragment.UserFragment;
import com.draderel.doormutual.JavaBean.APPUpdateBean;
import com.draderel.doormutual.JavaBean.JsonParseObject;
import com.draderel.doormutual.JavaBean.UserInfoBean;
import com.draderel.doormutual.MyApplication;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.DeviceUtil;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.location.LocationUtils;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {


    private RadioGroup rg_tag;                              //全局RadioGroup
    private RadioButton rb_frag_home, rb_frag_product, rb_frag_shopper, rb_frag_shopcart, rb_frag_user;
    public ItemHeadLayout header;
    public CharSequence Title;
    protected JsonElement data1;
    private FragmentManager fragmentManager;
    public List<Fragment> fragments;
    /**
     * Created in the constructor so it exists before any lifecycle callback, and stopped in
     * onDestroy.
     */
    private DownloadQueue downloadQueue;
    private String mActivityJumpTag;
    /**
     * Uptime in milliseconds of the last launch that checkDoubleClick let through, paired with
     * mActivityJumpTag.
     */
    private long mClickTime;
    private APPUpdateBean update;

    public MainActivity()
    {
        downloadQueue = NoHttp.newDownloadQueue();
    }

    @Override
    protected void onDestroy() {
        downloadQueue.stop();
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStatusBarDarkMode(true,this);
        initCreatActivity(R.layout.activity_frame);
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getAppInfo"));
        // Request code 3 is not handled in this class's ObtainJsonData, so its reply is left to
        // the superclass.
        noHttpGet(3,request);
    }

    /**
     * Reads stored credentials and sends them as login request 0. Its reply flows through
     * ObtainJsonData case 0 and then getRongToken. It does nothing unless the autoLogin preference
     * is true, and missing phone or password values are sent as empty strings.
     */
    private void autoLogin() {
        SharedPreferences spp = getSharedPreferences("SaveuserInfo", Context.MODE_PRIVATE);
        boolean isAuto = spp.getBoolean("autoLogin", false);
        if (!isAuto)return;
        StringRequest request = new StringRequest(NetUrl.getUrl("login"));
        request.add("mobile", spp.getString("phone", ""));
        request.add("password", spp.getString("pass", ""));
        String device = DeviceUtil.getMyUUID(this);
        request.add("device", device);
        noHttpGet(0,request);
    }


    /**
     * When no user is set, it checks the home tab and returns without any request. Otherwise it
     * sends request 1 with the user's uid and device.
     */
    private void getRongToken(){
        Configure.checkUserId();
        if (Configure.USER==null){
            rb_frag_home.setChecked(true);
            return;
        }
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getChatToken"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        noHttpGet(1,request);
    }

    @Override
    protected void ObtainJsonData(int what, Response<String> response) {
        super.ObtainJsonData(what, response);
        switch (what) {
            case 0:
                JsonParseObject jsonParseObject = new Gson().fromJson(response.get(), JsonParseObject.class);
                // An error field of "0" marks success; any other value shows the server's error
                // message and leaves Configure.USER unchanged.
                if (jsonParseObject.getError().equals("0")) {
                    UserInfoBean userInfoBean = new Gson().fromJson(jsonParseObject.getData(), UserInfoBean.class);
                    // An empty nickname falls back to the mobile number, so later displays always
                    // have some name.
                    if (userInfoBean.getNickName().equals(""))
                        userInfoBean.setNickName(userInfoBean.getMobile());
                    // The device id is set locally from DeviceUtil rather than taken from the
                    // reply, so the token request in getRongToken sends this device's UUID.
                    userInfoBean.setDevice(DeviceUtil.getMyUUID(getApplicationContext()));
                    Configure.USER = userInfoBean;
                    getRongToken();
                } else {
                    Toast.makeText(getApplicationContext(), "自动登录失败：" + jsonParseObject.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.get());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If parsing failed, jsonObject stays null, data and token fall through to null
                // and "", and the toast branch below runs. optString also returns "" when the key
                // is absent.
                JSONObject data = jsonObject == null ? null : jsonObject.optJSONObject("data");
                String rongToken = data == null ? "" : data.optString("token");
                if(!rongToken.equals(""))
                    connect(rongToken);
                else
                    Toast.makeText(getApplicationContext(), "请先登陆："+response.get(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
            // Plain startActivity calls in an Activity also pass through here with request code
            // -1. A launch rejected by checkDoubleClick is dropped silently.
            if (checkDoubleClick(intent)) {
                super.startActivityForResult(intent, requestCode, options);
                // Request code 1 resets the container to the home fragment with replace, which
                // removes whatever fragments are in the container.
                if (requestCode == 1) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.container, fragments.get(0));
                    transaction.commitAllowingStateLoss();
                }
            }
    }

    private void connect(String token) {
        // Connects only when running in the main process, that is, when the current process name
        // equals the package name. Other processes of the app skip the connection.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {

                    Log.d("zz", "--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {


                    Log.d("zz", "--onError" + errorCode.getMessage());
                }
            });
        }
    }

    @Override
    protected void initViews() {
        // Fields filled here are used by initEvents and change, so the views and fragmentManager
        // must be set before those run.
        header = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        rg_tag = (RadioGroup) findViewById(R.id.rg_tag);
        rb_frag_home = (RadioButton) findViewById(R.id.rb_frag_home);
        rb_frag_product = (RadioButton) findViewById(R.id.rb_frag_product);
        rb_frag_shopper = (RadioButton) findViewById(R.id.rb_frag_shopper);
        rb_frag_shopcart = (RadioButton) findViewById(R.id.rb_frag_shopcart);
        rb_frag_user = (RadioButton) findViewById(R.id.rb_frag_user);

        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initEvents() {
        // The list order fixes the index mapping used by getFragmentByCheckedId: 0 home, 1
        // product, 2 shopper, 3 cart, 4 user.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ProductFragment());
        fragments.add(new ShopperFragment());
        fragments.add(new ShopCartFragment());
        fragments.add(new UserFragment());

        oldID = R.id.rb_frag_home;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // oldFragment must be set before the first tab change, because change hides it
        // unconditionally.
        oldFragment = fragments.get(0);
        transaction.replace(R.id.container, fragments.get(0));
        transaction.commitAllowingStateLoss();


        header.title.setText("淘门通");
        header.location.setVisibility(View.VISIBLE);
        header.rightImg1.setImageResource(R.mipmap.bt_title_qr);
        header.rightImg1.setVisibility(View.VISIBLE);
        header.rightImg2.setImageResource(R.mipmap.bt_title_search);
        header.rightImg2.setVisibility(View.VISIBLE);

        // Attached after the home fragment is committed, so the initial setup does not trigger a
        // tab change.
        rg_tag.setOnCheckedChangeListener(this);
        changeRect();
    }

    //更新图片图标宽高
    private void changeRect() {
        // Each button is expected to have a top compound drawable at index 1. Its bounds are
        // halved, so a 96x96 icon shows at 48x48. The left, right and bottom drawables are
        // cleared.
        RadioButton[] buttons = {rb_frag_home, rb_frag_product, rb_frag_shopper, rb_frag_shopcart, rb_frag_user};
        for (int i = 0; i < buttons.length; i++) {
            Drawable[] ds = buttons[i].getCompoundDrawables();
            Rect rects = new Rect(0, 0, ds[1].getMinimumWidth() / 2, ds[1].getMinimumHeight() / 2); //这是设置图片显示的长和宽
            ds[1].setBounds(rects);
            buttons[i].setCompoundDrawables(null, ds[1], null, null);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Each child of rg_tag is assumed to be a RadioButton. A fragment found under a button's
        // id is hidden unless that button is checked, with one transaction committed per child.
        for (int i = 0; i < rg_tag.getChildCount(); i++) {
            RadioButton rb = (RadioButton) rg_tag.getChildAt(i);
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(rb.getId());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment != null && !rb.isChecked()) {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login flag is one-shot: it is cleared after use, so returning from another screen
        // later does not switch tabs again. The tab chosen comes from newID, recorded in
        // onCheckedChanged before LoginActivity opened.
        if(Configure.IS_LOGIN_SUCCESS){
            switch(newID){
                case R.id.rb_frag_shopcart:
                    rb_frag_shopcart.setChecked(true);
                    break;
                case R.id.rb_frag_user:
                    rb_frag_user.setChecked(true);
                    break;
            }
            Configure.IS_LOGIN_SUCCESS=false;
        }else{
            if(Configure.IS_LOGOUT_SUCCESS){
                rb_frag_home.setChecked(true);
                Configure.IS_LOGOUT_SUCCESS=false;
            }
        }
        // Location lookup is retried on every resume until Configure.location is set.
        if (Configure.location == null)
            LocationUtils.getInstance().locate();
    }

    public void navHome() {
        rb_frag_home.setChecked(true);
    }

    /**
     * oldFragment is the fragment currently shown. oldID is the last tab actually switched to, and
     * newID is the guarded tab the user wanted before login.
     */
    Fragment  oldFragment;
    int oldID,newID;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkID) {
        // Checking the old button again fires this listener once more, which runs change(oldID)
        // and restores that tab. For example, tapping cart while on product with no user opens
        // login, sets newID to the cart id and re-checks product. An oldID of cart or user is not
        // re-checked here.
        if(checkID==R.id.rb_frag_user||checkID==R.id.rb_frag_shopcart){
            if(Configure.USER!=null){
                change(checkID);
            }else{
                goActivity(LoginActivity.class);
                newID = checkID;
                switch(oldID){
                    case R.id.rb_frag_home:
                        rb_frag_home.setChecked(true);
                        break;
                    case R.id.rb_frag_product:
                        rb_frag_product.setChecked(true);
                        break;
                    case R.id.rb_frag_shopper:
                        rb_frag_shopper.setChecked(true);
                        break;
                }
            }
        }else{
            change(checkID);
        }
    }
    /**
     * getFragmentByCheckedId must run before the add, because it sets Title, which becomes the
     * fragment's tag. Fragments are added once and then only hidden and shown, so their state is
     * kept between switches.
     */
    private void change(int checkID){
        oldID = checkID;
        Fragment newFragment;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        newFragment = getFragmentByCheckedId(checkID);
        transaction.hide(oldFragment);
        if (newFragment.isAdded()) {
            transaction.show(newFragment);
        } else {
            transaction.add(R.id.container, newFragment, Title.toString());
        }
        oldFragment = newFragment;
        transaction.commit();
    }

    public Fragment getFragmentByCheckedId(int checkID) {
        Fragment fragment = null;
        // Every branch hides the header, but home, product and cart still set its contents so they
        // are ready if the header is shown again. An unknown id returns null, which change would
        // then use.
        header.GoneAllView();
        switch (checkID) {
            case R.id.rb_frag_home:
                fragment = fragments.get(0);
                header.setVisibility(View.GONE);
                Title = "淘门通";
                Configure.IMAGE2_STATUS = "搜索";
                header.rightImg2.setImageResource(R.mipmap.bt_title_search);
                header.rightImg2.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_frag_product:
                fragment = fragments.get(1);
                header.setVisibility(View.GONE);
                Title = "产品";
                Configure.IMAGE2_STATUS = "搜索";
                header.rightImg2.setImageResource(R.mipmap.bt_title_search);
                header.rightImg2.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_frag_shopper:
                header.setVisibility(View.GONE);
                fragment = fragments.get(2);
                Title = "本地建材";
                break;
            case R.id.rb_frag_shopcart:
                fragment = fragments.get(3);
                header.setVisibility(View.GONE);
                Title = "购物车";
                header.title.setVisibility(View.VISIBLE);
                header.title.setText(Title);
                // Only the cart tab gets a visible black title on white.
                header.title.setTextColor(Color.parseColor("#000000"));
                header.title.setBackgroundColor(Color.WHITE);
                break;
            case R.id.rb_frag_user:
                fragment = fragments.get(4);
                Title = "我的";
                header.setVisibility(View.GONE);

                break;
        }
        return fragment;
    }

    /**
     * Identifies the target by component class name, falling back to the action; an intent with
     * neither always passes. A repeat of the same target within 500 ms is refused without updating
     * the timestamp. For example, with mClickTime 1000, a call at 1400 is refused because 1000 >=
     * 900, and one at 1600 passes because 1000 < 1100.
     */
    public boolean checkDoubleClick(Intent intent) {
        String activtiyTag = null;
        if (intent.getComponent() != null) {
            activtiyTag = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            activtiyTag = intent.getAction();
        } else{
            return true;
        }


        if (activtiyTag.equals(mActivityJumpTag) && (mClickTime >= (SystemClock.uptimeMillis() - 500))) {
            return false;
        }
        mActivityJumpTag = activtiyTag;
        mClickTime = SystemClock.uptimeMillis();


        return true;
    }


    /**
     * Returns the installed versionCode of the context's package, or 0 if the lookup throws.
     */
    public static synchronized int getVersionCode(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        // The first press sets isExit and posts message 0 to the inherited mHandler after 2000 ms.
        // A press while isExit is still true ends the whole process with System.exit rather than
        // finishing the activity.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            System.exit(0);
        }
    }
}
