/*
 * Builds a form for creating a discount ticket: the user fills text fields, picks start and end
 * dates from a popup date picker, and chooses whether the ticket covers all goods or a chosen set.
 * On submit, onClick checks the text fields in turn, getAddDiscount sends the values through
 * noHttpGet with request id 0, and obtainJsonData closes the screen when that id comes back.
 * Choosing the partial option shows the product area and makes a tap on a grid item open
 * DiscountProductActivity for a result. onActivityResult then stores the returned goods: their
 * previews fill the grid, and IDStr joins their uids for the request. isCheck carries the scope
 * choice from the radio listener to the request builder.
 */
package com.draderel.doormutual.Activity.discount;

import android.content.Context;
import android.content.Intent;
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
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.DiscountsAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.bean.DiscountProductBean;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.base.BaseDatePickerView;
import com.zyyoona7.picker.listener.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiscountsActivity extends BaseActivity implements PopupWindow.OnDismissListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView edit_startTime, edit_endTime;
    private RelativeLayout rl_back;
    private TextView tv_commit, tv_reset;
    private EditText edit_activity_name, edit_discount_money, edit_must_money, edit_ticket_num, edit_must_num;
    private String activity_name, discount_money, must_money, ticket_num, must_num;
    private ImageView iv;
    private RecyclerView recycler_product;
    /**
     * Handed to the adapter when it is built; nothing in this class adds to it.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Preview strings of the goods picked last; rebuilt on each product result.
     */
    private List<String> mImg = new ArrayList<>();
    private DiscountsAdapter mAdapter;
    private RadioGroup radioGroup;
    private RadioButton rb_all, rb_part;
    /**
     * "1" means all goods and "0" means only the picked goods; it is sent as goods_uids_k, so the
     * request uses the all-goods scope unless rb_part has been chosen.
     */
    private String isCheck = "1";

    /**
     * Stays null until a product pick returns; IDStr reads it to build the uid list.
     */
    private ArrayList<DiscountProductBean.GoodsInfoBean> checkedProduct;
    private LinearLayout ll_select_product;
    /**
     * mYear, mMonth and mDay are shared by the date popup: opening it resets them to today, the
     * picker callback overwrites them, and the confirm button reads them.
     */
    private String mYear;
    private String mMonth;
    private String mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discounts);

        initViews();
    }

    @Override
    public void initViews() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(this);
        edit_startTime = (TextView) findViewById(R.id.edit_startTime);
        edit_startTime.setOnClickListener(this);
        edit_endTime = (TextView) findViewById(R.id.edit_endTime);
        edit_endTime.setOnClickListener(this);

        edit_activity_name = (EditText) findViewById(R.id.edit_activity_name);
        edit_discount_money = (EditText) findViewById(R.id.edit_discount_money);
        edit_must_money = (EditText) findViewById(R.id.edit_must_money);
        edit_ticket_num = (EditText) findViewById(R.id.edit_ticket_num);
        edit_must_num = (EditText) findViewById(R.id.edit_must_num);

        iv = (ImageView) findViewById(R.id.iv);
        recycler_product = (RecyclerView) findViewById(R.id.recycler_product);
        ll_select_product = (LinearLayout) findViewById(R.id.ll_select_product);

        // Six-column vertical grid that shows the previews of the picked goods.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        mAdapter = new DiscountsAdapter(mList, this);

        recycler_product.setLayoutManager(gridLayoutManager);
        recycler_product.setAdapter(mAdapter);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        rb_all = (RadioButton) findViewById(R.id.rb_all);
        rb_part = (RadioButton) findViewById(R.id.rb_part);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_endTime:
                showTimeSelect(edit_endTime);
                break;
            case R.id.tv_commit:
                // Field values are copied into members here because getAddDiscount reads these
                // members, not the views.
                activity_name = edit_activity_name.getText().toString();
                discount_money = edit_discount_money.getText().toString();
                must_money = edit_must_money.getText().toString();
                ticket_num = edit_ticket_num.getText().toString();
                must_num = edit_must_num.getText().toString();

                // Checks run in on-screen order; the first empty field gets a toast and focus and
                // stops the submit. The date fields are not checked, so their text is sent as it
                // stands.
                if (TextUtils.isEmpty(activity_name)) {
                    showToast("请输入活动名称");
                    edit_activity_name.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(discount_money)) {
                    showToast("请输入优惠金额");
                    edit_discount_money.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(must_money)) {
                    showToast("请输入使用条件");
                    edit_must_money.requestFocus();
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

                getAddDiscount();
                break;
            case R.id.edit_startTime:
                showTimeSelect(edit_startTime);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_reset:
                edit_activity_name.setText("");
                edit_discount_money.setText("");
                edit_must_money.setText("");
                edit_startTime.setText("");
                edit_endTime.setText("");
                edit_ticket_num.setText("");
                edit_must_num.setText("");
                // If rb_part was selected, this change fires onCheckedChanged, which hides the
                // product area and sets isCheck back to "1".
                rb_all.setChecked(true);

                break;

        }
    }

    private void getAddDiscount() {
        // The endpoint address comes from NetUrl under this key.
        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_add_up_ticket"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("server", Globals.getServiceNum());
        // ticket_id is sent empty and classify as "1" for every request built here.
        request.add("ticket_id", "");
        request.add("classify", "1");
        request.add("name", activity_name);
        request.add("reduce", discount_money);
        request.add("num", ticket_num);
        request.add("limit", must_num);
        request.add("full", must_money);
        // goods_uids_v is added only for the partial scope; for example, picked uids 12 and 40 are
        // sent as "12,40".
        if (isCheck.equals("0")) {
            request.add("goods_uids_k", isCheck);
            request.add("goods_uids_v", IDStr());
        } else {
            request.add("goods_uids_k", isCheck);
        }

        request.add("starttime", edit_startTime.getText().toString().trim());
        request.add("endtime", edit_endTime.getText().toString().trim());
        // Id 0 is the value obtainJsonData checks before closing the screen.
        noHttpGet(0, request);
    }

    @Override
    protected void obtainJsonData(int whichUrl, Response<String> response) {
        super.obtainJsonData(whichUrl, response);
        // Only request id 0 is issued in this class; the screen closes after the base handling,
        // whatever the response holds.
        if (whichUrl == 0) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onCheckedChanged; only result
        // code 111 is handled, so other results keep the earlier selection.
        if (requestCode == 1 && resultCode == 111) {
            Log.e("我接收到了", "requestCode:" + requestCode + " resultCode: " + resultCode);
            // Clearing first makes a new result replace the earlier previews instead of adding to
            // them; checkedProduct is also overwritten, even with null.
            mImg.clear();
            checkedProduct = data.getParcelableArrayListExtra("checkedProduct");
            if (checkedProduct != null) {
                if (checkedProduct.size() > 0) {
                    for (int i = 0; i < checkedProduct.size(); i++) {
                        Log.e("我选中的图片数量为", "" + checkedProduct.size());
                        mImg.add(checkedProduct.get(i).getPreview());
                        Log.e("我选中的图片为", checkedProduct.get(i).getPreview());
                        mAdapter.setImgs(mImg);

                    }
                }
            }
            // Runs after the loop as well, so an empty or missing selection also clears the grid.
            mAdapter.setImgs(mImg);

        }
    }

    public String IDStr() {
        String str = "";
        if (checkedProduct == null) {
            return str;
        }
        for (int i = 0; i < checkedProduct.size(); i++) {
            // Each uid gets a trailing comma; for uids 5, 7 and 9 this builds "5,7,9," and the cut
            // below leaves "5,7,9". A null or empty list gives "".
            str = str + checkedProduct.get(i).getUid() + ",";
        }
        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);// 去掉多余的","
        }
        return str;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    private void showTimeSelect(TextView tvTime) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_select_time, null);

        final PopupWindow mPop = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        DatePickerView dateView = (DatePickerView) inflate.findViewById(R.id.dateView);

        TextView cancelView = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView sureView = (TextView) inflate.findViewById(R.id.tv_sure);

        // Today's date is read in the GMT+8 zone. Time.month is zero-based, hence the +1: March
        // comes back as 2 and is stored as "3".
        Time time = new Time("GMT+8");
        time.setToNow();
        mYear = String.valueOf(time.year);
        mMonth = String.valueOf(time.month + 1);
        mDay = String.valueOf(time.monthDay);

        // If the user confirms without moving the picker, the values set just above are used, so
        // the field gets today's date.
        dateView.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(BaseDatePickerView baseDatePickerView, int year, int month, int day, Date date) {
                mYear = year + "";
                mMonth = month + "";
                mDay = day + "";
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parts are joined without zero padding, so month 3 and day 5 give the year
                // followed by "-3-5".
                tvTime.setText(mYear + "-" + mMonth + "-" + mDay);
                mPop.dismiss();

            }
        });
        // With focus and outside touch enabled, a tap outside closes the popup; every way of
        // closing runs onDismiss through the listener set below.
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        // The window is dimmed before the popup shows, and onDismiss puts it back to full opacity.
        backgroundAlpha(0.7f);
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(DiscountsActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, not to one view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_all:
                ll_select_product.setVisibility(View.GONE);
                isCheck = "1";
                break;
            case R.id.rb_part:
                ll_select_product.setVisibility(View.VISIBLE);
                isCheck = "0";
                // A new click listener is set each time rb_part is chosen and replaces the earlier
                // one; it stays set after switching back to all goods, but the product area is
                // hidden then.
                mAdapter.setonItemClickListener(new DiscountsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(DiscountsActivity.this, DiscountProductActivity.class);
                        // Sends an "isIntent" extra of "1" to the product screen; the request code
                        // 1 is what onActivityResult matches.
                        intent.putExtra("isIntent", "1");
                        startActivityForResult(intent, 1);

                    }
                });

                break;
        }
    }
}
