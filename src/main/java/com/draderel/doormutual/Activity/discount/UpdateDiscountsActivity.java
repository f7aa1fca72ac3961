/*
 * Lets the user edit an existing coupon of one of three kinds (money off, discount ratio or gift),
 * chosen by the ticket_id and classify extras of the launching Intent. initViews shows the fields
 * for that kind and sends request 0 for the ticket's details. obtainJsonData fills the form from
 * that response. Commit checks the fields and sends request 1, whose response closes the screen.
 * The ratio and date popups dim the window and share onDismiss to restore it, and choosing "part"
 * goods opens a product picker whose result, through checkedProduct, decides the uid list that
 * IDStr sends.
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

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.DiscountsAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.bean.DiscountProductBean;
import com.draderel.doormutual.bean.TicketDetailBean;
import com.draderel.doormutual.view.TextConfigNumberPicker;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.base.BaseDatePickerView;
import com.zyyoona7.picker.listener.OnDateSelectedListener;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the click, radio-change and popup-dismiss interfaces itself, so one instance handles
 * the buttons, the goods-scope radio group and the closing of both popups.
 */
public class UpdateDiscountsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PopupWindow.OnDismissListener {
    private LinearLayout ll_discount_money, ll_use;
    private LinearLayout ll_zhekou;
    private LinearLayout ll_gift;
    private RelativeLayout rl_back;
    private TextView tv_commit, tv_reset, tv_je, tv_je1, tv_title;
    private EditText edit_activity_name, edit_discount_money, edit_must_money,
            edit_ticket_num, edit_must_num;
    private TextView edit_startTime, edit_endTime, tv_discountNum;
    /**
     * Date wheel selection as strings, reset to the current date each time the date popup opens
     * and read when its confirm button is pressed.
     */
    private String mYear, mMonth, mDay;
    /**
     * Text snapshots of the form fields; onClick refreshes them on commit before checking them,
     * and getUpdateDiscount sends them.
     */
    private String activity_name, discount_money, must_money, must_num, ticket_num, gift_detail;
    private LinearLayout ll_select_product;
    private RecyclerView recycler_product;
    /**
     * Preview images of the goods the server lists for this ticket; the adapter gets this same
     * list and is told to refresh after it is refilled.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Previews of the products returned by the picker, rebuilt on each result.
     */
    private List<String> mImg = new ArrayList<>();
    private DiscountsAdapter mAdapter;

    /**
     * Stays null until the product picker returns; from then on IDStr builds the goods uids from
     * it instead of strId.
     */
    private ArrayList<DiscountProductBean.GoodsInfoBean> checkedProduct;

    /**
     * Uids of the server's goods, each followed by a comma, e.g. "5,9,"; null when the ticket has
     * no goods.
     */
    private String strId;

    private RadioGroup radioGroup;
    private RadioButton rb_all, rb_part;
    /**
     * Goods scope sent as goods_uids_k: "1" for all goods, "0" for selected goods;
     * onCheckedChanged keeps it in step with the radio buttons.
     */
    private String isCheck = "1";
    /**
     * Both come from the launching Intent and are sent back unchanged in the update request.
     */
    private String ticket_id, classify;
    private EditText edit_gift_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_discounts);

        initViews();
    }

    @Override
    public void initViews() {
        // The caller must supply classify; if it is missing, the equals calls below throw a
        // NullPointerException.
        ticket_id = getIntent().getStringExtra("ticket_id");
        classify = getIntent().getStringExtra("classify");
        ll_discount_money = (LinearLayout) findViewById(R.id.ll_discount_money);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(this);
        tv_je = (TextView) findViewById(R.id.tv_je);
        tv_je1 = (TextView) findViewById(R.id.tv_je1);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_gift = (LinearLayout) findViewById(R.id.ll_gift);
        ll_use= (LinearLayout) findViewById(R.id.ll_use);
        ll_zhekou = (LinearLayout) findViewById(R.id.ll_zhekou);
        ll_zhekou.setOnClickListener(this);

        // Classify 1 shows the money and usage rows, 2 shows only the ratio row, 3 adds the gift
        // row to the money rows; any other value leaves the layout's own visibility.
        if (classify.equals("1")) {//优惠券
            tv_title.setText("编辑优惠券");
            tv_je.setText("优惠金额");
            ll_gift.setVisibility(View.GONE);
            ll_discount_money.setVisibility(View.VISIBLE);
            ll_zhekou.setVisibility(View.GONE);
            ll_use.setVisibility(View.VISIBLE);
        } else if (classify.equals("2")) {//折扣券
            tv_title.setText("编辑折扣券");
            tv_je1.setText("优惠折扣");
            ll_gift.setVisibility(View.GONE);
            ll_discount_money.setVisibility(View.GONE);
            ll_use.setVisibility(View.GONE);
            ll_zhekou.setVisibility(View.VISIBLE);
        } else if (classify.equals("3")) {//礼品券
            tv_title.setText("编辑礼品券");
            tv_je.setText("礼品价值");
            ll_gift.setVisibility(View.VISIBLE);
            ll_discount_money.setVisibility(View.VISIBLE);
            ll_use.setVisibility(View.VISIBLE);
            ll_zhekou.setVisibility(View.GONE);
        }

        edit_gift_detail = (EditText) findViewById(R.id.edit_gift_detail);
        gift_detail = edit_gift_detail.getText().toString();

        edit_startTime = (TextView) findViewById(R.id.edit_startTime);
        edit_startTime.setOnClickListener(this);
        edit_endTime = (TextView) findViewById(R.id.edit_endTime);
        edit_endTime.setOnClickListener(this);
        edit_activity_name = (EditText) findViewById(R.id.edit_activity_name);
        activity_name = edit_activity_name.getText().toString();
        edit_discount_money = (EditText) findViewById(R.id.edit_discount_money);
        discount_money = edit_discount_money.getText().toString();
        edit_must_money = (EditText) findViewById(R.id.edit_must_money);
        must_money = edit_must_money.getText().toString();
        edit_ticket_num = (EditText) findViewById(R.id.edit_ticket_num);
        ticket_num = edit_ticket_num.getText().toString();
        edit_must_num = (EditText) findViewById(R.id.edit_must_num);
        must_num = edit_must_num.getText().toString();
        tv_discountNum = (TextView) findViewById(R.id.tv_discountNum);


        recycler_product = (RecyclerView) findViewById(R.id.recycler_product);
        ll_select_product = (LinearLayout) findViewById(R.id.ll_select_product);
        // Six columns, so the goods previews wrap into rows of six.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // The adapter is built on mList, which stays empty until the detail response fills it and
        // calls setData.
        mAdapter = new DiscountsAdapter(mList, this);
        recycler_product.setLayoutManager(gridLayoutManager);
        recycler_product.setAdapter(mAdapter);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        rb_all = (RadioButton) findViewById(R.id.rb_all);
        rb_part = (RadioButton) findViewById(R.id.rb_part);
        // Called last, so every view above exists when the response fills the form.
        getTicketInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_startTime:
                showTimeSelect(edit_startTime);
                break;
            case R.id.edit_endTime:

                showTimeSelect(edit_endTime);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_zhekou:
                // Builds the ratio popup: two wheels of 0 to 9, the first starting at 9 and the
                // second at 0, that the confirm button joins as "first.second", e.g. 8 and 5 give
                // "8.5".
                final View view = LayoutInflater.from(UpdateDiscountsActivity.this).inflate(R.layout.pop_select_number, null);
                View layout = view.findViewById(R.id.pop_view);
                ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
                final TextConfigNumberPicker startNum = (TextConfigNumberPicker) view.findViewById(R.id.startNum);
                final TextConfigNumberPicker endNum = (TextConfigNumberPicker) view.findViewById(R.id.endNum);
                TextView mTextView = (android.widget.TextView) view.findViewById(R.id.action_bar_save);
                startNum.setMaxValue(9);
                startNum.setMinValue(0);
                startNum.setValue(9);
                // Seeded from the wheels' current values, so confirming without scrolling still
                // has both digits.
                startValue = startNum.getValue() + "";
                endValue = endNum.getValue() + "";
                startNum.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        startValue = newVal + "";
                    }
                });
                endNum.setMaxValue(9);
                endNum.setMinValue(0);
                endNum.setValue(0);
                endNum.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        endValue = newVal + "";
                    }
                });
                // Blocking descendant focus keeps the wheels' inner text boxes from taking focus
                // and opening the keyboard, so values change only by scrolling.
                startNum.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                endNum.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 点击popupwindow外让其消失
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                mTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The only place num is set; once set, getUpdateDiscount sends it as
                        // reduce in place of the money field.
                        num = startValue + "." + endValue;

                        tv_discountNum.setText(num + "折");

                        popupWindow.dismiss();

                    }
                });
                // 设置popupwindow获得焦点
                popupWindow.setFocusable(true);
                //设置背景变暗
                backgroundAlpha(0.5f);
                // 设置popupwindow以外点击可取消 点别的区域pop消失
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // With outside touch enabled and the background drawable set above, a tap outside
                // the popup dismisses it, and onDismiss then restores the window alpha set just
                // before.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setOnDismissListener(this);
                // 设置动画
                popupWindow.setAnimationStyle(R.style.take_photo_anim);
                // Shown below the tapped ratio row, centred horizontally.
                popupWindow.showAsDropDown(v, 0, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                break;
            case R.id.tv_commit:

                // Read again here because the values taken in initViews come from before the
                // server response filled the form.
                activity_name = edit_activity_name.getText().toString();
                discount_money = edit_discount_money.getText().toString();
                must_money = edit_must_money.getText().toString();
                ticket_num = edit_ticket_num.getText().toString();
                must_num = edit_must_num.getText().toString();
                gift_detail = edit_gift_detail.getText().toString();

                // The checks run in this order, and the first empty field stops submission with
                // its own message. For classify 2 the hidden money field is not checked and the
                // discount label's placeholder counts as empty.
                if (TextUtils.isEmpty(activity_name)) {
                    showToast("请输入活动名称");
                    edit_activity_name.requestFocus();
                    return;
                } else if (!classify.equals("2") && TextUtils.isEmpty(discount_money)) {
                    showToast("请输入优惠金额");
                    edit_discount_money.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(must_money)) {
                    showToast("请输入使用条件");
                    edit_must_money.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(tv_discountNum.getText().toString())
                        || (classify.equals("2") && tv_discountNum.getText().toString().equals("请选择折扣比例"))) {
                    showToast("请选择折扣比例");
                    ll_zhekou.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(ticket_num)) {
                    showToast("请输入剩余券数");
                    edit_ticket_num.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(must_num)) {
                    showToast("请输入领取限制");
                    edit_must_num.requestFocus();
                    return;
                }
                // Reached only when every check above passed.
                getUpdateDiscount();
                break;
            // Reset clears the text and restores the ratio placeholder; checking rb_all also hides
            // the goods list and sets isCheck to "1" through onCheckedChanged. num is not cleared,
            // so a ratio picked earlier is still sent.
            case R.id.tv_reset:
                edit_activity_name.setText("");
                edit_must_money.setText("");
                edit_startTime.setText("");
                edit_endTime.setText("");
                edit_ticket_num.setText("");
                edit_must_num.setText("");
                edit_discount_money.setText("");
                edit_gift_detail.setText("");
                tv_discountNum.setText("请选择折扣比例");
                rb_all.setChecked(true);
                break;
        }
    }

    /**
     * Latest ticket details parsed from the response to request 0.
     */
    private TicketDetailBean bean;

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            // what 0 is the detail response from getTicketInfo; what 1 is the update response from
            // getUpdateDiscount, which only closes the screen.
            case 0:
                // Cleared first so that a repeated load does not add the previews twice.
                mList.clear();
                Gson gson = new Gson();
                //把json字串转成对象
                bean = gson.fromJson(data, TicketDetailBean.class);
                edit_activity_name.setText(bean.getName());

                // Raw reduce first; classify 1 and 3 overwrite it with a rounded value, while for
                // classify 2 the hidden money field keeps the raw text, and commit sends that text
                // unless a new ratio was picked.
                edit_discount_money.setText(bean.getReduce());
                if (bean.getClassify().equals("1")) {
                    double reduce = Double.parseDouble(bean.getReduce());
                    // Math.round rounds half up to a whole number, e.g. "12.6" gives 13 and "12.4"
                    // gives 12.
                    long round = Math.round(reduce);
                    edit_discount_money.setText(round + "");
                } else if (bean.getClassify().equals("2")) {
                    double discount = Double.parseDouble(bean.getReduce());
                    // Default-locale format with at most one decimal, e.g. "8.50" shows as "8.5"
                    // and "8.00" as "8".
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setMaximumFractionDigits(1);//保留几位小数点
                    String zhekou = nf.format(discount);
                    tv_discountNum.setText(zhekou + "折");
                } else if (bean.getClassify().equals("3")) {
                    double reduce = Double.parseDouble(bean.getReduce());
                    long round = Math.round(reduce);
                    edit_discount_money.setText(round + "");
                    if (bean.getState().equals("")) {
                        edit_gift_detail.setText("暂无描述内容");
                    } else {
                        // Keeps the text from the first "|" and removes every "|": "abc|def"
                        // becomes "def"; with no "|", indexOf gives -1, Math.max makes it 0 and
                        // the whole text is kept.
                        String str = bean.getState().substring(Math.max(0, bean.getState().indexOf("|")));
                        String decs = str.replace("|", "");
                        edit_gift_detail.setText(decs);
                    }
                }

                // Like reduce, full must be numeric or Double.parseDouble throws
                // NumberFormatException.
                double full = Double.parseDouble(bean.getFull());
                long round = Math.round(full);
                edit_must_money.setText(round + "");

                String starttime = bean.getStarttime();
                String endtime = bean.getEndtime();
                // The server times are Unix seconds, shown as zero-padded yyyy-MM-dd.
                String startTime = unixtime2date(Long.parseLong(starttime), "yyyy-MM-dd");
                String endTime = unixtime2date(Long.parseLong(endtime), "yyyy-MM-dd");

                edit_startTime.setText(startTime);
                edit_endTime.setText(endTime);

                edit_ticket_num.setText(bean.getNum());
                edit_must_num.setText(bean.getLimit());

                // A non-empty goods list means the ticket is limited to those goods; checking
                // rb_part also fires onCheckedChanged, which sets isCheck to "0" and makes the
                // previews open the picker.
                if (bean.getGoods().getV() != null && bean.getGoods().getV().size() > 0) {
                    ll_select_product.setVisibility(View.VISIBLE);

                    rb_part.setChecked(true);

                    rb_all.setChecked(false);
                    // Rebuilt from scratch, e.g. uids 5 and 9 give "5,9,".
                    strId = "";
                    List<TicketDetailBean.GoodsBean.VBean> v = bean.getGoods().getV();
                    for (int i = 0; i < v.size(); i++) {
                        String preview = v.get(i).getPreview();
                        mList.add(preview);
                        String uid = v.get(i).getUid();
                        strId = strId + uid + ",";
                    }
                    // The adapter is refreshed once, after all previews are added.
                    mAdapter.setData(mList);
                } else {
                    ll_select_product.setVisibility(View.GONE);
                    rb_part.setChecked(false);
                    rb_all.setChecked(true);
                }
                break;
            case 1:
                finish();
                break;
        }

    }

    private String num;

    //遍历取使用商品ID
    public String IDStr() {
        // Prefers the picker's result over the server's list; either way the trailing comma is
        // cut, so "5,9," becomes "5,9", and an empty source gives "".
        String idStr = "";
        if (checkedProduct != null) {
            for (int j = 0; j < checkedProduct.size(); j++) {
                String productId = checkedProduct.get(j).getUid();
                idStr += productId + ",";
            }
        } else {
            // strId is null when the loaded ticket had no goods, so the result is then "".
            idStr = strId != null ? strId : "";
        }
        if (idStr.length() > 0) {
            idStr = idStr.substring(0, idStr.length() - 1);
        }
        return idStr;
    }


    /*
     * 将时间戳转换为时间
     */
    public static String unixtime2date(long unixtime, String format) {
        // Seconds to milliseconds, e.g. 86400 becomes 86400000.
        return timestamp2date(unixtime * 1000, format);
    }

    public static String timestamp2date(long timestamp, String format) {
        // A new formatter for each call, using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(timestamp));
    }

    private void getTicketInfo() {
        // Sent as request 0 and answered in obtainJsonData; state is always "1".
        StringRequest mtringRequest = new StringRequest(NetUrl.getNetUrl("server_get_ticket_info"));
        mtringRequest.add("userid", com.draderel.doormutual.Configure.USER.getUid());
        mtringRequest.add("device", com.draderel.doormutual.Configure.USER.getDevice());
        mtringRequest.add("server", Globals.getServiceNum());
        mtringRequest.add("ticket_id", ticket_id);
        mtringRequest.add("state", "1");
        noHttpGet(0, mtringRequest);
    }

    private void getUpdateDiscount() {
        // Sent as request 1; the response to it closes the screen.
        StringRequest mtringRequest = new StringRequest(NetUrl.getNetUrl("server_add_up_ticket"));
        mtringRequest.add("userid", com.draderel.doormutual.Configure.USER.getUid());
        mtringRequest.add("device", com.draderel.doormutual.Configure.USER.getDevice());
        mtringRequest.add("server", Globals.getServiceNum());
        mtringRequest.add("ticket_id", ticket_id);
        mtringRequest.add("classify", classify);
        mtringRequest.add("name", activity_name);
        mtringRequest.add("full", must_money);
        // A confirmed ratio wins over the money field, whatever the classify.
        if (num != null && !num.equals("")) {
            mtringRequest.add("reduce", num);
        } else {
            mtringRequest.add("reduce", discount_money);
        }
        mtringRequest.add("num", ticket_num);
        mtringRequest.add("limit", must_num);
        // Only gift tickets send their description, as state.
        if (classify.equals("3")) {
            mtringRequest.add("state", gift_detail);
        }

        // The uid list goes only with the "selected goods" scope.
        if (isCheck.equals("0")) {
            mtringRequest.add("goods_uids_k", isCheck);
            mtringRequest.add("goods_uids_v", IDStr());
        } else {
            mtringRequest.add("goods_uids_k", isCheck);
        }
        // Sent as shown, either the server's padded yyyy-MM-dd or the picker's unpadded form.
        mtringRequest.add("starttime", edit_startTime.getText().toString().trim());
        mtringRequest.add("endtime", edit_endTime.getText().toString().trim());

        noHttpGet(1, mtringRequest);
    }

    private void showTimeSelect(final TextView tv) {

        // Centered date popup; each opening builds a new popup and date view.
        View contentView = LayoutInflater.from(UpdateDiscountsActivity.this).inflate(R.layout.pop_select_time, null);
        final PopupWindow mPop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        //自定义生成时间选择年月日弹出框
        DatePickerView dpv_main = (DatePickerView) contentView.findViewById(R.id.dateView);
        final TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        final TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);

        // Today's date in GMT+8; Time.month counts from 0, hence the +1.
        final Time time = new Time("GMT+8");
        time.setToNow();
        mYear = String.valueOf(time.year);
        mMonth = String.valueOf(time.month + 1);
        mDay = String.valueOf(time.monthDay);

        dpv_main.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(BaseDatePickerView baseDatePickerView, int year, int month, int day, Date defDate) {
                // The wheel's values are stored unpadded, as given.
                mYear = year + "";
                mMonth = month + "";
                mDay = day + "";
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
                // Month and day are not zero-padded here, unlike the yyyy-MM-dd text loaded from
                // the server. If the wheel was never moved, today's date is used.
                tv.setText(mYear + "-" + mMonth + "-" + mDay);
                mPop.dismiss();
            }
        });


        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);


        // Dims the window to 0.7 until onDismiss restores it.
        backgroundAlpha(0.7f);

        // The same onDismiss as the ratio popup, so closing either one restores full opacity.
        mPop.setOnDismissListener(this);

        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);


    }

    @Override
    public void onDismiss() {
        //设置屏幕透明度恢复
        backgroundAlpha(1f);
    }

    /**
     * Sets the whole window's alpha, 0 being transparent and 1 opaque; the change shows only after
     * setAttributes writes it back.
     */
    public void backgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = bgAlpha; //0.0-1.0

        getWindow().setAttributes(lp);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //requestCode standing for the activity which return data. resultCode standing for result
        if (requestCode == 4 && resultCode == 111) {
            Log.e("我接收到了", "requestCode:" + requestCode + " resultCode: " + resultCode + "");


            // Previews of the returned selection replace the previous ones in mImg each time a
            // selection comes back.
            checkedProduct = data.getParcelableArrayListExtra("checkedProduct");
            mImg.clear();
            // The adapter drops old previews at once, even when the result has nothing selected.
            mAdapter.setImgs(mImg);
            // If the result has no list, checkedProduct is null again and IDStr falls back to
            // strId; an empty list makes IDStr give "".
            if (checkedProduct != null && checkedProduct.size() > 0) {
                for (int i = 0; i < checkedProduct.size(); i++) {
                    Log.e("我选中的图片数量为", checkedProduct.size() + "");
                    String preview = checkedProduct.get(i).getPreview();
                    mImg.add(preview);
                    Log.e("我选中的图片为", preview);
                    mAdapter.setImgs(mImg);
                }

            }

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // Choosing rb_part sets a new item listener each time; choosing rb_all leaves it in place
        // but hides the list.
        switch (i) {
            case R.id.rb_all:
                ll_select_product.setVisibility(View.GONE);
                isCheck = "1";
                break;
            case R.id.rb_part:
                ll_select_product.setVisibility(View.VISIBLE);
                isCheck = "0";

                /**
                 * 添加适配器点击跳转至选择商品界面
                 */
                mAdapter.setonItemClickListener(new DiscountsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int pos) {
                        Intent intent = new Intent(UpdateDiscountsActivity.this, DiscountProductActivity.class);
                        intent.putExtra("isIntent", "1");
                        // Request code 4, matched in onActivityResult together with result code
                        // 111.
                        startActivityForResult(intent, 4);
                    }
                });
                break;
        }
    }


    public static int dip2px(Context context, float dpValue) {
        // Scales by screen density and adds 0.5 to round, e.g. 10dp at density 2.75 gives 27.5 +
        // 0.5, truncated to 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Wheel digits as strings, written by the wheels' listeners and joined into num on confirm.
     */
    private String startValue, endValue;// 起始值
}
