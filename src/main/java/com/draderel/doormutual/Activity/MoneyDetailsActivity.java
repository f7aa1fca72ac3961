/*
 * Shows a paged list of balance records with three header tabs that work as page switches. The
 * list of three Banlance_AllFragment pages is built once in onCreate, each from a filter string
 * ("", "2", "1") and the "member" value stored in the "member" preferences file. Tab and page stay
 * in step in both directions: a tap on a tab moves the ViewPager through onClick, and a page
 * change restyles the tabs through the page-change listener. The order in which pages are added to
 * mList fixes which tab maps to which page.
 */
package com.draderel.doormutual.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draderel.doormutual.Adapter.User.VipAccountManagerPagerAdapter;
import com.draderel.doormutual.Fragment.User.Banlance_AllFragment;
import com.draderel.doormutual.R;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Binds its views by annotation and handles clicks itself; no network request is started here, so
 * the two response hooks only do base handling.
 */
public class MoneyDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String level;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    private VipAccountManagerPagerAdapter mAdapter;
    /**
     * Page index equals list position, so onClick and onPageSelected both depend on pages being
     * added in the order left, centre, right.
     */
    private List<Fragment> mList = new ArrayList<>();

    /**
     * Launches this screen with a plain intent and no extras, because everything the pages need is
     * read from preferences in onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MoneyDetailsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_details);
        ButterKnife.bind(this);

        // When no member value has been saved, the empty-string default is passed to every page
        // rather than null.
        SharedPreferences pre = getSharedPreferences("member", Context.MODE_PRIVATE);
        String member = pre.getString("member", "");
        // Page 0 (left tab) gets filter "", page 1 (centre tab) gets "2" and page 2 (right tab)
        // gets "1"; note the centre and right filters are not in numeric order.
        mList.add(Banlance_AllFragment.newInstance("", member));
        mList.add(Banlance_AllFragment.newInstance("2", member));
        mList.add(Banlance_AllFragment.newInstance("1", member));
        mAdapter = new VipAccountManagerPagerAdapter(getSupportFragmentManager(), mList);
        mViewPager.setAdapter(mAdapter);
        // The page-change listener is registered after this call, so it does not style the tabs
        // for the first page; only later page changes restyle them.
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    tv_left.setBackgroundResource(R.drawable.bg_f39700_15_80);
                    tvRight.setBackgroundResource(R.drawable.bg_round__ffffff);
                    tvCenter.setBackgroundResource(R.drawable.bg_round__ffffff);
                    tv_left.setTextColor(Color.parseColor("#f39700"));
                    tvRight.setTextColor(Color.parseColor("#CC000000"));
                    tvCenter.setTextColor(Color.parseColor("#CC000000"));
                } else if (position == 1) {
                    tv_left.setBackgroundResource(R.drawable.bg_round__ffffff);
                    tvCenter.setBackgroundResource(R.drawable.bg_f39700_15_80);
                    tvRight.setBackgroundResource(R.drawable.bg_round__ffffff);
                    tv_left.setTextColor(Color.parseColor("#CC000000"));
                    tvCenter.setTextColor(Color.parseColor("#f39700"));
                    tvRight.setTextColor(Color.parseColor("#CC000000"));
                } else if (position == 2) {
                    tv_left.setBackgroundResource(R.drawable.bg_round__ffffff);
                    tvCenter.setBackgroundResource(R.drawable.bg_round__ffffff);
                    tvRight.setBackgroundResource(R.drawable.bg_f39700_15_80);
                    tv_left.setTextColor(Color.parseColor("#CC000000"));
                    tvCenter.setTextColor(Color.parseColor("#CC000000"));
                    tvRight.setTextColor(Color.parseColor("#f39700"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The same listener serves the back button and all three tabs; onClick tells them apart by
        // view id.
        rlBack.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tvCenter.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void obtainErrorData(JSONObject jsonObject) {
        super.obtainErrorData(jsonObject);
        // Shows the inherited errorMsg after the base error handling has run.
        showToast(errorMsg);
    }

    @Override
    protected void ObtainJsonData(int what, Response<String> response) {
        super.ObtainJsonData(what, response);
    }

    @Override
    public void onClick(View v) {
        // Each tab only moves the pager, and the restyling follows from onPageSelected; ids not
        // listed are ignored.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_center:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_left:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_right:
                mViewPager.setCurrentItem(2);
                break;
        }
    }
}
