/*
 * Shop home page. It reads the shop id from the intent, saves it under "shopID" in the "data"
 * preferences, and requests the shop detail with what code 0. It builds three tabs: products,
 * activities and introduction. The detail reply fills the header texts and images, sets the static
 * shopUrl, and appends the shop's tickets to mTicklist, which was put into the activities
 * fragment's arguments. If that fragment is already added, it is detached and re-attached so its
 * view is rebuilt. listToString turns a list into a Base64 string of its Java-serialized form.
 */
package com.draderel.doormutual.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.TabFragmentAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.ShopActivityFragment;
import com.draderel.doormutual.Fragment.ShopJieShaoFragment;
import com.draderel.doormutual.Fragment.ShopProductFragment;
import com.draderel.doormutual.JavaBean.ShopBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Widget.WrapContentHeightViewPager;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 商家主页
 */

public class StoreActivity extends BaseActivity {
    /**
     * Static, so it holds the intro of whichever shop loaded last, across instances.
     */
    public static String shopUrl;
    @BindView(R.id.vp)
    WrapContentHeightViewPager mViewPager;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.tv_shopname)
    TextView shopNameTV;
    @BindView(R.id.img_shop_bg)
    ImageView shopBGSDV;
    @BindView(R.id.img_shop)
    ImageView shopIconSDV;
    private ShopBean shopBean;
    private ShopProductFragment productFragment;

    //全部产品数据
    private ArrayList<ShopBean.ShopProduct> productList = new ArrayList<>();
    /**
     * Coupon list handed to the activities tab through its arguments and filled from the detail
     * reply.
     */
    ArrayList<ShopBean.Ticket> mTicklist = new ArrayList<>();
    private int page = 1;
    private boolean isRefresh = true;

    private ShopActivityFragment activityFragment;
    private ShopJieShaoFragment jieShaoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystore_2);
        ButterKnife.bind(this);
        initData();
    }

    private String shopID;

    /**
     * 初始化数据源
     */
    private void initData() {
        rlRight.setAlpha((float) 0.3);
        shopID = getIntent().getStringExtra("shopid");
        getShopDetail(shopID);
        // commit writes synchronously, so the id is stored before this method goes on.
        SharedPreferences.Editor editor = getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        editor.putString("shopID", shopID);
        editor.commit();

        // Titles and fragments are paired by index and must stay in the same order. The second tab
        // uses ShopActivityFragment and the third uses ShopJieShaoFragment.
        titleList.add("全部产品");
        titleList.add("商家活动");
        titleList.add("商家介绍");
        fragmentList.add(new ShopProductFragment());

        // The fragment reads its coupons from its arguments; the list is filled by the detail reply.
        activityFragment = new ShopActivityFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("couponsList", mTicklist);
        activityFragment.setArguments(args);
        fragmentList.add(activityFragment);

        fragmentList.add(new ShopJieShaoFragment());

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mViewPager.setAdapter(adapter);

        // With three pages, a limit of 3 keeps every page attached, so the activities fragment
        // stays added for the detach/attach refresh.
        mViewPager.setOffscreenPageLimit(3);

        mTab.setupWithViewPager(mViewPager);
        mTab.setTabsFromPagerAdapter(adapter);  //给Tabs设置适配器
    }


    /**
     * Sends what code 0 with page 1 and up to 99 rows for the shop and the configured city.
     */
    private void getShopDetail(String shopid) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("getBrandDetail"));
        request.add("businessid", shopid);
        request.add("page", 1);
        request.add("num", "99");
        request.add("city", Configure.City_District);
        noHttpGet(0, request);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 0) {
            // Parses the reply's data into a ShopBean; its title, visual and logo fill the header.
            shopBean = new Gson().fromJson(data, ShopBean.class);
            shopUrl = shopBean.getIntro();
            shopNameTV.setText(shopBean.getTitle());
            Glide.with(this).load(shopBean.getVisual()).into(shopBGSDV);
            Glide.with(this).load(shopBean.getLogo()).into(shopIconSDV);
            Bundle b = new Bundle();

            // Each what-0 reply appends, so a repeated reply would add the tickets twice; initData
            // sends the request only once.
            mTicklist.addAll(shopBean.getTicket());
            // Rebuilds the activities tab's view so it shows the coupons now in its arguments.
            activityFragment.getArguments().putString("couponTitle", shopBean.getTitle());
            // When the fragment is not yet added nothing more is done, and it gets the updated
            // arguments when it is attached. commitAllowingStateLoss lets this run even after the
            // activity's state has been saved, where commit would throw.
            if (activityFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().detach(activityFragment).attach(activityFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Every element must be Serializable, or writeObject throws an IOException that reaches the
     * caller. Base64.DEFAULT wraps the output with line breaks.
     */
    private static String listToString(List list) throws IOException {
        // 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        // writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
        oos.writeObject(list);
        // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String string = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
        // 关闭ObjectOutputStream
        oos.close();
        return string;
    }

}
