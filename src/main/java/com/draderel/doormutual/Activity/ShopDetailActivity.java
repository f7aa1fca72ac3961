/*
 * Shows one store's page. The header holds the logo, name, brand, main business and a follow star,
 * and a three-page ViewPager holds the product, coupon and display fragments. onCreate reads the
 * caller's extras, requests store_info, builds the pages and wires the clicks. obtainJsonData
 * later fills the header fields and starts a background download of the first logo for share
 * thumbnails. The sort popup, the search fields and the filter icon post plain String events on
 * EventBus, and the three popups share mPop and dim or restore the window through backgroundAlpha
 * and onDismiss.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.demono.AutoScrollViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.draderel.doormutual.Activity.nearly.NearlyDetailsActivity;
import com.draderel.doormutual.Adapter.PreviewAdapter;
import com.draderel.doormutual.Adapter.TabFragmentAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.nearly.NearlyFragment_Coupon;
import com.draderel.doormutual.Fragment.nearly.NearlyFragment_storeDisplay;
import com.draderel.doormutual.Fragment.nearly.NearlyProductFragment_all;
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
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both listeners itself. onClick serves every view registered in onCreate, and
 * onDismiss is set on each popup, so dismissing any of them restores full window opacity.
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.rl_back1)
    RelativeLayout rl_back1;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.iv_next_more)
    ImageView iv_next_more;
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    /**
     * Each fragment is created once in onCreate and added to fragmentList in this order. That
     * order fixes the page indexes 0, 1 and 2 that the tab handlers and onPageSelected rely on.
     */
    private NearlyProductFragment_all nearlyProductFragment_all;
    private NearlyFragment_Coupon nearlyFragment_coupon;
    private NearlyFragment_storeDisplay nearlyFragment_storeDisplay;
    @BindView(R.id.rl_all)
    ConstraintLayout rl_all;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tv_all)
    TextView tv_all;

    @BindView(R.id.nearly_viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_logo)
    SimpleDraweeView mLogo;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_brand)
    TextView mBrand;
    @BindView(R.id.tv_focus)
    TextView mFocus;
    @BindView(R.id.tv_Logo_num)
    TextView tv_Logo_num;
    /**
     * Created and registered in onCreate. showPop checks it for an installed client, and
     * shareProduct sends the request through it.
     */
    public IWXAPI api;
    @BindView(R.id.rl_discount)
    RelativeLayout rl_discount;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.iv_searches)
    ImageView iv_searches;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.rl_show)
    RelativeLayout rl_show;
    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.rl_classly)
    ConstraintLayout rl_classly;
    @BindView(R.id.iv_classly)
    ImageView iv_classly;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.tv_classly)
    TextView tv_classly;

    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.home_search_edit)
    EditText ed_search1;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.cdLayout)
    CoordinatorLayout cdLayout;

    /**
     * Passed to TabFragmentAdapter while still empty; nothing in this class adds titles to it.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private String search = "";
    private String page = "1";
    private String phone;
    private String address;
    private String lat;
    private String lon;
    private String describe;
    private String store_id;
    private String mobile;
    private ArrayList<String> logo;
    private String store_name;
    private String brand;
    private String follow_state;
    /**
     * Preview image URLs. The list goes into the display fragment's arguments in onCreate, and
     * previews from the store_info response are added to it afterwards.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private String store_type;
    private String license;
    /**
     * Holds whichever popup was shown last. The click and touch handlers inside each popup dismiss
     * through this field, so they act on the current popup.
     */
    private PopupWindow mPop;
    /**
     * Page views for the logo viewer. The list is rebuilt each time the viewer opens and cleared
     * when the viewer is touched.
     */
    private ArrayList<ImageView> list=new ArrayList<>();
    private volatile Bitmap mBitmap=null;
    private SHARE_MEDIA[] displaylist = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shop_datail2);
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // Extras from the caller, and any of them may be null. A null store_id is simply left out
        // of the store_info request.
        store_id = getIntent().getStringExtra("store_id");
        phone = getIntent().getStringExtra("phone");
        address = getIntent().getStringExtra("address");
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        describe = getIntent().getStringExtra("describe");
        // Starts the request before the pages exist. The response is handled later in
        // obtainJsonData under request code 0.
        getShopperDetails();

        // On a fresh onCreate all three fields are null, so each check passes and each fragment is
        // built exactly once.
        if (nearlyProductFragment_all == null) {
            nearlyProductFragment_all = new NearlyProductFragment_all();
            Bundle bundle=new Bundle();
            bundle.putString("store_id",store_id);
            // Uses the phone extra, not the mobile number from store_info, because that response
            // has not arrived yet.
            bundle.putString("mobile",phone);
            nearlyProductFragment_all.setArguments(bundle);
            fragmentList.add(nearlyProductFragment_all);
        }

        if (nearlyFragment_coupon == null) {
            nearlyFragment_coupon = new NearlyFragment_Coupon();
            fragmentList.add(nearlyFragment_coupon);
        }
        if (nearlyFragment_storeDisplay == null) {
            nearlyFragment_storeDisplay = new NearlyFragment_storeDisplay();
            Bundle bundle=new Bundle();
            // mList is initialised at declaration, so it is never null. It is still empty here
            // because no response has been parsed yet.
            if (mList!=null){
                bundle.putStringArrayList("preview",mList);
                Log.e("我的海報是",mList.toString());
            }
            nearlyFragment_storeDisplay.setArguments(bundle);
            fragmentList.add(nearlyFragment_storeDisplay);
        }


        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(adapter);


        // Swipes restyle the tab strip to match the page. The sort tab has no page of its own, so
        // any page change un-highlights its label.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_classly.setTextColor(Color.parseColor("#000000"));
                // Positions 0 to 2 follow the fragment order in fragmentList. Any other position
                // changes nothing except the sort label above.
                switch (position) {
                    case 0:
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                        view4.setVisibility(View.GONE);
                        tv_all.setTextColor(Color.parseColor("#f39700"));
                        tv_discount.setTextColor(Color.parseColor("#000000"));
                        tv_show.setTextColor(Color.parseColor("#000000"));
                        iv_search.setBackgroundResource(R.mipmap.btn_shaixuan);
                        iv_classly.setBackgroundResource(R.mipmap.btn_shaixuan_default);

                        break;
                    case 1:
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.GONE);
                        view4.setVisibility(View.GONE);
                        tv_all.setTextColor(Color.parseColor("#000000"));
                        tv_discount.setTextColor(Color.parseColor("#f39700"));
                        tv_show.setTextColor(Color.parseColor("#000000"));
                        iv_search.setBackgroundResource(R.mipmap.btn_shaixuan_default);
                        iv_classly.setBackgroundResource(R.mipmap.btn_shaixuan_default);

                        break;
                    case 2:
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                        view3.setVisibility(View.VISIBLE);
                        view4.setVisibility(View.GONE);
                        tv_all.setTextColor(Color.parseColor("#000000"));
                        tv_discount.setTextColor(Color.parseColor("#000000"));
                        tv_show.setTextColor(Color.parseColor("#f39700"));
                        iv_search.setBackgroundResource(R.mipmap.btn_shaixuan_default);
                        iv_classly.setBackgroundResource(R.mipmap.btn_shaixuan_default);

                        break;


                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded, so the compact title bar is
                // hidden. Any scroll gives a negative offset, which shows it.
                if (verticalOffset ==0){
                    rl_title.setVisibility(View.GONE);
                }else {
                    rl_title.setVisibility(View.VISIBLE);
                    Log.e("我刚刚滑动该显示了","啦啦啦");
                }
            }
        });

        // Runs once, during creation. Neither field is cleared again when the other one changes
        // later.
        if (!ed_search.getText().toString().equals("")){
            ed_search1.setText("");
        }
        if (!ed_search1.getText().toString().equals("")){
            ed_search.setText("");
        }


        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search text is posted as a bare String. The sort codes "0" to "4" below
                    // use the same event type, so subscribers can only tell them apart by value.
                    EventBus.getDefault().post(ed_search.getText().toString());
                    // Consumed, so the platform does not send it on as an Enter key that would
                    // search again.
                    return true;
                }
                return false;
            }
        });


        // The collapsed-header search field posts its text the same way as ed_search.
        ed_search1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    EventBus.getDefault().post(ed_search1.getText().toString());
                    return true;
                }
                return false;
            }
        });


        // All of these route to onClick below, which switches on the view id.
        rl_back.setOnClickListener(this);
        rl_back1.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        mLogo.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        iv_next_more.setOnClickListener(this);
        rl_all.setOnClickListener(this);
        iv_search.setOnClickListener(this);

        rl_discount.setOnClickListener(this);
        rl_show.setOnClickListener(this);
        rl_classly.setOnClickListener(this);
        // Raised above its siblings in z-order, so overlapping views in the same parent do not
        // cover it.
        iv_searches.bringToFront();

    }

    /**
     * Downloads and decodes an image synchronously on the calling thread, so it has to run off the
     * main thread; obtainJsonData calls it from a new Thread. It returns null when any step throws
     * or when the bytes do not decode, so callers must check the result.
     */
    public  Bitmap getBitmap(String imgUrl) {
        URL url = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            url = new URL(imgUrl);
            connection = (HttpURLConnection) url.openConnection();
            int len =connection.getContentLength();
            connection.connect();
            is = connection.getInputStream();//获得图片的数据流
            bis = new BufferedInputStream(is ,len);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();//关闭流
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in every case, including after an exception. It closes the stream even if it
            // was already closed above, and it disconnects the connection.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                Gson gson = new Gson();
                // A null bean leaves every header field and view unchanged.
                NearbyStoreInfoBean nearbyStoreBean = gson.fromJson(data, NearbyStoreInfoBean.class);
                if (nearbyStoreBean != null) {
                    mobile = nearbyStoreBean.getMobile();
                    logo = nearbyStoreBean.getLogo();
                    if (logo != null) {
                        if (logo.size() > 0) {
                            // For example, three logo URLs show 共3张, and the first URL loads into
                            // the header image.
                            tv_Logo_num.setText("共" + logo.size() + "张");
                            mLogo.setImageURI(nearbyStoreBean.getLogo().get(0));
                            /**需要解析图片*/
                            new Thread(){
                                @Override
                                public void run() {
                                        mBitmap=getBitmap(nearbyStoreBean.getLogo().get(0));
                                }
                            }.start();

                        } else {
                            tv_Logo_num.setText("暂无LOGO");
                        }
                    }
                    ArrayList<String> preview = nearbyStoreBean.getPreview();
                    if (preview != null) {
                        // addAll appends and mList is not cleared first. Each parsed response
                        // therefore adds its previews to the ones already held.
                        mList.addAll(preview);
                    }
                    store_name = nearbyStoreBean.getStore_name();
                    brand = nearbyStoreBean.getBrand();
                    store_type = nearbyStoreBean.getStore_type();
                    license = nearbyStoreBean.getLicense();
                    follow_state = nearbyStoreBean.getFollow_state();
                    // Only "0" and "1" change the star. Any other value keeps the current icon.
                    if (follow_state.equals("0")) {
                        iv_collect.setImageResource(R.mipmap.iv_star_empty);
                    } else if (follow_state.equals("1")) {
                        iv_collect.setImageResource(R.mipmap.iv_star_empty02);
                    }


                    mName.setText(store_name);
                    mBrand.setText("品牌: " + brand);
                    mFocus.setText("主营: " + store_type);

                }
                break;
            case 1:
                // A follow-toggle response re-requests store_info instead of flipping the star
                // locally. The icon therefore shows the state the server returns.
                getShopperDetails();
                break;

            default:
                break;
        }
    }


    /**
     * Builds the store_info GET under request code 0. userid is added only when a user is logged
     * in, and store_id only when it is non-null.
     */
    private void getShopperDetails() {
        StringRequest request = new StringRequest(NetUrl.getNearUrl("store_info"));
        if (Configure.USER != null) {
            request.add("userid", Configure.USER.getUid());
        }
        if (store_id != null) {
            request.add("store_id", store_id);
        }
        noHttpGet(0, request);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The placeholders are positional. Argument 7 (city) fills region= and argument 8 (src)
     * fills src=. gotoGuide therefore passes Configure.City as the region and "tmt" as the src
     * value.
     */
    public static String getWebBaiduMapUri(String slat, String slon, String sname, String dlat, String dlon, String dname, String city, String src) {
        // Values are inserted as given, without URL encoding. For example, slat 1 and slon 2
        // become origin=latlng:1,2.
        return String.format(
                "http://api.map.baidu.com/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&output=html&src=%8$s",
                slat, slon, sname, dlat, dlon, dname, city, src);
    }


    /**
     * Treats an app as installed when the package manager knows it.
     */
    private boolean isInstallPackage(String packageName) {
        try {
            // Flag 0 asks for no extra package data; the method only checks whether the lookup
            // throws.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_back:
            case R.id.rl_back1:
                finish();
                break;
            case R.id.rl_phone:
                goToPhone();
                break;

            case R.id.rl_name:
                // Most of these fields are null until the store_info response has been parsed. A
                // tap before then passes nulls to the details screen.
                Intent intent = new Intent(ShopDetailActivity.this, NearlyDetailsActivity.class);
                intent.putExtra("store_id", store_id);
                intent.putExtra("address", address);
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                intent.putStringArrayListExtra("logo", logo);
                intent.putExtra("name", store_name);
                intent.putExtra("brand", brand);
                intent.putExtra("focus", store_type);
                intent.putExtra("phone", mobile);
                intent.putExtra("license", license);
                intent.putExtra("follow_state", follow_state);
                startActivity(intent);
                break;


            case R.id.iv_collect:
                setFocusState();
                break;

            case R.id.iv_next_more:
                showPop();
                break;


            case R.id.iv_logo:
                // The viewer opens only after at least one logo URL has been parsed.
                if (logo != null) {
                    if (logo.size() > 0) {
                        showLogoPop();

                    }
                }
                break;
            // Each tab case sets its own underline, colours and filter icon and also moves the
            // pager. When the page actually changes, onPageSelected applies the same styling again
            // for pages 0 to 2.
            case R.id.rl_all:

                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                viewPager.setCurrentItem(0);
                tv_all.setTextColor(Color.parseColor("#f39700"));
                tv_discount.setTextColor(Color.parseColor("#000000"));
                tv_show.setTextColor(Color.parseColor("#000000"));
                tv_classly.setTextColor(Color.parseColor("#000000"));
                iv_search.setBackgroundResource(R.mipmap.btn_shaixuan);
                iv_classly.setBackgroundResource(R.mipmap.btn_shaixuan_default);
                break;

            case R.id.rl_discount:
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);

                viewPager.setCurrentItem(1);
                tv_all.setTextColor(Color.parseColor("#000000"));
                tv_discount.setTextColor(Color.parseColor("#f39700"));
                tv_show.setTextColor(Color.parseColor("#000000"));
                tv_classly.setTextColor(Color.parseColor("#000000"));
                iv_search.setBackgroundResource(R.mipmap.btn_shaixuan_default);
                iv_classly.setBackgroundResource(R.mipmap.btn_shaixuan_default);

                break;
            case R.id.rl_show:
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.GONE);
                viewPager.setCurrentItem(2);
                tv_all.setTextColor(Color.parseColor("#000000"));
                tv_discount.setTextColor(Color.parseColor("#000000"));
                tv_show.setTextColor(Color.parseColor("#f39700"));
                tv_classly.setTextColor(Color.parseColor("#000000"));
                iv_search.setBackgroundResource(R.mipmap.btn_shaixuan_default);
                iv_classly.setBackgroundResource(R.mipmap.btn_shaixuan_default);

                break;
            // Sort has no page of its own. It restyles the tabs, leaves the pager where it is and
            // opens the sort popup, whose options then move the pager to page 0.
            case R.id.rl_classly:
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.VISIBLE);
                tv_all.setTextColor(Color.parseColor("#000000"));
                tv_discount.setTextColor(Color.parseColor("#000000"));
                tv_show.setTextColor(Color.parseColor("#000000"));
                tv_classly.setTextColor(Color.parseColor("#f39700"));
                iv_search.setBackgroundResource(R.mipmap.btn_shaixuan_default);
                iv_classly.setBackgroundResource(R.mipmap.btn_shaixuanxuanzhong);

                showSortPop();
                break;


            // Posts "1" on the same String channel as the sort codes and leaves any action to the
            // subscribers.
            case R.id.iv_search:
                EventBus.getDefault().post("1");
                break;





            default:
                break;
        }
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. mobile comes
     * from store_info, so before that response arrives the URI is tel:null.
     */
    private void goToPhone() {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:" + mobile));
        startActivity(phoneIntent);
    }

    //收藏或取消收藏该店铺
    private void setFocusState() {
        // A logged-out user is sent to the login screen and no request is made.
        if (Configure.USER == null) {
            goActivity(LoginActivity.class);
            return;
        }
        // follow_state is null until store_info has been parsed, so a tap before then does
        // nothing.
        if (follow_state == null) {
            return;
        }
        StringRequest request = new StringRequest(NetUrl.getNetUrl("collection"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        // "0" sends action=add and "1" sends action=del. Any other value sends the request without
        // an action parameter.
        if (follow_state.equals("0")) {
            request.add("action", "add");
        } else if (follow_state.equals("1")) {
            request.add("action", "del");
        }

        request.add("type", "3");
        request.add("collect", store_id);
        // The response comes back under code 1, which re-fetches the store so the star updates.
        noHttpGet(1, request, true);
    }


    /**
     * Opens driving directions from the current location to the store. If the map app is not
     * installed, the same route opens in a browser instead. Configure.location must be
     * set. Errors, including a malformed intent URI, are only logged.
     */
    private void gotoGuide() {
        try {
            // The start point is Configure.location, and the destination is the lat, lon and
            // address extras from onCreate. A null extra is concatenated as the text null.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "origin=latlng:" + Configure.location.getLatitude() + "," + Configure.location.getLongitude() + "|name:我的位置" + //起点
                    "&destination=latlng:" + lat + "," + lon + "|name:" + address +  //终点
                    "&mode=driving" +//导航路线方式
                    "&referer=Autohome|GasStation#Intent;" +
                    "scheme=bdapp;" +
                    "package=com.baidu.BaiduMap;" +
                    "end");
            if (isInstallPackage("com.baidu.BaiduMap")) {
                startActivity(intent); //启动调用
            } else {
                // The web fallback labels the destination with describe rather than address.
                Uri uri = Uri.parse(getWebBaiduMapUri(Configure.location.getLatitude() + "", Configure.location.getLongitude() + "", "我的位置", lat + "", lon + "", describe, Configure.City, "tmt"));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(webIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds a full-screen viewer of every logo URL, with one ImageView per URL loaded by Glide,
     * in an AutoScrollViewPager with a current/total counter. Callers must make sure logo is
     * non-empty first.
     */
    private void showLogoPop() {
        View v = LayoutInflater.from(this).inflate(R.layout.activity_preview, null, false);
        final AutoScrollViewPager vp=(AutoScrollViewPager)v.findViewById(R.id.viewPager);
        final TextView mNum=(TextView )v. findViewById(R.id.tv_num);
        TextView mAllNum=(TextView)v. findViewById(R.id.tv_allNum);


        // list is a field shared with the page listener and the touch handler. It is cleared
        // before refilling so views from an earlier opening are not kept.
        list.clear();
        for (int i = 0; i <logo.size(); i++) {
            ImageView photoView = new ImageView(this);
            Glide.with(this).load(logo.get(i)).asBitmap().into(photoView);
            list.add(photoView);
        }
        // Shows the total as, for example, /3, while tv_num shows the current index.
        mAllNum.setText("/"+logo.size());
        vp.setAdapter(new PreviewAdapter(list,this ));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Maps the pager index into the range 0 to size-1 and then shows it one-based.
                // With three logos, index 4 gives 4 % 3 = 1, so the counter shows 2.
                int realCurrent = i % list.size();
                mNum.setText(""+(realCurrent+1));
                Log.e("我的下标为",""+(realCurrent+1));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mPop = new PopupWindow(v,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Any touch on the content, not only outside it, clears the views and closes the viewer.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                list.clear();
                mPop.dismiss();
                return true;
            }
        });
        mPop.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window to 70% while the viewer is open; onDismiss restores it.
        backgroundAlpha(0.7f);
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(mLogo, Gravity.CENTER, 0, 0);


    }


    //弹出更多菜单
    private void showPop() {
        // Drop-down menu under the more icon, with share, home, call and details entries. Unlike
        // the other popups it does not dim the window, but onDismiss still sets the alpha back to
        // 1.
        View v = LayoutInflater.from(this).inflate(R.layout.pop_nearly_more, null, false);
        ConstraintLayout cl_share = (ConstraintLayout) v.findViewById(R.id.cl_share);
        ConstraintLayout cl_home = (ConstraintLayout) v.findViewById(R.id.cl_home);
        ConstraintLayout cl_phone = (ConstraintLayout) v.findViewById(R.id.cl_phone);
        ConstraintLayout cl_details = (ConstraintLayout) v.findViewById(R.id.cl_details);
        mPop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the client to be installed; otherwise a toast is shown. The menu
                // closes in both cases.
                if (api.isWXAppInstalled()) shareProduct(); else showToast("您还未安装微信客户端");
                mPop.dismiss();
            }
        });

        cl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the main screen and finishes this activity.
                Intent intent = new Intent(ShopDetailActivity.this, MainActivity.class);
                startActivityForResult(intent, 1);
                finish();
            }
        });


        cl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same dial intent as goToPhone, with the same tel:null result before
                // store_info arrives.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:" + mobile));
                startActivity(phoneIntent);
                mPop.dismiss();
            }
        });


        cl_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Passes the same extras as the rl_name case in onClick. Keep the two lists in
                // step when adding fields.
                Intent intent = new Intent(ShopDetailActivity.this, NearlyDetailsActivity.class);
                intent.putExtra("store_id", store_id);
                intent.putExtra("address", address);
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                intent.putStringArrayListExtra("logo", logo);
                intent.putExtra("name", store_name);
                intent.putExtra("brand", brand);
                intent.putExtra("focus", store_type);
                intent.putExtra("phone", mobile);
                intent.putExtra("license", license);
                intent.putExtra("follow_state", follow_state);
                startActivity(intent);
                mPop.dismiss();
            }
        });

        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        mPop.showAsDropDown(iv_next_more);

    }

    //分享首页
    private void shareProduct() {
        //1. 初始化一个WXMiniProgramObject，填充相关参数
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.webpageUrl = "http://www.qq.com";                // 兼容低版本的网页链接
        miniProgramObj.userName = "MINI_PROGRAM_ID_PLACEHOLDER";     // 小程序原始id
        //2. 初始化一个WXMediaMessage对象，填充标题、描述
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // The title is the store name from store_info. It is null if the user shares before that
        // response has been parsed.
        msg.title = store_name;                      // 小程序消息title
        msg.description = "商家分享";

        // The thumbnail comes from the logo downloaded in obtainJsonData, once that download has
        // finished. comBitmapOption leaves mBitmap usable, so it can be used for later shares.
        Bitmap thumb = mBitmap;
        if (thumb != null) {
            msg.thumbData = comBitmapOption(thumb);
        }
        //3. 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "miniProgram" followed by the current milliseconds, so each request gets a
        // distinct transaction tag for matching the client's reply.
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // WXSceneSession sends the card into a chat rather than to moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;               // 目标场景
        // 调用api接口发送数据到微信
        api.sendReq(req);
        // The share-points request needs a user id, so it is sent only when a user is logged in.
        // It is sent as soon as the request is handed to the client, whatever the user then does
        // there.
        if (Configure.USER != null) {
            shareAdd();
        }
    }

    private  String buildTransaction(final String type) {
        // For type "a" and a clock reading of 123 the result is "a123". A null type gives just the
        // milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * 将Bitmap按采样率(Options)压缩，直到不超过32KB。
     *
     * @param bitmap
     * @return
     */
    public static byte[]  comBitmapOption(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteArrayInputStream input = null;
        // output first holds the original bitmap as PNG. Every later pass decodes from output's
        // bytes, which start with that original image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The sample size starts at 1, so the first loop pass uses 2. That halves width and height
        // and leaves about a quarter of the pixels.
        int options = 1;
        // 创建操作图片用的对象
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        byte[] allbitmap=new byte[0];
        // The first measurement keeps the caller's bitmap. Later measurements recycle each decoded
        // copy once its size has been taken.
        allbitmap = bmpToByteArray(bitmap, false);
        // The limit is 32 * 1024 = 32768 bytes. A 40000-byte PNG goes round the loop at least
        // once, while a 30000-byte one is returned as is.
        while (allbitmap.length > 32 * 1024) { // 循环判断压缩后图片是否大于32kb,大于继续压缩
            options++;
            input = new ByteArrayInputStream(output.toByteArray());// 输入流
            bitmapOptions.inSampleSize = options;// 设置缩放比例

            // BitmapFactory rounds inSampleSize down to a power of two, so a value of 3 decodes
            // the same as 2.
            bitmap = BitmapFactory.decodeStream(input, null,
                    bitmapOptions);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

            allbitmap = bmpToByteArray(bitmap, true);
        }

        try {
            output.close();
            if (input != null) {
                input.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the last PNG that was measured, which shareProduct uses as thumbData.
        return allbitmap;
    }

    /**
     * Encodes as PNG, which is lossless, so the quality of 100 has no effect and the size only
     * drops as the pixel count drops. When needRecycle is true, the bitmap cannot be used after
     * this call.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sent under request code 3, and only from shareProduct after a logged-in share.
     * Configure.USER must be non-null here.
     */
    public void shareAdd() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("share_integral"));
        request.add("userid", Configure.USER.getUid());
        noHttpGet(3, request, true);
    }


    //创建PopupWindow显示排序方式
    private void showSortPop() {
        // The views are inflated anew each time the popup opens, so the highlighted option is not
        // remembered between openings.
        View presentView = LayoutInflater.from(this).inflate(R.layout.pop_sort_more, null, false);
        RelativeLayout rl_default = (RelativeLayout) presentView.findViewById(R.id.rl_default);
        RelativeLayout rl_sales_volume = (RelativeLayout) presentView.findViewById(R.id.rl_sales_volume);
        RelativeLayout rl_high = (RelativeLayout) presentView.findViewById(R.id.rl_high);
        RelativeLayout rl_low = (RelativeLayout) presentView.findViewById(R.id.rl_low);
        TextView tv_default = (TextView) presentView.findViewById(R.id.tv_default);
        TextView tv_sales_volume = (TextView) presentView.findViewById(R.id.tv_sales_volume);
        TextView tv_high = (TextView) presentView.findViewById(R.id.tv_high);
        TextView tv_low = (TextView) presentView.findViewById(R.id.tv_low);
        mPop = new PopupWindow(presentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Each option highlights its own label, returns the pager to the products page and posts
        // its code. rl_default posts 0, rl_sales_volume 2, rl_high 3 and rl_low 4, while code 1
        // comes from the filter icon instead.
        rl_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_default.setTextColor(Color.parseColor("#f39700"));
                tv_sales_volume.setTextColor(Color.parseColor("#000000"));
                tv_high.setTextColor(Color.parseColor("#000000"));
                tv_low.setTextColor(Color.parseColor("#000000"));
                viewPager.setCurrentItem(0);
                EventBus.getDefault().post("0");
                mPop.dismiss();

            }
        });

        rl_sales_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_default.setTextColor(Color.parseColor("#000000"));
                tv_sales_volume.setTextColor(Color.parseColor("#f39700"));
                tv_high.setTextColor(Color.parseColor("#000000"));
                tv_low.setTextColor(Color.parseColor("#000000"));
                viewPager.setCurrentItem(0);
                EventBus.getDefault().post("2");
                mPop.dismiss();

            }
        });


        rl_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_default.setTextColor(Color.parseColor("#000000"));
                tv_sales_volume.setTextColor(Color.parseColor("#000000"));
                tv_high.setTextColor(Color.parseColor("#f39700"));
                tv_low.setTextColor(Color.parseColor("#000000"));
                viewPager.setCurrentItem(0);

                EventBus.getDefault().post("3");
                mPop.dismiss();
            }
        });

        rl_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_default.setTextColor(Color.parseColor("#000000"));
                tv_sales_volume.setTextColor(Color.parseColor("#000000"));
                tv_high.setTextColor(Color.parseColor("#000000"));
                tv_low.setTextColor(Color.parseColor("#f39700"));
                viewPager.setCurrentItem(0);
                EventBus.getDefault().post("4");
                mPop.dismiss();
            }
        });

        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        // Dims the window to 50% while the list is open; the shared onDismiss restores it.
        backgroundAlpha(0.5f);
        mPop.setOnDismissListener(this);
        mPop.showAsDropDown(rl_classly);
    }


    /**
     * Sets the alpha of this activity's whole window, where 0 is transparent and 1 is opaque. The
     * popups set 0.7 or 0.5, and onDismiss sets 1.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Registered on all three popups, so closing any of them, by a tap, an outside touch or
        // back, brings the window back to full opacity.
        backgroundAlpha(1.0f);
    }


}
