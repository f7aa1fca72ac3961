/*
 * Builds a discount management screen with four tabs: a ViewPager of fragments for all,
 * in-progress, not-started and finished discounts. Each fragment receives the launching intent's
 * server_number under the key "data". Tabs and pages are kept in step from both sides. Tapping a
 * tab label recolors the labels and moves the pager, and swiping the pager runs onPageSelected,
 * which applies the same coloring. Three buttons open separate screens for adding a discount, a
 * discount coupon or a gift coupon, and the back layout finishes the activity.
 */
package com.draderel.doormutual.Activity.discount;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.TabFragmentAdapter;
import com.draderel.doormutual.Fragment.discount.DiscountFragment_all;
import com.draderel.doormutual.Fragment.discount.DiscountFragment_finished;
import com.draderel.doormutual.Fragment.discount.DiscountFragment_notstart;
import com.draderel.doormutual.Fragment.discount.DiscountFragment_underway;
import com.draderel.doormutual.R;

import java.util.ArrayList;
import java.util.List;

public class DiscountManagerActivity extends BaseActivity implements View.OnClickListener {

    TextView add_discounts;
    TextView add_discount_coupon;
    TextView add_gift_coupon;
    private TextView tv_discount_all;
    private TextView tv_discount_underway;
    private TextView tv_discount_notstart;
    private TextView tv_discount_finished;
    private ViewPager viewPager;
    /**
     * Passed to TabFragmentAdapter as its title list; nothing in this class adds to it, so the
     * adapter receives it empty.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Page order is fixed by the order of the add calls in initViews: 0 all, 1 underway, 2 not
     * started, 3 finished. The switch cases in onPageSelected and the setCurrentItem indexes in
     * onClick depend on this order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The four fragment fields let initViews build each fragment once; a field that is already set
     * skips both creation and the add to fragmentList.
     */
    private DiscountFragment_all discountFragment_all;
    private DiscountFragment_underway discountFragment_underway;
    private DiscountFragment_notstart discountFragment_notstart;
    private DiscountFragment_finished discountFragment_finished;
    private RelativeLayout rl_back;
    /**
     * Copied into every fragment's arguments, so it must be set before initViews runs; a missing
     * extra makes it null, and every bundle then carries null under "data".
     */
    private String server_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_manager);

        // Read before initViews because the fragment bundles built there take their "data" value
        // from this field.
        server_number = getIntent().getStringExtra("server_number");
        initViews();
    }

    @Override
    public void initViews() {
        //返回
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        //添加优惠
        add_discounts = findViewById(R.id.add_discounts);
        add_discounts.setOnClickListener(this);

        //添加优惠券
        add_discount_coupon = findViewById(R.id.add_discount_coupon);
        add_discount_coupon.setOnClickListener(this);

        //添加赠品券
        add_gift_coupon = findViewById(R.id.add_gift_coupon);
        add_gift_coupon.setOnClickListener(this);

        //全部优惠标签
        tv_discount_all = findViewById(R.id.tv_discount_all);
        tv_discount_all.setOnClickListener(this);

        //进行中标签
        tv_discount_underway = findViewById(R.id.tv_discount_underway);
        tv_discount_underway.setOnClickListener(this);

        //未开始标签
        tv_discount_notstart = findViewById(R.id.tv_discount_notstart);
        tv_discount_notstart.setOnClickListener(this);

        //已结束标签
        tv_discount_finished = findViewById(R.id.tv_discount_finished);
        tv_discount_finished.setOnClickListener(this);

        //viewpager
        viewPager = findViewById(R.id.viewPager);

        //全部优惠
        if (discountFragment_all == null) {
            discountFragment_all = new DiscountFragment_all();
            Bundle bundle1 = new Bundle();
            bundle1.putString("data", server_number);
            discountFragment_all.setArguments(bundle1);
            fragmentList.add(discountFragment_all);
        }

        //进行中优惠
        if (discountFragment_underway == null) {
            discountFragment_underway = new DiscountFragment_underway();
            Bundle bundle2 = new Bundle();
            bundle2.putString("data", server_number);
            // The three filtered fragments get "state" values "1", "2" and "3" in tab order, while
            // the all fragment gets no "state" key at all.
            bundle2.putString("state", "1");
            discountFragment_underway.setArguments(bundle2);
            fragmentList.add(discountFragment_underway);
        }

        //未开始优惠
        if (discountFragment_notstart == null) {
            discountFragment_notstart = new DiscountFragment_notstart();
            Bundle bundle3 = new Bundle();
            bundle3.putString("data", server_number);
            bundle3.putString("state", "2");
            discountFragment_notstart.setArguments(bundle3);
            fragmentList.add(discountFragment_notstart);
        }

        //已结束优惠
        if (discountFragment_finished == null) {
            discountFragment_finished = new DiscountFragment_finished();
            Bundle bundle4 = new Bundle();
            bundle4.putString("data", server_number);
            bundle4.putString("state", "3");
            discountFragment_finished.setArguments(bundle4);
            fragmentList.add(discountFragment_finished);
        }

        // The adapter is built only after all four fragments are in fragmentList, so the pager
        // starts with exactly four pages.
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(adapter);

        //监听ViewPager页面的变化
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For each page index, the matching label gets the highlight color "#f39700" and
                // the other three get black. For example, swiping to page 2 highlights
                // tv_discount_notstart only.
                switch (position) {
                    //全部优惠
                    case 0:
                        tv_discount_all.setTextColor(Color.parseColor("#f39700"));
                        tv_discount_underway.setTextColor(Color.parseColor("#000000"));
                        tv_discount_notstart.setTextColor(Color.parseColor("#000000"));
                        tv_discount_finished.setTextColor(Color.parseColor("#000000"));
                        break;
                    //进行中优惠
                    case 1:
                        tv_discount_all.setTextColor(Color.parseColor("#000000"));
                        tv_discount_underway.setTextColor(Color.parseColor("#f39700"));
                        tv_discount_notstart.setTextColor(Color.parseColor("#000000"));
                        tv_discount_finished.setTextColor(Color.parseColor("#000000"));
                        break;
                    //未开始优惠
                    case 2:
                        tv_discount_all.setTextColor(Color.parseColor("#000000"));
                        tv_discount_underway.setTextColor(Color.parseColor("#000000"));
                        tv_discount_notstart.setTextColor(Color.parseColor("#f39700"));
                        tv_discount_finished.setTextColor(Color.parseColor("#000000"));
                        break;
                    //已结束优惠
                    case 3:
                        tv_discount_all.setTextColor(Color.parseColor("#000000"));
                        tv_discount_underway.setTextColor(Color.parseColor("#000000"));
                        tv_discount_notstart.setTextColor(Color.parseColor("#000000"));
                        tv_discount_finished.setTextColor(Color.parseColor("#f39700"));
                        break;
                    // Any index outside 0 to 3 leaves the label colors unchanged.
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            //返回
            case R.id.rl_back:
                // Only the back layout closes the screen; the add buttons start new activities on
                // top of it.
                finish();
                break;

            //添加-优惠
            case R.id.add_discounts:
                // None of the three add screens receives server_number or any other extra from
                // this activity.
                intent = new Intent(DiscountManagerActivity.this, DiscountsActivity.class);
                startActivity(intent);
                break;

            //添加-优惠券
            case R.id.add_discount_coupon:
                Intent intent1 = new Intent(DiscountManagerActivity.this, DiscountCouponActivity.class);
                startActivity(intent1);
                break;

            //添加-赠品券
            case R.id.add_gift_coupon:
                Intent intent2 = new Intent(DiscountManagerActivity.this, GiftCouponActivity.class);
                startActivity(intent2);
                break;

            //所有优惠标签
            case R.id.tv_discount_all:
                // Colors are set before the page changes, using the same scheme as onPageSelected.
                // When setCurrentItem moves to a different page, the listener reapplies identical
                // colors, so the two paths always agree.
                tv_discount_all.setTextColor(Color.parseColor("#f39700"));
                tv_discount_underway.setTextColor(Color.parseColor("#000000"));
                tv_discount_notstart.setTextColor(Color.parseColor("#000000"));
                tv_discount_finished.setTextColor(Color.parseColor("#000000"));
                viewPager.setCurrentItem(0);
                break;

            //进行中优惠标签
            case R.id.tv_discount_underway:
                tv_discount_all.setTextColor(Color.parseColor("#000000"));
                tv_discount_underway.setTextColor(Color.parseColor("#f39700"));
                tv_discount_notstart.setTextColor(Color.parseColor("#000000"));
                tv_discount_finished.setTextColor(Color.parseColor("#000000"));
                // The indexes passed to setCurrentItem must match the order of fragmentList, since
                // the pager has no other mapping from label to page.
                viewPager.setCurrentItem(1);
                break;

            //未开始优惠
            case R.id.tv_discount_notstart:
                tv_discount_all.setTextColor(Color.parseColor("#000000"));
                tv_discount_underway.setTextColor(Color.parseColor("#000000"));
                tv_discount_notstart.setTextColor(Color.parseColor("#f39700"));
                tv_discount_finished.setTextColor(Color.parseColor("#000000"));
                viewPager.setCurrentItem(2);
                break;

            //已结束优惠
            case R.id.tv_discount_finished:
                tv_discount_all.setTextColor(Color.parseColor("#000000"));
                tv_discount_underway.setTextColor(Color.parseColor("#000000"));
                tv_discount_notstart.setTextColor(Color.parseColor("#000000"));
                tv_discount_finished.setTextColor(Color.parseColor("#f39700"));
                viewPager.setCurrentItem(3);
                break;

            default:
                break;
        }
    }
}
