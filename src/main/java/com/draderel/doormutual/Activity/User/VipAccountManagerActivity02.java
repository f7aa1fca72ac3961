/*
 * A three-tab screen where tapping a tab label or swiping moves a ViewPager between three
 * fragments, for city masters, service workers and normal users. The page listener keeps the
 * labels in step: the chosen tab gets the highlight colour and the other two the plain one. For
 * pages 0 and 1 it also changes the tvPhone header text. Only the normal-user fragment receives
 * the "server" extra from the starting intent.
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
import com.draderel.doormutual.Fragment.NormalUserFragment;
import com.draderel.doormutual.Fragment.User.CityMasertManagerFragment;
import com.draderel.doormutual.Fragment.User.ServerWorkFragment;
import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.List;

public class VipAccountManagerActivity02 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_cityMaster)
    TextView tvCityMaster;
    @BindView(R.id.tv_serverWorker)
    TextView tvServerWorker;
    @BindView(R.id.tv_normalUser)
    TextView tvNormalUser;
    @BindView(R.id.viewPager2)
    ViewPager mViewPager;
    private VipAccountManagerPagerAdapter mAdapter;
    private String mServer;
    /**
     * The order of fragments fixes the page indices 0, 1 and 2 that onPageSelected and onClick
     * rely on.
     */
    private List<Fragment> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_account_manager);
        ButterKnife.bind(this);
        mServer = getIntent().getStringExtra("server");
        mList.add(new CityMasertManagerFragment());
        mList.add(new ServerWorkFragment());
        mList.add(NormalUserFragment.newInstance(mServer));
        mAdapter = new VipAccountManagerPagerAdapter(getSupportFragmentManager(), mList);
        mViewPager.setAdapter(mAdapter);
        // The listener is set only after this call and page 0 is already current, so the first
        // tab's colours and header text come from the layout, not from onPageSelected.
        mViewPager.setCurrentItem(0);
        rlBack.setOnClickListener(this);
        tvCityMaster.setOnClickListener(this);
        tvServerWorker.setOnClickListener(this);
        tvNormalUser.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch sets all three label colours, so the one chosen before does not stay
                // highlighted.
                if (position == 0) {
                    tvCityMaster.setTextColor(Color.parseColor("#f39700"));
                    tvServerWorker.setTextColor(Color.parseColor("#CC000000"));
                    tvNormalUser.setTextColor(Color.parseColor("#CC000000"));
                    tvPhone.setText("本月销售额");
                } else if (position == 1) {
                    tvCityMaster.setTextColor(Color.parseColor("#CC000000"));
                    tvServerWorker.setTextColor(Color.parseColor("#f39700"));
                    tvNormalUser.setTextColor(Color.parseColor("#CC000000"));
                    tvPhone.setText("服务次数");
                } else if (position == 2) {
                    tvCityMaster.setTextColor(Color.parseColor("#CC000000"));
                    tvServerWorker.setTextColor(Color.parseColor("#CC000000"));
                    tvNormalUser.setTextColor(Color.parseColor("#f39700"));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // The label ids map to pages 0, 2 and 1, matching the order in which the fragments
            // were added.
            case R.id.tv_cityMaster:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_normalUser:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.tv_serverWorker:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
