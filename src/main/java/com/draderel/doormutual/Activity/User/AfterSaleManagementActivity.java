/*
 * Shows two after-sale lists as the two pages of a ViewPager, each an AfterSaleFragment built with
 * the status argument "1" or "2", and keeps the two header tabs in step with the pager. Tapping a
 * tab moves the pager to that page, and swiping to a page fires onPageSelected, which recolors the
 * tabs so only the current one is highlighted. onCreate binds the views before initViews and
 * initDatas run, because both use the bound fields.
 */
package com.draderel.doormutual.Activity.User;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.VipAccountManagerPagerAdapter;
import com.draderel.doormutual.Fragment.User.AfterSaleFragment;
import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后管理
 */

public class AfterSaleManagementActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_state_01)
    TextView tvState01;
    @BindView(R.id.tv_state_02)
    TextView tvState02;
    @BindView(R.id.viewPager2)
    ViewPager mViewPager;

    private VipAccountManagerPagerAdapter mAdapter;
    /**
     * Holds the pages in order: index 0 is status "1" and index 1 is status "2", the positions the
     * tab handlers below rely on.
     */
    private List<Fragment> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersale_management);
        ButterKnife.bind(this);
        initViews();
        initDatas();
    }

    private void initDatas() {
        // The add order fixes the page positions, so reordering these lines would make each tab
        // open the other page.
        mList.add(AfterSaleFragment.newInstance("1")); //////////状态传递
        mList.add(AfterSaleFragment.newInstance("2"));
        mAdapter = new VipAccountManagerPagerAdapter(getSupportFragmentManager(), mList);
        mViewPager.setAdapter(mAdapter);
        // The listener is registered only after this call, so the tabs keep the colors they start
        // with until the first page change.
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist; any other position would leave both tab colors as
                // they are.
                if (position == 0) {
                    tvState01.setTextColor(Color.parseColor("#f39700"));
                    tvState02.setTextColor(Color.parseColor("#CC000000"));
                } else if (position == 1) {
                    tvState01.setTextColor(Color.parseColor("#CC000000"));
                    tvState02.setTextColor(Color.parseColor("#f39700"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initViews() {
        rlBack.setOnClickListener(this);
        tvState01.setOnClickListener(this);
        tvState02.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to the pager position of its fragment in mList.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_state_01:
                mViewPager.setCurrentItem(0);
                break;

            case R.id.tv_state_02:
                mViewPager.setCurrentItem(1);
                break;
        }
    }
}
