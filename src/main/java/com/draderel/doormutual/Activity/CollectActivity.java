/*
 * Shows the user's saved products and saved shops. Two fragments are paged by a ViewPager that is
 * linked to a TabLayout, and two buttons can also swap a fragment into R.id.content. onCreate gets
 * the fragment manager before initCreatActivity, so it is ready before any click can reach
 * onClick. The views that initEvents wires up come from initViews. Each button tap highlights its
 * own button, resets the other one, and replaces the content container with a fragment that is
 * created on first use and kept after that.
 */
package com.draderel.doormutual.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.draderel.doormutual.Adapter.TabFragmentAdapter;
import com.draderel.doormutual.Fragment.CollectProductFragment;
import com.draderel.doormutual.Fragment.CollectShopFragment;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.ItemHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ItemHeadLayout actionBar;
    private Button productBtn;
    private Button shopBtn;
    private CollectProductFragment productFragment;
    private CollectShopFragment shopFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        fragmentManager = getSupportFragmentManager();
        initCreatActivity( R.layout.activity_collect );

        List<String> list = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();

        // The titles are listed in the same order as fragmentList, so tab 0 is saved products and
        // tab 1 is saved manufacturers.
        list.add( "产品收藏" );
        list.add( "厂家收藏" );
        fragmentList.add(new CollectProductFragment());
        fragmentList.add( new CollectShopFragment() );
        ViewPager viewPager =(ViewPager)findViewById( R.id.viewpager );
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(),fragmentList,list);
        viewPager.setAdapter(adapter);
        // A limit of 5 is higher than the two pages, so both fragments stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager( viewPager );//将TabLayout和ViewPager关联起来
        // The tabs are rebuilt from the adapter's page titles, which come from the list above.
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    protected void initViews() {
        actionBar = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        actionBar.back.setVisibility(View.VISIBLE);
        actionBar.title.setText("我的收藏");
        actionBar.title.setVisibility(View.VISIBLE);
        productBtn = (Button)findViewById(R.id.btn_good);
        shopBtn = (Button)findViewById(R.id.btn_shop);
    }

    @Override
    protected void initEvents() {
        actionBar.back.setOnClickListener(this);
        productBtn.setOnClickListener(this);
        shopBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun on every click, but only the two button branches commit it; the
        // back branch leaves it unused.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            // The back view is matched by action_bar_back, the id of the ItemHeadLayout back view
            // that initEvents registers.
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.btn_good:
                productBtn.setBackgroundResource(R.mipmap.bt_collect_l);
                productBtn.setTextColor(Color.parseColor("#FFFFFF"));
                shopBtn.setTextColor(Color.parseColor("#333333"));
                // View.setBackground exists only from API 16 (JELLY_BEAN), so on older devices the
                // other button keeps its highlighted background.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    shopBtn.setBackground(null);
                }
                // The fragment is created lazily and then reused, so later taps replace the
                // container with the same instance. It is separate from the instance that the
                // ViewPager holds.
                if (productFragment == null) {
                    productFragment = new CollectProductFragment();
                }
                transaction.replace(R.id.content,productFragment);
                transaction.commit();
                break;
            case R.id.btn_shop:
                shopBtn.setBackgroundResource(R.mipmap.bt_collect_r);
                shopBtn.setTextColor(Color.parseColor("#FFFFFF"));
                productBtn.setTextColor(Color.parseColor("#333333"));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    productBtn.setBackground(null);
                }
                if (shopFragment == null) {
                    shopFragment = new CollectShopFragment();
                }
                transaction.replace(R.id.content,shopFragment);
                transaction.commit();
                break;
        }
    }
}
