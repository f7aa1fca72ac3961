/*
 * Shows the signed-in user's coupons in two ways. Three tabs hold FragmentCoupon pages, labelled
 * unused, used and expired. A ListView is filled from the myticket reply. Tapping a listed coupon
 * opens a WeChat/QQ share panel whose link carries that coupon's code. The coupon_get button opens
 * CouponReceiveActivity with request code 0. When that screen returns RESULT_OK, the first tab's
 * fragment, kept in the valid field, reloads its coupons.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.draderel.doormutual.Adapter.CouponAdapter;
import com.draderel.doormutual.Adapter.TabFragmentAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.FragmentCoupon;
import com.draderel.doormutual.JavaBean.CouponBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  个人中心---优惠券
 * */
public class CouponActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Coupon list filled from the myticket reply; its footer row sits after the last coupon, at a
     * position equal to the coupon count.
     */
    private ListView mListView;
    private TextView toSeeTV, invalidTV;
    private ArrayList<CouponBean.ValidBean> arrayList = new ArrayList<>();
    CouponAdapter adapter;
    /**
     * Last parsed myticket reply; onItemClick reads its valid list, so it is set only once a what
     * == 0 reply has been handled.
     */
    CouponBean couponBean;
    /**
     * Kept so onActivityResult can tell the first tab (type "1") to reload its coupons.
     */
    private FragmentCoupon valid;
    private RelativeLayout changeRL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_coupon);
        // Tab titles and fragments are matched by index: title i labels fragment i, so both lists
        // must be appended in the same order.
        List<String> mTabList2 = new ArrayList<>();
        List<Fragment> list = new ArrayList<>();
        mTabList2.add("未使用");
        mTabList2.add("已使用");
        mTabList2.add("已过期");
        valid = new FragmentCoupon();
        // All three pages are the same FragmentCoupon class, told apart only by their "type"
        // argument: "1", "2" and "3" for the tabs in order.
        Bundle bundle = new Bundle();
        bundle.putString("type","1");
        valid.setArguments(bundle);
        FragmentCoupon fragmentFuWuIng = new FragmentCoupon();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type","2");
        fragmentFuWuIng.setArguments(bundle1);
        FragmentCoupon fragmentFuWuEnd = new FragmentCoupon();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type","3");
        fragmentFuWuEnd.setArguments(bundle2);
        // 添加不同type到数据源
        list.add(valid);
        list.add(fragmentFuWuIng);
        list.add(fragmentFuWuEnd);
        ViewPager vp_tab = (ViewPager) this.findViewById(R.id.viewpager);
        TabLayout tab_title = findViewById(R.id.tab_layout);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), list, mTabList2);
        vp_tab.setAdapter(adapter);
        // A limit of 5 exceeds the three pages, so no page is destroyed while swiping, and the
        // first tab's fragment stays alive for the getCoupons call after a coupon is added.
        vp_tab.setOffscreenPageLimit(5);
        tab_title.setupWithViewPager(vp_tab);
        tab_title.setTabsFromPagerAdapter(adapter);

    }

    @Override
    protected void initViews() {
        // The reply to this request id 0 is handled in ObtainJsonData, which uses the mListView
        // found on the lines below.
        getData();
        toSeeTV = findViewById(R.id.invalid_coupon);
        mListView = findViewById(R.id.coupon_list);
        // Inflated with no parent and added as a footer, so it scrolls below the coupons and takes
        // one extra list position.
        View footer = LayoutInflater.from(this).inflate(R.layout.coupon_foot_layout, null);
        invalidTV = footer.findViewById(R.id.invalid_coupon_text);
        mListView.addFooterView(footer);
    }

    @Override
    protected void initEvents() {
        invalidTV.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        toSeeTV.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.coupon_get).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both back ids close the screen; coupon_get opens the receive screen with request code 0,
        // which onActivityResult checks.
        switch (v.getId()) {
            case R.id.invalid_coupon_text://失效优惠卷
                break;
            case R.id.invalid_coupon:
                break;
            case R.id.action_bar_back:
            case R.id.back:
                finish();
                break;
            case R.id.coupon_get:
                Intent intent = new Intent(CouponActivity.this,CouponReceiveActivity.class );
                startActivityForResult(intent,0);
                break;
        }
    }

    /**
     * 优惠券列表接口
     */
    public void getData() {
        // Identifies the user by uid and device from Configure.USER; request id 0 routes the reply
        // to the what == 0 branch of ObtainJsonData.
        StringRequest request = new StringRequest(NetUrl.getNetUrl("myticket"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        Log.d("SQY", "Coupon : request " + request.url());
        noHttpGet(0, request);
    }

    @Override
    protected void ObtainJsonData(int what, Response<String> response) {
        super.ObtainJsonData(what, response);
        if (what == 0) {
            // Gson fills List fields with ArrayList by default, which the cast below relies on.
            couponBean = new Gson().fromJson(response.get(), CouponBean.class);
            // Shows the list only when at least one valid coupon came back; otherwise the list
            // view is hidden.
            if (!couponBean.getValid().isEmpty() && couponBean.getValid().size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                adapter = new CouponAdapter(this, (ArrayList<CouponBean.ValidBean>) couponBean.getValid());
                mListView.setAdapter(adapter);
            } else {
                mListView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps on the footer: with 3 coupons the footer is position 3, and 3 >= 3 returns
        // before any sharing.
        if (position >= couponBean.getValid().size()) {
            return;
        }
        String desc = "我正在使用淘门通-门业商城，大家也来试试吧";
        // The share link appends uid, device and the tapped coupon's code as query values after
        // the appshare path.
        String app_shareUrl =NetUrl.getNewBaseUrl("account/appshare?userid=") + Configure.USER.getUid() +"&device=" + Configure.USER.getDevice() + "&code=" + couponBean.getValid().get(position).getCode() ;
        ShareAction shareAction = new ShareAction(CouponActivity.this);
        shareAction.setDisplayList(displaylist);
        shareAction.withText(desc);
        shareAction.withTargetUrl(app_shareUrl);
        // Each callback toasts the platform name with a success, error (plus the error's message)
        // or cancel notice.
        shareAction.setListenerList(new UMShareListener(){

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(CouponActivity.this, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(CouponActivity.this, share_media + " 分享失败啦" + throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(CouponActivity.this, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        });
        shareAction.open();
    }
    /**
     * Platforms offered in the share panel: WeChat and QQ only.
     */
    private SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ};
    /**
     * 添加优惠券返回
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Only a successful return from the receive screen (request code 0) reloads the unused tab;
       // a cancelled or failed claim leaves it as it is.
       if(requestCode==0&&resultCode==RESULT_OK){
           valid.getCoupons();
       }
    }
}
