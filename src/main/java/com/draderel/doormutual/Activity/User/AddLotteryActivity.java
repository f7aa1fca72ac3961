/*
 * Shows a form for adding one of four voucher kinds by reconfiguring one shared layout. onCreate
 * binds the views through Butter Knife and reads the kind from the launching intent's "type" extra
 * into mType. initViews then sets the title, shows or hides the condition, gift and amount views
 * for that kind, and registers this activity as the click listener. onClick swaps the selection
 * icons on the limit options and closes the screen on back.
 */
package com.draderel.doormutual.Activity.User;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.R;

/**
 * Acts as its own click listener, so every registered view is routed through the single onClick
 * switch, keyed by view id.
 */
public class AddLotteryActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_conditional)
    TextView tv_conditional;
    @BindView(R.id.ed_conditional)
    EditText ed_conditional;
    @BindView(R.id.rl_gift)
    RelativeLayout rl_gift;
    @BindView(R.id.ed_coupon)
    EditText ed_coupon;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.iv_limit_1)
    ImageView iv_limit_1;
    @BindView(R.id.ed_limit)
    EditText ed_limit;
    @BindView(R.id.iv_limit_2)
    ImageView iv_limit_2;
    @BindView(R.id.iv_limit_3)
    ImageView iv_limit_3;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    /**
     * Kind of voucher being added: "coupon", "cash", "discount" or "gift". It is set once in
     * onCreate, before initViews reads it.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lottery);
        // Binding must come before initViews, because the bound fields stay null until
        // ButterKnife.bind fills them from the inflated layout.
        ButterKnife.bind(this);
        // The launching intent must supply this extra, because switching on a null String in
        // initViews throws NullPointerException.
        mType = getIntent().getStringExtra("type");
        initViews();
    }

    @Override
    protected void initViews() {
        // Each case sets the visibility of all five toggled views itself, so no case relies on
        // state left by another. "cash", for example, keeps the condition label but hides its
        // input, because its condition is fixed text rather than an entered amount.
        switch (mType) {
            case "coupon":
                tv_title.setText("新增优惠券");
                tv_conditional.setVisibility(View.VISIBLE);
                tv_conditional.setText("订单金额须满");
                ed_conditional.setVisibility(View.VISIBLE);
                rl_gift.setVisibility(View.GONE);
                ed_coupon.setVisibility(View.VISIBLE);
                tv_coupon.setVisibility(View.GONE);
                break;
            case "cash":
                tv_title.setText("新增现金券");
                tv_conditional.setVisibility(View.VISIBLE);
                tv_conditional.setText("订单金额须大于现金券金额方可使用");
                ed_conditional.setVisibility(View.GONE);
                rl_gift.setVisibility(View.GONE);
                ed_coupon.setVisibility(View.VISIBLE);
                tv_coupon.setVisibility(View.GONE);
                break;
            // Discount is the only kind that hides the amount input ed_coupon and shows the
            // tv_coupon text instead.
            case "discount":
                tv_title.setText("新增折扣券");
                tv_conditional.setVisibility(View.GONE);
                ed_conditional.setVisibility(View.VISIBLE);
                rl_gift.setVisibility(View.GONE);
                ed_coupon.setVisibility(View.GONE);
                tv_coupon.setVisibility(View.VISIBLE);
                break;
            case "gift":
                tv_title.setText("新增礼品券");
                tv_conditional.setVisibility(View.VISIBLE);
                tv_conditional.setText("订单金额须满");
                ed_conditional.setVisibility(View.VISIBLE);
                rl_gift.setVisibility(View.VISIBLE);
                ed_coupon.setVisibility(View.VISIBLE);
                tv_coupon.setVisibility(View.GONE);
                break;
            // An unknown type leaves the layout as inflated, but the listeners below are still
            // wired.
            default:
                break;
        }
        iv_limit_1.setOnClickListener(this);
        ed_limit.setOnClickListener(this);
        iv_limit_2.setOnClickListener(this);
        iv_limit_3.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // iv_limit_1 is marked only here and cleared only by tapping ed_limit, so tapping into
            // the limit field unmarks the first option.
            case R.id.iv_limit_1:
                iv_limit_1.setImageDrawable(getResources().getDrawable(R.mipmap.iv_circle_select));
                break;
            case R.id.ed_limit:
                iv_limit_1.setImageDrawable(getResources().getDrawable(R.mipmap.iv_circle_noselect));
                break;
            // iv_limit_2 and iv_limit_3 act as a two-way choice: marking one always clears the
            // other.
            case R.id.iv_limit_2:
                iv_limit_2.setImageDrawable(getResources().getDrawable(R.mipmap.iv_circle_select));
                iv_limit_3.setImageDrawable(getResources().getDrawable(R.mipmap.iv_circle_noselect));
                break;
            case R.id.iv_limit_3:
                iv_limit_2.setImageDrawable(getResources().getDrawable(R.mipmap.iv_circle_noselect));
                iv_limit_3.setImageDrawable(getResources().getDrawable(R.mipmap.iv_circle_select));
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
