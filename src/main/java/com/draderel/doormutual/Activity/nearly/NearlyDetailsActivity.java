/*
 * Shows one nearby store's details, all read from Intent extras in onCreate, and turns taps on its
 * rows into actions: a logo preview popup, dialling, map directions, a license image screen, the
 * store's product screen and a follow toggle. The follow toggle sends request 1 through
 * BaseActivity's noHttpGet. obtainJsonData answers request 1 by fetching store info as request 0,
 * and that reply updates follow_state and the button text, so the label changes only after this
 * second round trip. A background thread fills mBitmap from the first logo URL, and the WeChat
 * share path compresses it into the thumbnail.
 */
package com.draderel.doormutual.Activity.nearly;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.demono.AutoScrollViewPager;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Activity.LoginActivity;
import com.draderel.doormutual.Activity.ProductImage02Activity;
import com.draderel.doormutual.Activity.ShopDetailActivity;
import com.draderel.doormutual.Adapter.PreviewAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.bean.NearbyStoreInfoBean;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * This activity is the click listener for every bound row and the dismiss listener for the logo
 * popup, so onClick dispatches by view id and onDismiss restores the window's brightness.
 */
public class NearlyDetailsActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    @BindView(R.id.iv_logo)
    SimpleDraweeView mLogo;
    @BindView(R.id.tv_collect)
    TextView mCollect;
    @BindView(R.id.tv_collect_num)
    TextView mCollectNum;
    @BindView(R.id.tv_brand)
    TextView mBrand;
    @BindView(R.id.tv_focus)
    TextView mFocus;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_location)
    TextView mLocation;
    @BindView(R.id.tv_phone)
    TextView mPhone;
    @BindView(R.id.tv_license)
    TextView mLicense;
    @BindView(R.id.ll_look_product)
    LinearLayout ll_look_product;
    @BindView(R.id.rl_location)
    RelativeLayout rl_location;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_license)
    RelativeLayout rl_license;
    @BindView(R.id.tv_Logo_num)
    TextView tv_Logo_num;

    /**
     * The store id from the Intent. It is sent as store_id with store info, as collect with the
     * follow request, and forwarded to the product screen.
     */
    private String store_id;
    private PopupWindow mPop;
    /**
     * The WeChat API handle, created and registered in onCreate; shareProduct sends its request
     * through it.
     */
    public IWXAPI api;
    private String mobile;
    /**
     * The list of logo URLs, replaced in onCreate by the Intent's list. The first item is shown in
     * mLogo and all items are paged in the preview popup.
     */
    private ArrayList<String> logo = new ArrayList<>();
    /**
     * A one-item list holding the license image, passed under the key preView to the license
     * screen.
     */
    private ArrayList<String> mList = new ArrayList<>();

    /**
     * These empty defaults are overwritten in onCreate with whatever the extras hold, and
     * getStringExtra gives null for a missing key.
     */
    private String address = "", lat = "", lon = "", describe = "", name = "", brand = "", focus = "", phone = "", license = "";
    /**
     * "0" means not followed and "1" means followed; the value picks both the button label and the
     * add or del action. Any other value leaves the label as it is and sends no action.
     */
    private String follow_state = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearly_detail);
        // Views must be bound before the Intent data below is written into them.
        ButterKnife.bind(this);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");

        store_id = getIntent().getStringExtra("store_id");

        address = getIntent().getStringExtra("address");
        mLocation.setText(address);
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        describe = getIntent().getStringExtra("describe");
        logo = getIntent().getStringArrayListExtra("logo");
        // The first logo is shown straight from its URL and is also downloaded as a Bitmap on a
        // worker thread for the share thumbnail; until that thread finishes, mBitmap stays null.
        if (logo.size() > 0) {
            tv_Logo_num.setText("共" + logo.size() + "张");
            mLogo.setImageURI(logo.get(0));
            new Thread() {
                @Override
                public void run() {
                    mBitmap = getBitmap(logo.get(0));
                }
            }.start();
        } else {
            tv_Logo_num.setText("暂无LOGO");
        }
        name = getIntent().getStringExtra("name");
        mName.setText(name);
        brand = getIntent().getStringExtra("brand");
        mBrand.setText(brand);
        focus = getIntent().getStringExtra("focus");
        mFocus.setText(focus);
        phone = getIntent().getStringExtra("phone");
        // Dashes go after the 3rd and 7th digit: "13812345678" becomes "138-12345678", then
        // "138-1234-5678". The second insert needs at least 7 characters, so a null or shorter
        // phone is shown as given.
        if (phone != null && phone.length() >= 7) {
            StringBuffer phone2 = new StringBuffer(phone).insert(3, "-").insert(8, "-");
            mPhone.setText(phone2);
        } else {
            mPhone.setText(phone);
        }
        license = getIntent().getStringExtra("license");
        // The license is added even when it is null, so mList always holds exactly one item.
        mList.add(license);
        follow_state = getIntent().getStringExtra("follow_state");
        // The first label comes from the extra; obtainJsonData may replace it after the store info
        // reply.
        if (follow_state.equals("0")) {
            mCollect.setText("+关注");
        } else if (follow_state.equals("1")) {
            mCollect.setText("已关注");
        }
        iv_back.setOnClickListener(this);
        mLogo.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        rl_license.setOnClickListener(this);
        ll_look_product.setOnClickListener(this);
    }

    /**
     * Downloads an image over a blocking URL connection and decodes it, so it must run off the
     * main thread, as onCreate does. Any exception is printed and null is returned, so callers get
     * null for bad URLs, network errors or undecodable data.
     */
    public Bitmap getBitmap(String imageUri) {
        Bitmap mBitmap = null;
        URL myFileUrl = null;
        try {
            myFileUrl = new URL(imageUri);
            URLConnection conn = myFileUrl.openConnection();
            int length = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();//文件的输入流
            // The content length reported by the server is used as the read buffer size.
            BufferedInputStream bis = new BufferedInputStream(is, length);//文件的输入缓冲流
            mBitmap = BitmapFactory.decodeStream(bis);//将刚才那个URL对象所指的图片下载下来
            bis.close();
            is.close();
            //关闭流
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    public void getData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_collect:
                setFocusState();
                break;
            case R.id.iv_logo:
                // The preview opens only when there is at least one logo URL.
                if (logo != null && logo.size() > 0) {
                    showLogoPop();
                }
                break;
            case R.id.ll_look_product:
                // The product screen receives the store id together with the address and
                // coordinates.
                Intent intent = new Intent(this, ShopDetailActivity.class);
                intent.putExtra("store_id", store_id);
                intent.putExtra("address", address);
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                startActivity(intent);
                break;
            case R.id.rl_location:
                gotoGuide();
                break;
            case R.id.rl_phone:
                goToPhone();
                break;
            case R.id.rl_license:
                // The license screen receives the one-item mList under the key preView.
                Intent intent1 = new Intent(NearlyDetailsActivity.this, ProductImage02Activity.class);
                intent1.putStringArrayListExtra("preView", mList);
                startActivity(intent1);
                break;
        }

    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                NearbyStoreInfoBean nearbyStoreInfoBean = new Gson().fromJson(data, NearbyStoreInfoBean.class);
                if (nearbyStoreInfoBean != null) {
                    follow_state = nearbyStoreInfoBean.getFollow_state();
                    // The same mapping as in onCreate: "0" shows the follow label, "1" shows the
                    // followed label.
                    if (follow_state.equals("0")) {
                        mCollect.setText("+关注");
                    } else if (follow_state.equals("1")) {
                        mCollect.setText("已关注");
                    }
                }
                break;
            case 1:
                getShopperDetails();
                break;
        }
    }

    /**
     * 获取附近门店详情
     */
    private void getShopperDetails() {
        // userid and store_id are added only when they are known, so the request is still sent
        // with no signed-in user.
        StringRequest request = new StringRequest(NetUrl.getNearUrl("store_info"));
        if (Configure.USER != null) {
            request.add("userid", Configure.USER.getUid());
        }
        if (store_id != null) {
            request.add("store_id", store_id);
        }
        // Request id 0 routes the reply to the case in obtainJsonData that refreshes follow_state.
        noHttpGet(0, request);
    }

    //设置收藏
    private void setFocusState() {
        // Without a signed-in user, the login screen opens instead and no request is sent.
        if (Configure.USER != null) {
            StringRequest request = new StringRequest(NetUrl.getNetUrl("collection"));
            request.add("userid", Configure.USER.getUid());
            request.add("device", Configure.USER.getDevice());
            // The action follows the current state: "0" sends add and "1" sends del. type is sent
            // as 3, and collect carries the store id.
            if (follow_state.equals("0")) {
                request.add("action", "add");
            } else if (follow_state.equals("1")) {
                request.add("action", "del");
            }
            request.add("type", "3");
            request.add("collect", store_id);
            // Request id 1 routes the reply to the case that fetches store info again.
            noHttpGet(1, request, true);
        } else {
            goActivity(LoginActivity.class);
        }
    }

    /**
     * ImageViews for the logo preview. This list is cleared and refilled when the popup opens and
     * cleared when its view is touched.
     */
    private ArrayList<ImageView> list = new ArrayList<>();

    //Logo
    private void showLogoPop() {
        // Builds a full-screen popup that pages one Glide-loaded ImageView per logo URL and shows
        // the current page number over the total.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_preview, null, false);
        AutoScrollViewPager viewPager = view.findViewById(R.id.viewPager);
        TextView mNum = view.findViewById(R.id.tv_num);
        TextView allNum = view.findViewById(R.id.tv_allNum);
        // The list is cleared first so that opening the preview again does not stack the old
        // views.
        list.clear();
        for (int i = 0; i < logo.size(); i++) {
            ImageView imageView = new ImageView(this);
            Glide.with(this)
                    .load(logo.get(i))
                    .asBitmap()
                    .into(imageView);
            list.add(imageView);
        }
        // The total is set once when the popup opens. The current number changes only on a page
        // change, so its first text comes from the layout.
        allNum.setText("/" + logo.size());
        PreviewAdapter previewAdapter = new PreviewAdapter(list, this);
        viewPager.setAdapter(previewAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the counter in range if the pager reports a position past the
                // list. For example, position 5 with 3 logos gives index 2, which is shown as 3.
                int index = position % list.size();
                int i = index + 1;
                mNum.setText("" + i);
                Log.e("我的下标为", "" + i);
            }
        });
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Any touch on the popup content closes it, so the whole preview acts as a dismiss area.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                list.clear();
                mPop.dismiss();
                return true;
            }
        });
        // On older platform versions, a background drawable is what lets outside touches and the
        // back key dismiss a PopupWindow. The activity window is dimmed to 0.7 while the popup is
        // showing.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.7f);
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        // mLogo only supplies the window; Gravity.CENTER with zero offsets centres the popup.
        mPop.showAtLocation(mLogo, Gravity.CENTER, 0, 0);
    }

    private void goToPhone() {
        // ACTION_DIAL only fills in the dialer with the number and the user still places the call,
        // so no call permission is needed.
        Intent intentPhone = new Intent(Intent.ACTION_DIAL);
        Uri dataPhone = Uri.parse("tel:" + phone);
        intentPhone.setData(dataPhone);
        startActivity(intentPhone);
    }

    /**
     * 微信分享
     */
    private Bitmap mBitmap = null;

    /**
     * Shares the store as a WeChat mini-program card with a thumbnail made from mBitmap. It then
     * calls shareAdd straight away, without waiting for any result from the share.
     */
    private void shareProduct() {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";//小程序原始id
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "商家详情";
        msg.description = "商家分享";
        // comBitmapOption recycles the Bitmap it is given, so mBitmap cannot be drawn again after
        // a share.
        msg.thumbData = comBitmapOption(mBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = 0;

        api.sendReq(req);
        shareAdd();
    }

    /**
     * Builds a per-request tag from the type followed by the current time in milliseconds; a null
     * type gives just the time digits.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 压缩图片大小
     */
    public static byte[] comBitmapOption(Bitmap bitmapImg) {
        // Encodes the bitmap as PNG. While the result is over 32 KB, it decodes again with a
        // sample size that grows by one each round (2, 3, 4 and so on), which shrinks both sides,
        // until the bytes fit. bmpToByteArray recycles the input bitmap and each intermediate one.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
        BitmapFactory.Options options = new BitmapFactory.Options();
        ByteArrayInputStream isBm = null;
        int size = 1;
        byte[] biteArray = bmpToByteArray(bitmapImg, true);
        // 32 * 1024 is 32768 bytes; an image that already fits returns after a single encoding.
        while (biteArray.length > 32 * 1024) {
            size++;
            isBm = new ByteArrayInputStream(baos.toByteArray());
            options.inSampleSize = size;
            bitmapImg = BitmapFactory.decodeStream(isBm, null, options);
            bitmapImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
            biteArray = bmpToByteArray(bitmapImg, true);
        }
        try {
            baos.close();
            if (isBm != null) {
                isBm.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return biteArray;
    }

    /**
     * PNG is lossless and ignores the quality argument. When needRecycle is true, the bitmap is
     * recycled after encoding and the caller must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    // 分享后给个人添加积分
    public void shareAdd() {
        // Expects Configure.USER to be set, because it is read without a check. Request id 3 has
        // no case in obtainJsonData, so only the base class handles the reply.
        StringRequest request = new StringRequest(NetUrl.getNetUrl("share_integral"));
        request.add("userid", Configure.USER.getUid());
        noHttpGet(3, request, true);
    }

    /**
     * 百度
     */
    private void gotoGuide() {
        // Opens driving directions from Configure.location to the store's lat and lon. It uses the
        // Baidu Map app's intent URI when that package is installed and the web direction URL in a
        // browser otherwise. The app route names the destination with the address and the web
        // route with describe. Any failure, such as a URI parse error or no activity to handle the
        // intent, is printed and nothing opens.
        try {
            // 起点与终点均用经纬度
            Intent intent = Intent.getIntent(
                    "intent://map/direction?" +
                            "origin=latlng:" + Configure.location.getLatitude() +
                            "," + Configure.location.getLongitude() + "|name:" + "我的位置" +        //起点
                            "&destination=latlng:" +
                            lat + "," + lon + "|name:" + Uri.encode(address) +         //终点
                            "&mode=driving" +           //导航路线方式
                            "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

            if (isInstallPackage("com.baidu.BaiduMap")) {
                startActivity(intent); //启动调用
            } else {//未安装
                //网页版地址
                Uri uri = Uri.parse(getWebBaiduMapUri("" + Configure.location.getLatitude(),
                        "" + Configure.location.getLongitude(),
                        "我的位置",
                        "" + lat,
                        "" + lon,
                        Uri.encode(describe),
                        Configure.City, "tmt"));
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检测手机是否安装指定应用
    private boolean isInstallPackage(String packageName) {
        // A package counts as installed when the package manager knows it.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取百度网页版Uri地址
     */
    public static String getWebBaiduMapUri(String slat, String slon, String sname, String dlat,
                                           String dlon, String dname, String city, String src) {
        // Fills eight positional placeholders in order: start latitude, longitude and name, then
        // destination latitude, longitude and name, then the city as region, then src. Values are
        // inserted as given, so callers must encode names themselves, as gotoGuide does for
        // describe.
        return String.format(
                "http://api.map.baidu.com/direction?" +
                        "origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:" +
                        "%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&output=html&src=%8$s",
                slat, slon, sname, dlat, dlon, dname, city, src);
    }

    /**
     * Sets the alpha of the whole activity window: 0.7 while the popup is open and 1 after it is
     * dismissed.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal of the popup, including the one from its touch handler, so the
        // dimming never outlasts the popup.
        backgroundAlpha(1f);
    }
}
