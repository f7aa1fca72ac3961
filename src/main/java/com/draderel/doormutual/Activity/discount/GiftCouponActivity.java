/*
 * A form screen that builds a gift coupon and posts it to the server. initViews wires the click
 * and radio listeners. onClick checks the inputs in a fixed order and stops at the first empty one
 * with a toast; otherwise getAddDiscount sends every field plus the goods scope through noHttpGet
 * with request code 0, and obtainJsonData closes the screen when code 0 comes back. Start and end
 * dates come from a popup date picker that dims the window while it is open. Choosing partial
 * goods makes a tap on the product grid open DiscountProductActivity, whose result fills
 * checkedProduct and the preview images in the grid.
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

public class GiftCouponActivity extends BaseActivity implements View.OnClickListener,PopupWindow.OnDismissListener,RadioGroup.OnCheckedChangeListener{

    private TextView edit_endTime,edit_startTime;
    /**
     * Handed to DiscountsAdapter at construction; the images the grid shows are supplied
     * separately through setImgs with mImg.
     */
    private List<String> mList = new ArrayList<>();
    private DiscountsAdapter mAdapter;
    /**
     * Snapshot of the form text taken in onClick on commit; getAddDiscount reads these fields
     * instead of the views, so it must run after that snapshot.
     */
    private  String activity_name,must_money,discount_money,ticket_num,must_num,gift_detail;
    private EditText edit_activity_name,edit_must_money,edit_gift_detail,edit_discount_money,edit_ticket_num,edit_must_num;
    private ImageView iv;
    private TextView tv_commit,tv_reset;
    private RecyclerView recycler_product;
    private LinearLayout ll_select_product;
    private RadioGroup radioGroup;
    private RadioButton rb_all,rb_part;
    /**
     * Sent as goods_uids_k; only the value "0" also adds the goods_uids_v list of product uids.
     */
    private String isCheck = "1";//1:全部商品参加活动 0:部分商品参加活动
    /**
     * Shared between showTimeSelect and its picker listener; reset to today each time the popup
     * opens, so confirming without scrolling the picker writes today's date.
     */
    private String mYear,mMonth,mDay;
    private RelativeLayout rl_back;
    private List<String> mImg = new ArrayList<>();
    /**
     * Stays null until a product-picker result arrives and is set back to null on reset; IDStr
     * tolerates null.
     */
    private ArrayList<DiscountProductBean.GoodsInfoBean> checkedProduct;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_coupon);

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
        edit_discount_money = (EditText)findViewById(R.id.edit_discount_money);
        edit_gift_detail = (EditText)findViewById(R.id.edit_gift_detail);
        edit_must_money = (EditText)findViewById(R.id.edit_must_money);
        edit_ticket_num = (EditText)findViewById(R.id.edit_ticket_num);
        edit_must_num = (EditText)findViewById(R.id.edit_must_num);

        iv = (ImageView) findViewById(R.id.iv);
        recycler_product = (RecyclerView) findViewById(R.id.recycler_product);
        ll_select_product = (LinearLayout)findViewById(R.id.ll_select_product);

        // Six equal columns, so selected product previews wrap to a new row every six items.
        GridLayoutManager mManager = new GridLayoutManager(GiftCouponActivity.this,6);
        mManager.setOrientation(GridLayoutManager.VERTICAL);
        mAdapter = new DiscountsAdapter(mList,GiftCouponActivity.this);
        recycler_product.setLayoutManager(mManager);
        recycler_product.setAdapter(mAdapter);

        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        rb_all = findViewById(R.id.rb_all);
        rb_part = findViewById(R.id.rb_part);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;

            // Fields are read once here and then checked in on-screen order; only the first empty
            // one is reported, so the user fixes them one at a time.
            case R.id.tv_commit:
                activity_name = edit_activity_name.getText().toString();
                must_money = edit_must_money.getText().toString();
                discount_money = edit_discount_money.getText().toString();
                ticket_num = edit_ticket_num.getText().toString();
                must_num = edit_must_num.getText().toString();
                gift_detail = edit_gift_detail.getText().toString();

                if (TextUtils.isEmpty(activity_name)){
                    showToast("请输入活动名称");
                    edit_activity_name.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(must_money)){
                    showToast("请输入使用条件");
                    edit_must_money.requestFocus();
                    return;
                }if (TextUtils.isEmpty(discount_money)){
                    showToast("请输入优惠金额");
                    edit_discount_money.requestFocus();
                    return;
                }if (TextUtils.isEmpty(edit_startTime.getText().toString())){
                    showToast("请输入活动开始时间");
                    return;
                }if (TextUtils.isEmpty(edit_endTime.getText().toString())){
                    showToast("请输入活动结束时间");
                    return;
                }if (TextUtils.isEmpty(ticket_num)){
                    showToast("请输入剩余券数");
                    edit_ticket_num.requestFocus();
                    return;
                }if (TextUtils.isEmpty(must_num)){
                    showToast("请输入领取限制");
                    edit_must_num.requestFocus();
                    return;
                }if (TextUtils.isEmpty(gift_detail)){
                    showToast("请输入礼品描述");
                    edit_gift_detail.requestFocus();
                    return;
                }
                // Reached only when all eight inputs are non-empty; no numeric or date-order check
                // is made.
                getAddDiscount();
                break;

            case R.id.tv_reset:
                edit_activity_name.setText("");
                edit_must_money.setText("");
                edit_discount_money.setText("");
                edit_startTime.setText("");
                edit_endTime.setText("");
                edit_ticket_num.setText("");
                edit_must_num.setText("");
                edit_gift_detail.setText("");
                // Checking rb_all fires onCheckedChanged when the selection actually changes,
                // which sets isCheck back to "1" and hides the product panel.
                rb_all.setChecked(true);
                // Dropping the selection and emptying mImg clears the grid, so a later
                // partial-goods submit sends an empty uid list until products are picked again.
                checkedProduct = null;
                mImg.clear();
                mAdapter.setImgs(mImg);
                break;

            case R.id.edit_startTime:
                showTimeSelect(edit_startTime);
                break;

            case R.id.edit_endTime:
                showTimeSelect(edit_endTime);
                break;
        }
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what){
            // Request code 0 is the add request from getAddDiscount; the screen closes once its
            // response has passed through the base handler.
            case 0:finish();
                break;
        }
    }

    /**
     * 接收选中的商品，并显示其图片
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts only request code 3, which onCheckedChanged uses to start the product picker,
        // paired with result code 111; any other result is ignored.
        if (requestCode==3 && resultCode==111 ){
            Log.e("我接收到了","requestCode:" + requestCode + " resultCode: " + resultCode);
            checkedProduct = data.getParcelableArrayListExtra("checkedProduct");
            // Clearing first makes a new selection replace the previous images instead of
            // appending to them.
            mImg.clear();
            mAdapter.setImgs(mImg);
            if (checkedProduct!=null && checkedProduct.size()>0){
                for (int i = 0;i<checkedProduct.size();i++){
                    Log.e("我选中的图片数量为",checkedProduct.size()+"");
                    mImg.add(checkedProduct.get(i).getPreview());
                    Log.e("我选中的图片为",checkedProduct.get(i).getPreview());
                    // Called on every pass with the same list; the call after the last item leaves
                    // the grid showing the full selection.
                    mAdapter.setImgs(mImg);
                }
            }
        }
    }



    /**
     * 拼接选中商品的uid，以逗号分隔
     *
     * @return String类型
     */
    public String IDStr() {
        // Builds "uid," for each product, so uids 12 and 34 give "12,34," before the trim below;
        // null or no products give "".
        String str = "";
        for (int i = 0; checkedProduct != null && i < checkedProduct.size(); i++) {
            str = str + checkedProduct.get(i).getUid() + ",";
        }
        // Removes the trailing comma, turning "12,34," into "12,34"; an empty string is left
        // alone.
        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    private void getAddDiscount(){
        // classify is fixed at "3". The gift description travels as state and the usage threshold
        // as full; every value is the raw text snapshot from onClick.
        StringRequest mRequest = new StringRequest(NetUrl.getNetUrl("server_add_up_ticket"));
        mRequest.add("userid", Configure.USER.getUid());
        mRequest.add("device", Configure.USER.getDevice());
        mRequest.add("server", Globals.getServiceNum());
        mRequest.add("ticket_id", "");
        mRequest.add("classify", "3");
        mRequest.add("reduce", discount_money);
        mRequest.add("name", activity_name);
        mRequest.add("num", ticket_num);
        mRequest.add("limit", must_num);
        mRequest.add("state", gift_detail);
        mRequest.add("full", must_money);

        // With partial goods chosen but nothing picked, goods_uids_v is sent as an empty string.
        if (isCheck.equals("0")) {
            mRequest.add("goods_uids_k", isCheck);
            mRequest.add("goods_uids_v", IDStr());
        } else {
            mRequest.add("goods_uids_k", isCheck);
        }
        // Dates go out exactly as the popup wrote them, year-month-day with single-digit months
        // and days not zero-padded.
        mRequest.add("starttime", edit_startTime.getText().toString().trim());
        mRequest.add("endtime", edit_endTime.getText().toString().trim());

        noHttpGet(0,mRequest);
    }


    /**
     * @param tvTime 赋值给textView
     */
    private void showTimeSelect(final TextView tvTime) {
        View popView = LayoutInflater.from(GiftCouponActivity.this).inflate(R.layout.pop_select_time, null);
        final PopupWindow mPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DatePickerView mDPV = (DatePickerView) popView.findViewById(R.id.dateView);
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) popView.findViewById(R.id.tv_sure);

        // Time.month counts from zero, hence the +1 so the default matches a calendar month; the
        // picker's own month value is stored as delivered.
        Time mTime = new Time("GMT+8");
        mTime.setToNow();
        mYear = String.valueOf(mTime.year);
        mMonth = String.valueOf(mTime.month+1);
        mDay = String.valueOf(mTime.monthDay);

        mDPV.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(BaseDatePickerView view, int year, int month, int day, Date date) {
                mYear = String.valueOf(year);
                mMonth = String.valueOf(month);
                mDay = String.valueOf(day);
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
                // Writes the current mYear, mMonth and mDay into whichever TextView opened this
                // popup, so one popup serves both start and end.
                tvTime.setText(mYear + "-" + mMonth + "-" + mDay);

                mPop.dismiss();
            }
        });

        // Focusable plus outside-touchable lets a tap outside close the popup; every way of
        // closing it runs onDismiss, which undoes the dimming.
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        // Dims the whole window to 70% before showing; onDismiss restores it, so the two must stay
        // paired.
        backgroundAlpha(0.7F);
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDismiss() {
        // Undoes backgroundAlpha(0.7F) from showTimeSelect whenever the date popup closes, by
        // button or by an outside tap.
        backgroundAlpha(1.0F);
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's entire window, not just the form views.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = bgAlpha;
        getWindow().setAttributes(params);
    }

    //根据dip获取对应的像素
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: at density
        // 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, which becomes 21.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_all://全部商品参加活动
                // Hides the panel but keeps checkedProduct; the list is not sent while isCheck is
                // "1", and it is sent again if partial is chosen once more.
                ll_select_product.setVisibility(View.GONE);
                isCheck = "1";
                break;
            case R.id.rb_part://部分商品参加活动
                ll_select_product.setVisibility(View.VISIBLE);
                isCheck = "0";
                // Set each time partial is chosen; any grid tap opens the picker with isIntent "1"
                // and request code 3, which matches the check in onActivityResult.
                mAdapter.setonItemClickListener(new DiscountsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(GiftCouponActivity.this,
                                DiscountProductActivity.class);
                        intent.putExtra("isIntent", "1");
                        startActivityForResult(intent,3);
                    }
                });

                break;
        }
    }

    /**
     * Empty override; pointer capture changes have no effect on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
