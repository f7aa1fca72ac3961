/*
 * Builds a discount coupon from a form and submits it to the server. The discount rate comes from
 * a popup with two number pickers, which is saved as a string such as "8.8". Start and end dates
 * come from a date popup, and the products the coupon applies to come from a picker screen
 * launched for a result. Both popups dim the window through backgroundAlpha and undim it in the
 * shared onDismiss. Submitting is allowed only after the name, count, limit and rate are filled
 * in, and any reply to request tag 0 closes the screen.
 */
package com.draderel.doormutual.Activity.discount;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.DiscountsAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.bean.DiscountProductBean;
import com.draderel.doormutual.view.TextConfigNumberPicker;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.base.BaseDatePickerView;
import com.zyyoona7.picker.listener.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 创建折扣券
 **/
public class DiscountCouponActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener, RadioGroup.OnCheckedChangeListener {
    private RelativeLayout rl_back;
    private LinearLayout ll_select;
    private TextView tv_commit, tv_discountNum;
    private EditText edit_activity_name, edit_ticket_num, edit_must_num;
    /**
     * Copied from the edit texts only when commit is tapped, and sent from these copies by
     * getAddDiscount.
     */
    private String activity_name, ticket_num, must_num;

    /**
     * startValue and endValue track the two pickers while the popup is open. num is set only when
     * the popup's save is tapped and is null until then or after reset, which is what the commit
     * check tests.
     */
    private String startValue, endValue, num;
    private TextView edit_startTime, edit_endTime;
    /**
     * Date parts shared by every date popup; each popup resets them to today before the picker can
     * change them.
     */
    private String mYear, mMonth, mDay;
    private TextView tv_reset;
    private RecyclerView recycler_product;
    private ImageView iv;
    private DiscountsAdapter mAdapter;
    /**
     * mList feeds the adapter's item list; mImg holds preview strings of the chosen products and
     * is rebuilt on each picker result.
     */
    private List<String> mList = new ArrayList<>(), mImg = new ArrayList<>();
    private RadioGroup radioGroup;
    private RadioButton rb_all, rb_part;
    /**
     * "1" means all products and "0" means only the chosen ones; getAddDiscount sends it as
     * goods_uids_k and adds product IDs only for "0".
     */
    private String isCheck = "1";  //默认全部商品
    private LinearLayout ll_select_product;
    /**
     * Replaced by each product picker result and read by IDStr when the coupon is submitted.
     */
    private ArrayList<DiscountProductBean.GoodsInfoBean> checkedProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_coupon);
        initViews();
    }

    @Override
    public void initViews() {
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        ll_select = findViewById(R.id.ll_select);
        ll_select.setOnClickListener(this);
        tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        tv_reset = findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(this);
        edit_startTime = findViewById(R.id.edit_startTime);
        edit_startTime.setOnClickListener(this);
        edit_endTime = findViewById(R.id.edit_endTime);
        edit_endTime.setOnClickListener(this);

        edit_activity_name = findViewById(R.id.edit_activity_name);
        tv_discountNum = findViewById(R.id.tv_discountNum);
        edit_ticket_num = findViewById(R.id.edit_ticket_num);
        edit_must_num = findViewById(R.id.edit_must_num);
        iv = findViewById(R.id.iv);
        recycler_product = findViewById(R.id.recycler_product);
        ll_select_product = findViewById(R.id.ll_select_product);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);//参数一：上下文，参数2：每一行的列数
        layoutManager.setOrientation(RecyclerView.VERTICAL); //设置为一个垂直滑动的列表
        mAdapter = new DiscountsAdapter(mList, this);
        recycler_product.setLayoutManager(layoutManager);
        recycler_product.setAdapter(mAdapter);
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        rb_all = findViewById(R.id.rb_all);
        rb_part = findViewById(R.id.rb_part);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_select://选择折扣比例
                //显示PopupWindow
                View contentView = LayoutInflater.from(this).inflate(R.layout.pop_select_number, null);
                final View popView = contentView.findViewById(R.id.pop_view);
                ImageView iv_close = contentView.findViewById(R.id.iv_cancel);
                TextConfigNumberPicker np01 = contentView.findViewById(R.id.startNum);
                TextConfigNumberPicker np02 = contentView.findViewById(R.id.endNum);
                TextView tv_save = contentView.findViewById(R.id.action_bar_save);
                np01.setMaxValue(9);
                np01.setMinValue(0);
                // The first picker opens at 9, so saving without scrolling it gives a whole-number
                // rate starting with 9.
                np01.setValue(9);
                startValue = np01.getValue() + "";
                endValue = np02.getValue() + "";
                np01.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        startValue = newVal + "";
                    }
                });
                np02.setMaxValue(9);
                np02.setMinValue(0);
                np02.setValue(0);
                np02.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        endValue = newVal + "";
                    }
                });
                // Blocking descendant focus stops the pickers' inner text fields from taking
                // focus, so values change only by scrolling.
                np01.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                np02.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                tv_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Joins the whole and tenth digits, e.g. 8 and 8 give "8.8", shown as
                        // "8.8折" and later sent as reduce.
                        num = startValue + "." + endValue;
                        tv_discountNum.setText(num + "折");
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setFocusable(true);
                //设置背景灰色
                backgroundAlpha(0.5f);
                // The background drawable is set together with outside-touchable so that a tap
                // outside the popup dismisses it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);//点击外部关闭
                //关闭时恢复背景
                popupWindow.setOnDismissListener(this);
                //设置动画效果
                popupWindow.setAnimationStyle(R.style.take_photo_anim);
                popupWindow.showAsDropDown(v, 0, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                break;
            case R.id.tv_commit://保存
                activity_name = edit_activity_name.getText().toString();
                ticket_num = edit_ticket_num.getText().toString();
                must_num = edit_must_num.getText().toString();

                // Checks run in this order and stop at the first empty field, so the user sees one
                // prompt at a time. Start and end times are not checked here.
                if (TextUtils.isEmpty(activity_name)) {
                    showToast("请输入活动名称");
                    edit_activity_name.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(ticket_num)) {
                    showToast("请输入剩余券数");
                    edit_ticket_num.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(must_num)) {
                    showToast("请输入领取限制");
                    edit_must_num.requestFocus();
                    return;
                }
                // num is empty until the rate popup's save has been tapped at least once since
                // opening or reset.
                if (TextUtils.isEmpty(num)) {
                    showToast("请选择折扣比例");
                    edit_must_num.requestFocus();
                    return;
                }
                getAddDiscount();
                break;
            case R.id.tv_reset:
                edit_activity_name.setText("");
                edit_startTime.setText("");
                edit_endTime.setText("");
                edit_ticket_num.setText("");
                edit_must_num.setText("");
                tv_discountNum.setText("请选择折扣比例");
                // Clearing num forces the discount rate to be chosen again before the next commit.
                num = null;
                // Checking rb_all goes through onCheckedChanged, which hides the product area and
                // sets isCheck back to "1" if the selection actually changes.
                rb_all.setChecked(true);
                break;
            case R.id.edit_startTime:
                showTimeSelect(edit_startTime);
                break;
            case R.id.edit_endTime:
                showTimeSelect(edit_endTime);
                break;
            default:
                break;
        }
    }

    //    添加折扣券
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 0) {
            // Any reply on tag 0 closes the screen; the body is not examined here.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one onCheckedChanged uses to open the product picker, and 111 is
        // the result code that delivers the chosen products.
        if (requestCode == 2 && resultCode == 111) {
            Log.e("我接收到了", "requestCode:" + requestCode + " resultCode: " + resultCode);
            // Each return replaces checkedProduct, and mImg is rebuilt to match it.
            checkedProduct = data.getParcelableArrayListExtra("checkedProduct");
            mImg.clear();
            // Pushing the cleared list first means the adapter shows no images if the result
            // carries no products.
            mAdapter.setImgs(mImg);
            if (checkedProduct != null && checkedProduct.size() > 0) {
                for (int i = 0; i < checkedProduct.size(); i++) {
                    Log.e("我选中的图片数量为", checkedProduct.size() + "");
                    mImg.add(checkedProduct.get(i).getPreview());
                    Log.e("我选中的图片为", checkedProduct.get(i).getPreview());
                    mAdapter.setImgs(mImg);

                }

            }
        }
    }

    //拼接选中商品的ID，去掉末尾的逗号
    public String IDStr() {
        // For products with uids 3 and 7 the loop builds "3,7," and the substring drops the last
        // comma to give "3,7". With no selection, or a null list, it returns "".
        String id = "";
        for (int i = 0; checkedProduct != null && i < checkedProduct.size(); i++) {
            id = id + checkedProduct.get(i).getUid() + ",";
        }
        if (id.length() > 0) {
            return id.substring(0, id.length() - 1);
        }
        return id;
    }


    /**
     * 添加折扣券
     */
    private void getAddDiscount() {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("server_add_up_ticket"));
        stringRequest.add("userid", Configure.USER.getUid());
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("server", Globals.getServiceNum());
        // An empty ticket_id is sent with the add request.
        stringRequest.add("ticket_id", "");
        stringRequest.add("classify", "2");  //1现金卷 2折扣卷
        stringRequest.add("name", activity_name);  //名称
        stringRequest.add("num", ticket_num);  //数量
        stringRequest.add("limit", must_num);  //限领
        stringRequest.add("reduce", num);  //折扣（8.8）
        // Product IDs are sent only when some products are chosen; for all products only the flag
        // "1" goes out.
        if (isCheck.equals("0")) {//选则部分商品
            stringRequest.add("goods_uids_k", isCheck);  //适用商品（0部分1 全部）
            stringRequest.add("goods_uids_v", IDStr());  //商品ID
        } else {
            stringRequest.add("goods_uids_k", isCheck);  //适用商品（1 全部）
        }
        // Dates are the y-m-d text set by showTimeSelect, without zero padding, or "" if never
        // chosen or after reset.
        stringRequest.add("starttime", edit_startTime.getText().toString().trim());  //开始时间
        stringRequest.add("endtime", edit_endTime.getText().toString().trim()); //结束时间
        noHttpGet(0, stringRequest);
    }


    /**
     * 选择时间
     *
     * @param tvTime
     */
    private void showTimeSelect(final TextView tvTime) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_select_time, null);

        final PopupWindow mPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DatePickerView dateView = popView.findViewById(R.id.dateView);
        TextView tv_cancel = popView.findViewById(R.id.tv_cancel);
        TextView tv_sure = popView.findViewById(R.id.tv_sure);
        // Today's date is taken in the GMT+8 zone. Time's month is zero-based, hence the +1.
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        mYear = String.valueOf(t.year);
        mMonth = String.valueOf(t.month + 1);
        mDay = String.valueOf(t.monthDay);

        dateView.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(BaseDatePickerView view, int year, int month, int dayOfMonth, Date selectDate) {
                // The date is kept in members that each popup resets to today. The month is
                // stored as the picker reports it, with no +1 applied here.
                mYear = String.valueOf(year);
                mMonth = String.valueOf(month);
                mDay = String.valueOf(dayOfMonth);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the date into whichever field opened this popup; cancel leaves that field
                // unchanged.
                tvTime.setText(mYear + "-" + mMonth + "-" + mDay);
                mPop.dismiss();
            }
        });
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        //设置背景灰色
        backgroundAlpha(0.7f);
        // Shares onDismiss with the rate popup, so dismissal restores the 0.7 dim to full alpha.
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changing alpha in the window attributes and setting them back dims the whole activity
        // window behind a popup: 0.5 for the rate popup, 0.7 for the date popup, and 1 on dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_all://全部商品
                ll_select_product.setVisibility(View.GONE);
                isCheck = "1";
                break;
            case R.id.rb_part:
                ll_select_product.setVisibility(View.VISIBLE);
                isCheck = "0";
                // The item click that opens the product picker is installed only once "part" is
                // chosen, and choosing it again replaces the listener.
                mAdapter.setonItemClickListener(new DiscountsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent it = new Intent(DiscountCouponActivity.this, DiscountProductActivity.class);
                        it.putExtra("isIntent", "1");     //点击加号好进入选择商品界面
                        // Code 2 matches the check in onActivityResult.
                        startActivityForResult(it, 2);
                    }
                });
                break;
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel with +0.5 before truncation, e.g. 5dp
     * at density 1.5 gives 7.5 + 0.5 = 8.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
