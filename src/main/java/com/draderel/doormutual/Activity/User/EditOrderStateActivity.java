/*
 * Shows one order's logistics history and lets the user append a new status entry to it. onCreate
 * fills the header from intent extras, seeds the date parts with today's date and requests the
 * existing entries. The status spinner, the info text and the date popup each supply one part of a
 * new entry, held in mTitle, edInfo and mTime. Pressing add checks those three in turn and sends
 * them with state 2. Both requests use the same endpoint, and the response code each call passes
 * decides in obtainJsonData whether the list is rebuilt or fetched again.
 */
package com.draderel.doormutual.Activity.User;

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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.EditOrderStateAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.EditOrderStateBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.base.BaseDatePickerView;
import com.zyyoona7.picker.listener.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * 编辑物流界面
 */
public class EditOrderStateActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_orderSn)
    TextView tvOrderSn;
    @BindView(R.id.niceSp)
    NiceSpinner niceSp;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ed_time)
    EditText edTime;
    @BindView(R.id.iv_time_state)
    ImageView ivTimeState;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rc)
    RecyclerView rc;
    @BindView(R.id.ed_info)
    EditText edInfo;

    /**
     * Order number from the intent; it is sent with every request as sn_ordersn.
     */
    private String mOrderSn;
    private String mImg;
    private String mName;
    private String mOrderState;
    private EditOrderStateAdapter mAdapter;
    private List<String> spinnerList = new ArrayList<>();
    private List<EditOrderStateBean.DataBean> mList = new ArrayList<>();
    /**
     * Text of the chosen spinner entry. It is null until a selection is made, and the empty first
     * entry also counts as unset.
     */
    private String mTitle;
    /**
     * Date text built when the popup's confirm button is pressed. It stays null until then, which
     * blocks adding an entry.
     */
    private String mTime;
    /**
     * Parts of the chosen date, seeded with today in onCreate and overwritten by each picker
     * change, so confirming without scrolling keeps today.
     */
    private String mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_order_state);
        ButterKnife.bind(this);
        mOrderSn = getIntent().getStringExtra("sn_ordersn");
        mImg = getIntent().getStringExtra("imgUrl");
        mName = getIntent().getStringExtra("name");
        mOrderState = getIntent().getStringExtra("orderState");
        rlBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        edTime.setOnClickListener(this);
        Glide.with(this).load(mImg).into(ivLogo);
        tvName.setText(mName);
        tvOrderSn.setText("订单编号:     " + mOrderSn);
        tvState.setText(mOrderState);

        // android.text.format.Time numbers months from 0, hence the +1: January gives month 0 and
        // is stored as "1".
        Time time = new Time();
        time.setToNow(); // 取得系统时间。
        mYear = String.valueOf(time.year);
        mMonth = String.valueOf(time.month + 1);
        mDay = String.valueOf(time.monthDay);

        //数据集
        spinnerList.add("");
        // The empty first entry is the spinner's initial choice; selecting it sets mTitle to "",
        // which the add check rejects just like no selection.
        spinnerList.add("已下生产任务单");
        spinnerList.add("厂家重新编辑订单");
        spinnerList.add("厂商已接单");
        spinnerList.add("已生产完成准备发货");
        spinnerList.add("商家已发货");
        spinnerList.add("交易已完成");
        niceSp.attachDataSource(spinnerList);
        niceSp.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Stores the label itself, not the index, because the label is what is sent as
                // title.
                mTitle = spinnerList.get(position);
            }
        });
        // State 1 with empty title, content and time is the read request; its response arrives as
        // code 0.
        getOrderInfo(mOrderSn, 1, "", "", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_add:
                // Checks run in order: status, description, date. Only the first missing one is
                // reported, and nothing is sent until all three are present.
                if (TextUtils.isEmpty(mTitle)) {
                    showToast("请先选择订单状态");
                } else {
                    if (TextUtils.isEmpty(edInfo.getText().toString().trim())) {
                        showToast("请输入状态描述内容");
                    } else {
                        if (TextUtils.isEmpty(mTime)) {
                            showToast("请选择送达时间");
                        } else {
                            // State 2 asks the server to add the entry; the description is sent
                            // trimmed, so surrounding blanks are dropped.
                            putOrderInfo(mOrderSn, 2, mTitle, edInfo.getText().toString().trim(), mTime);
                        }
                    }
                }
                break;
            case R.id.ed_time:
                showTimeSelect(edTime);
                break;
        }
    }

    /**
     * Builds a fresh popup on every tap, so nothing from an earlier opening survives except mYear,
     * mMonth and mDay.
     */
    private void showTimeSelect(EditText edTime) {
        final PopupWindow mPop;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_select_time, null);
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DatePickerView mDate = (DatePickerView) view.findViewById(R.id.dateView);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        mDate.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(BaseDatePickerView view, int y, int m, int d, Date date) {
                // Only updates the stored parts; mTime and the field change on confirm alone, so
                // cancelling leaves the previous date.
                mYear = String.valueOf(y);
                mMonth = String.valueOf(m);
                mDay = String.valueOf(d);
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
                // Joins the parts as year年month月day with no marker after the day; the same string
                // goes to the field and to the add request.
                mTime = mYear + "年" + mMonth + "月" + mDay;
                edTime.setText(mTime);
                mPop.dismiss();
            }
        });

        // Focusable and outside-touchable let a tap outside close the popup; every way of closing
        // it calls onDismiss, which undoes the dimming set next.
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        // Dims the whole activity window to 70% while the popup is open.
        backgroundAlpha(0.7f);
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Json数据解析
     *
     * @param what
     * @param response
     */
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        // The base handler runs first; the code below then reads the inherited data field.
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                // Expects data to be a JSON array of entries. The list is replaced, and a new
                // adapter and layout manager are set on each load.
                mList = new Gson().fromJson(data, new TypeToken<ArrayList<EditOrderStateBean.DataBean>>() {
                }.getType());
                Log.d("debugtag", "數據1===" + response.toString());
                Log.d("debugtag", "數據2===" + mList.toString());
                mAdapter = new EditOrderStateAdapter(mList,this);
                LinearLayoutManager mManagre = new LinearLayoutManager(this);
                mManagre.setOrientation(LinearLayoutManager.VERTICAL);
                rc.setLayoutManager(mManagre);
                rc.setAdapter(mAdapter);
                break;
            // Code 1 is the reply to an add; fetching again makes the list show the new entry
            // through case 0.
            case 1:
                getOrderInfo(mOrderSn, 1, "", "", "");
                break;
        }
    }

    /**
     * 获取订单信息
     *
     * @param sn_ordersn
     * @param state
     * @param title
     * @param content
     * @param time
     */
    private void getOrderInfo(String sn_ordersn, int state, String title, String content, String time) {
        // Uses the same endpoint and parameters as putOrderInfo; only the state passed in and the
        // response code 0 differ.
        Request<String> request = new StringRequest(NetUrl.getNetUrl("order_logistics"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("sn_ordersn", sn_ordersn);
        request.add("state", state);
        request.add("title", title);
        request.add("content", content);
        request.add("time", time);
        noHttpGet(0, request, true);
    }

    /**
     * 添加一条订单物流
     *
     * @param sn_ordersn
     * @param state
     * @param title
     * @param content
     * @param time
     */
    private void putOrderInfo(String sn_ordersn, int state, String title, String content, String time) {
        // Response code 1 routes the reply to the refetch branch of obtainJsonData.
        Request<String> request = new StringRequest(NetUrl.getNetUrl("order_logistics"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("sn_ordersn", sn_ordersn);
        request.add("state", state);
        request.add("title", title);
        request.add("content", content);
        request.add("time", time);
        noHttpGet(1, request, true);
    }

    /**
     * 背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the activity window itself, not the popup, so 1f restores it fully.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Restores full opacity whenever the date popup closes, whether by cancel, confirm or an
        // outside tap.
        backgroundAlpha(1f);
    }
}
