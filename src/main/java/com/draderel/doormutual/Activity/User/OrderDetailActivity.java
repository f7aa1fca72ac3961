/*
 * Shows one order fetched from the server, lists its deliveries, and lets the user dispatch a
 * craftsman or settle a delivery. Every request goes through noHttpGet with a code (0 order, 1
 * craftsmen, 2 dispatch, 3 settle), and each response comes back through obtainJsonData, which
 * switches on that code. A dispatch form is filled across several popups that all write into the
 * shared serverWorkPutInfo, which commitDeliver then sends. The isSubmit flag allows only one form
 * at a time and is cleared only by the dispatch response. Every popup dims the window with
 * backgroundAlpha, and each dismissal path restores it to 1.0.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.DeliverInfoAdapter;
import com.draderel.doormutual.Adapter.User.ServerWorkInfoAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.CityBossDeliverInfoBean;
import com.draderel.doormutual.JavaBean.User.ServerWorkInfo;
import com.draderel.doormutual.JavaBean.User.ServerWorkPutInfo;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.base.BaseDatePickerView;
import com.zyyoona7.picker.listener.OnDateSelectedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for back, add and dial, and as the dismiss listener for the time and
 * craftsman popups, so onDismiss can restore the window alpha.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_logo_name)
    TextView tvOrderLogoName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.rc_info)
    RecyclerView rcInfo;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.iv_mobile)
    ImageView ivMobile;
    /**
     * mYear, mMonth and mDay hold the chosen completion date as text; showTimeSelect resets them
     * to today each time it opens, and the picker callback overwrites them.
     */
    private String mOrderSn, mYear, mMonth, mDay;
    /**
     * Craftsman list from response 1. It is replaced on that response, never appended, and is read
     * by position in showSelectPop.
     */
    private List<ServerWorkInfo> mList = new ArrayList<>();
    private ServerWorkInfoAdapter mAdapter;
    /**
     * mName, mMobile and mFileds hold the craftsman last tapped in the selection popup; they reach
     * serverWorkPutInfo only when that popup is submitted. mPhone is the customer's mobile number
     * and stays null until response 0 arrives.
     */
    private String mName, mMobile, mFileds, mPhone;
    private DeliverInfoAdapter mDeliverInfoAdapter;
    private List<ServerWorkPutInfo> mPutList = new ArrayList<>();
    /**
     * One shared object collects the dispatch: ordersn comes from response 0, name and mobile from
     * the craftsman popup, finishtime from the date popup, and price and remark from the form's
     * submit button.
     */
    private ServerWorkPutInfo serverWorkPutInfo = new ServerWorkPutInfo();
    /**
     * True while a dispatch form is on screen. ll_add refuses to add another form until response 2
     * sets it back to false.
     */
    private boolean isSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        ButterKnife.bind(this);
        // If the caller passes no "orderSn" extra, this is null and null is sent as the ordersn
        // parameter.
        mOrderSn = getIntent().getStringExtra("orderSn");
        Log.d("orderdebug","orderSn======="+mOrderSn);
        // Both requests start at once, and each result is routed to obtainJsonData by its code (0
        // and 1).
        getOrderInfo();
        getWorlInfo();
        llAdd.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        ivMobile.setOnClickListener(this);
    }

    /**
     * Also used to refresh the screen after a dispatch (code 2) or a settlement (code 3).
     */
    private void getOrderInfo() {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("deliver_info"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("ordersn", mOrderSn);
        noHttpGet(0, request,true);
    }

    /**
     * Runs the base handling first, then parses the inherited data field according to the code
     * given to noHttpGet.
     */
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                final CityBossDeliverInfoBean cityBossDeliverInfoBean = new Gson().fromJson(this.data, CityBossDeliverInfoBean.class);
                // Concatenating with "" turns non-String values into text; a null field shows as
                // the word null.
                tvOrderSn.setText("" + cityBossDeliverInfoBean.getOrder().getOrdersn());
                tvOrderTime.setText("" + cityBossDeliverInfoBean.getOrder().getTime());
                tvOrderPrice.setText("" + cityBossDeliverInfoBean.getOrder().getPrice());
                tvOrderLogoName.setText("" + cityBossDeliverInfoBean.getOrder().getBusiness_name());
                tvName.setText(cityBossDeliverInfoBean.getOrder().getUser_name());
                tvMobile.setText(cityBossDeliverInfoBean.getOrder().getUser_mobile());
                // Kept so the iv_mobile button can dial the customer.
                mPhone = cityBossDeliverInfoBean.getOrder().getUser_mobile();
                tvAddress.setText(cityBossDeliverInfoBean.getOrder().getAddress());
                // Stored so the next commitDeliver sends this order's number.
                serverWorkPutInfo.setOrdersn(cityBossDeliverInfoBean.getOrder().getOrdersn());
                // Each refresh builds a new adapter and layout manager, replacing the previous
                // ones along with their listeners.
                mDeliverInfoAdapter = new DeliverInfoAdapter(cityBossDeliverInfoBean.getDeliver());
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                rcInfo.setLayoutManager(manager);
                rcInfo.setAdapter(mDeliverInfoAdapter);
                // A row offers two actions: settle it after confirmation, or open its detail
                // screen.
                mDeliverInfoAdapter.setOnItemClickListener(new DeliverInfoAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, CityBossDeliverInfoBean.DeliverBean data) {
                        View popView = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.pop_dispatch, null);
                        PopupWindow pop = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        TextView tv_msg = popView.findViewById(R.id.tv_msg);
                        tv_msg.setText("确认要结算吗 ？");
                        TextView tv_Left = popView.findViewById(R.id.tv_Left);
                        tv_Left.setText("取消");
                        TextView tv_Right = popView.findViewById(R.id.tv_Right);
                        tv_Right.setText("确认");
                        tv_Left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pop.dismiss();
                                backgroundAlpha(1.0f);
                            }
                        });
                        tv_Right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pop.dismiss();
                                backgroundAlpha(1.0f);
                                // Settlement is sent for the clicked delivery's id; its response
                                // (code 3) reloads the order.
                                DeliverSettle(cityBossDeliverInfoBean.getOrder().getOrdersn(), data.getDeliver_id());
                            }
                        });
                        // Dims the window before showing the popup; both buttons set the alpha
                        // back to 1.0 themselves, because this popup has no dismiss listener.
                        backgroundAlpha(0.7f);
                        // Gives the popup a fully transparent background.
                        pop.setBackgroundDrawable(getDrawable());
                        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
                    }

                    @Override
                    public void OnGoSettleItemClick(View view, CityBossDeliverInfoBean.DeliverBean bean) {
                        Intent intent = new Intent(OrderDetailActivity.this,ServerDispatchDetailInfo02Activity.class);
                        intent.putExtra("Explain",bean.getExplain());
                        // The cast means the preview list must be Serializable at runtime, or the
                        // cast throws ClassCastException.
                        intent.putExtra("Preview",(Serializable)bean.getPreview());
                        intent.putExtra("data","123");
                        startActivity(intent);
                    }
                });
                mDeliverInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only the rl_mobile child reacts. It opens the dialer with the number of
                        // the delivery at the clicked position.
                        if (view.getId() == R.id.rl_mobile) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + cityBossDeliverInfoBean.getDeliver().get(position).getDeliver_mobile()));
                            startActivity(intent);
                        }
                    }
                });
                break;
            case 1:
                // The adapter is only created here; showSelectPop attaches it to the popup's list.
                mList = new Gson().fromJson(data,new TypeToken<ArrayList<ServerWorkInfo>>(){}.getType());
                mAdapter = new ServerWorkInfoAdapter(mList);
                break;
            case 2:
                // After a successful dispatch the form is removed and the gate is reopened. Name,
                // mobile, remark and finishtime are cleared, but ordersn and price remain; price
                // is always rewritten on the next submit.
                isSubmit = false;
                serverWorkPutInfo.setName(null);
                serverWorkPutInfo.setMobile(null);
                serverWorkPutInfo.setRemark(null);
                serverWorkPutInfo.setFinishtime(null);
                ll2.removeAllViews();
                getOrderInfo();
                break;
            case 3:
                // After settlement, reloads the order so its delivery list refreshes.
                getOrderInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the settlement for one delivery of the order; the response arrives as code 3.
     */
    private void DeliverSettle(String ordersn, String deliver_id) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("deliver_Settlement"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("ordersn", ordersn);
        request.add("deliver_id", deliver_id);
        noHttpGet(3, request,true);
    }

    /**
     * Inflates one dispatch form into ll2. Its craftsman picker, date picker and submit button all
     * write into serverWorkPutInfo.
     */
    private void addView() {
        View itemView = LayoutInflater.from(this).inflate(R.layout.view_order_detail, null);
        RelativeLayout layout = itemView.findViewById(R.id.rl_select_server);
        TextView tv_server_name = itemView.findViewById(R.id.tv_server_name);
        final EditText edPrice = itemView.findViewById(R.id.ed_price);
        final EditText edMark = itemView.findViewById(R.id.ed_mark);
        TextView tvTime = itemView.findViewById(R.id.tv_selectTime);
        TextView submitView = itemView.findViewById(R.id.tv_submit);
        TextView tvServerMobile=itemView.findViewById(R.id.tv_server_mobile);
        // The chosen craftsman's name and mobile are shown in this form's own labels.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPop(tv_server_name,tvServerMobile);
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelect(tvTime);
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty price is sent as "0". Otherwise the text is parsed as an int and
                // printed again, so "012" becomes "12"; text that is not an int throws
                // NumberFormatException.
                if (TextUtils.isEmpty(edPrice.getText().toString())){
                    serverWorkPutInfo.setPrice("0");
                }else {
                    serverWorkPutInfo.setPrice(String.valueOf(Integer.valueOf(edPrice.getText().toString())));
                }
                serverWorkPutInfo.setRemark(edMark.getText().toString());
                // Price and remark are stored before this check, so they stay set even when the
                // toast returns early.
                if (TextUtils.isEmpty(serverWorkPutInfo.getName())) {
                    showToast("请先选择服务工匠");
                    return;
                }
                View popView = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.pop_dispatch, null);
                final PopupWindow pop = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                TextView tv_Left = popView.findViewById(R.id.tv_Left);
                TextView tv_Right = popView.findViewById(R.id.tv_Right);
                tv_Left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        backgroundAlpha(1.0f);
                    }
                });
                tv_Right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the dispatch; its response (code 2) clears the form and reloads
                        // the order.
                        commitDeliver(serverWorkPutInfo);
                        pop.dismiss();
                        backgroundAlpha(1.0f);
                    }
                });
                backgroundAlpha(0.7f);
                pop.setBackgroundDrawable(getDrawable());
                pop.showAtLocation(OrderDetailActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
        ll2.addView(itemView);
    }

    /**
     * Sends every field of the shared object. finishtime is null if no date was confirmed, and
     * name and mobile are null if no craftsman was submitted.
     */
    private void commitDeliver(ServerWorkPutInfo serverWorkPutInfo) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("deliver_order"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("ordersn", serverWorkPutInfo.getOrdersn());
        request.add("name", serverWorkPutInfo.getName());
        request.add("mobile", serverWorkPutInfo.getMobile());
        request.add("price", serverWorkPutInfo.getPrice());
        request.add("remark", serverWorkPutInfo.getRemark());
        request.add("finishtime", serverWorkPutInfo.getFinishtime());
        noHttpGet(2, request,true);
    }

    /**
     * Shows the date popup, starting from today's date, and writes the confirmed date both to
     * tvTime and to serverWorkPutInfo.
     */
    private void showTimeSelect(final TextView tvTime) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_select_time, null);
        final PopupWindow mPop = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        DatePickerView datePicker = popView.findViewById(R.id.dateView);
        TextView cancelView = popView.findViewById(R.id.tv_cancel);
        TextView sureView = popView.findViewById(R.id.tv_sure);
        // Uses the device's zone, so the default completion date is the phone's today.
        Time time = new Time();
        time.setToNow();
        mYear = String.valueOf(time.year);
        // Time.month counts from zero, so adding 1 turns a month value of 0 into "1".
        mMonth = String.valueOf(time.month + 1);
        mDay = String.valueOf(time.monthDay);
        datePicker.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(BaseDatePickerView pickerView, int year, int month, int day, Date selectedDate) {
                // The picker's values are stored as they arrive, without the +1 applied to the
                // default.
                mYear = String.valueOf(year);
                mMonth = String.valueOf(month);
                mDay = String.valueOf(day);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sent form ends with the day number and has no trailing 日, while the label
                // adds it. Neither is zero-padded, so month 3 is written as 3, not 03.
                serverWorkPutInfo.setFinishtime(mYear + "年" + mMonth + "月" + mDay);
                tvTime.setText(mYear + "年" + mMonth + "月" + mDay + "日");
                mPop.dismiss();
            }
        });
        // Focusable and outside-touchable let a tap outside close the popup; every dismissal,
        // including cancel and sure, then reaches onDismiss.
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        OrderDetailActivity.this.backgroundAlpha(0.7f);
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(OrderDetailActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_add:
                // Adds a form only if none is pending; otherwise shows a toast asking the user to
                // finish the current dispatch first.
                if (!isSubmit) {
                    addView();
                    isSubmit = true;
                } else {
                    showToast("请先完成此次派单操作后再添加派单");
                }
                break;
            case R.id.iv_mobile:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Before response 0 arrives, mPhone is null, so the concatenation produces
                // "tel:null".
                intent.setData(Uri.parse("tel:" + mPhone));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the craftsman list for this user; the response arrives as code 1.
     */
    private void getWorlInfo() {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("craftsman_info"));
        request.add("device",Configure.USER.getDevice());
        request.add("userid",Configure.USER.getUid());
        noHttpGet(1, request,true);
    }

    /**
     * tv and tvMobile are the labels of the form that opened the popup; they receive the chosen
     * name and mobile on submit.
     */
    private void showSelectPop(final TextView tv, final TextView tvMobile) {
        View popView = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.pop_select_server, null);
        final PopupWindow mPop = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout layout = popView.findViewById(R.id.rl_info);
        final RecyclerView rc = popView.findViewById(R.id.rl_all_serverWork);
        TextView tvInfo = popView.findViewById(R.id.tv_info);
        final TextView tvisSelect = popView.findViewById(R.id.tv2);
        final TextView tvName = popView.findViewById(R.id.tv3);
        final TextView tvFiled = popView.findViewById(R.id.tv4);
        TextView submitView = popView.findViewById(R.id.tv_submit);
        // Shows the first craftsman as the selected one, but mName and mMobile change only when a
        // row is tapped, so submitting without a tap keeps their previous values.
        if (mList.size() > 0) {
            tvInfo.setText(mList.get(0).getName() + " " + mList.get(0).getMobile() +" ("+ mList.get(0).getField() +")");
            layout.setClickable(true);
            layout.setFocusable(true);
            tvisSelect.setText("已选择");
            tvName.setText(mList.get(0).getName() + "   " + mList.get(0).getMobile());
            tvFiled.setText(mList.get(0).getField());
        } else {
            // With no craftsmen, the header cannot be tapped, so the list can never be opened.
            tvInfo.setText("该服务中心暂无服务工匠");
            layout.setClickable(false);
            layout.setFocusable(false);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rc.setLayoutManager(manager);
        // mAdapter stays null until response 1 arrives; the list is then empty and no item
        // listener is set.
        rc.setAdapter(mAdapter);
        rc.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        if (mAdapter != null) mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the tapped position to index mList, the same list the adapter was built
                // from.
                tvName.setText(mList.get(position).getName() + "   " + mList.get(position).getMobile());
                tvFiled.setText(mList.get(position).getField());
                mName = mList.get(position).getName();
                mMobile = mList.get(position).getMobile();
                mFileds = mList.get(position).getField();
                tvisSelect.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.VISIBLE);
                tvFiled.setVisibility(View.VISIBLE);
                tvInfo.setText(mName + " " + mMobile +" ("+ mFileds +")");
                // Collapses the list after a choice; tapping the header opens it again.
                rc.setVisibility(View.GONE);
            }
        });
        // Tapping the header toggles the list between visible and gone.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rc.getVisibility() == View.GONE) {
                    rc.setVisibility(View.VISIBLE);
                } else {
                    rc.setVisibility(View.GONE);
                }
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the tapped craftsman into the shared dispatch object and into the form's
                // labels.
                serverWorkPutInfo.setName(mName);
                serverWorkPutInfo.setMobile(mMobile);
                tv.setText(mName);
                tvMobile.setText(mMobile);
                mPop.dismiss();

            }
        });
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        OrderDetailActivity.this.backgroundAlpha(0.7f);
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(OrderDetailActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    /**
     * Sets the alpha of the whole activity window: 0.7 while a popup is open, 1.0 to restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private Drawable getDrawable() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
        return shapeDrawable;
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1.0f);
    }
}
