/*
 * Shows one ticket's settings and a paged list of its claim records, chosen by the "ticket_id" and
 * "classify" intent extras. initViews binds the views, sets labels for the ticket kind, builds the
 * product grid and the record list, then sends two GET requests to the same endpoint: what code 0
 * (state "1") for the ticket detail and what code 1 (state "2") for a page of records.
 * obtainJsonData switches on that code to fill either the detail fields or the record list. The
 * detail is requested again in each onResume, while records are paged through page, hasMore and
 * mList1, which the refresh and load-more callbacks share with the response handler.
 */
package com.draderel.doormutual.Activity.discount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.DiscountsAdapter;
import com.draderel.doormutual.Adapter.DiscountsTicketRecordAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.bean.TicketDetailBean;
import com.draderel.doormutual.bean.TicketRecordBean;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as listener for the back button, for the first tv_update click handler, for the
 * radio group, and for pull-to-refresh and last-item-visible events of the record list.
 */
public class DiscountsDetailsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {
    private RelativeLayout rl_back;
    private TextView tv_title;
    private DiscountsAdapter mAdapter;
    private RecyclerView recycler_product;

    private String ticket_id;
    /**
     * Compared to "1", "2" or "3" to pick coupon, discount or gift layout; any other value leaves
     * the title and labels as the layout defines them.
     */
    private String classify;

    private LinearLayout ll_select_product;
    private RadioGroup radioGroup;
    private RadioButton rb_all;
    private RadioButton rb_part;

    private TextView edit_activity_name;
    private TextView edit_discount_money;
    private TextView edit_must_money;
    private TextView edit_must_num;
    private TextView tv_update;

    private TextView edit_startTime;
    private TextView edit_endTime;
    private TextView edit_ticket_num;

    /**
     * Preview strings for the product grid; mAdapter is given this same list, so it is cleared and
     * refilled in place on each detail load.
     */
    private List<String> mList = new ArrayList<>();

    private TextView edit_gift_detail;
    private LinearLayout ll_gift;
    private TextView tv_get;
    private TextView tv_residue;
    private LinearLayout ll_use;
    private LinearLayout ll_discount_money;
    private TextView tv_je;


    private PullToRefreshRecyclerView pullRc;
    private LinearLayout rl_empty;
    /**
     * Accumulates claim records across pages: refresh clears it, and each record response appends
     * its page.
     */
    private List<TicketRecordBean.TicketInfoBean> mList1 = new ArrayList<>();
    private DiscountsTicketRecordAdapter mAdapter1;
    /**
     * Last page number requested for records; onLastItemVisible increments it before asking for
     * the next page.
     */
    private int page = 1;
    /**
     * Set from the Countnum check of the last record response and read by onLastItemVisible to
     * decide whether another page is fetched.
     */
    private boolean hasMore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discounts_details);
        initViews();
    }

    @Override
    public void initViews() {
        ticket_id = getIntent().getStringExtra("ticket_id");
        classify = getIntent().getStringExtra("classify");


        pullRc = (PullToRefreshRecyclerView) findViewById(R.id.pullRc);
        rl_empty = (LinearLayout) findViewById(R.id.rl_empty);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);

        ll_gift = (LinearLayout) findViewById(R.id.ll_gift);

        tv_get = (TextView) findViewById(R.id.tv_get);
        tv_residue = (TextView) findViewById(R.id.tv_residue);

        ll_use = (LinearLayout) findViewById(R.id.ll_use);
        ll_discount_money = (LinearLayout) findViewById(R.id.ll_discount_money);
        tv_je = (TextView) findViewById(R.id.tv_je);


        // Coupon and discount tickets hide the gift block, while gift tickets show it; all three
        // show the amount row, with tv_je naming it as amount, discount or gift value.
        if (classify.equals("1")) {
            tv_title.setText("查看优惠券");
            ll_gift.setVisibility(View.GONE);
            ll_discount_money.setVisibility(View.VISIBLE);
            tv_je.setText("优惠金额");
        } else if (classify.equals("2")) {
            tv_title.setText("查看折扣券");
            ll_gift.setVisibility(View.GONE);
            ll_discount_money.setVisibility(View.VISIBLE);
            tv_je.setText("优惠折扣");
        } else if (classify.equals("3")) {
            tv_title.setText("查看礼品券");
            ll_gift.setVisibility(View.VISIBLE);
            ll_discount_money.setVisibility(View.VISIBLE);
            tv_je.setText("礼品价值");
        }

        edit_gift_detail = (TextView) findViewById(R.id.edit_gift_detail);
        edit_startTime = (TextView) findViewById(R.id.edit_startTime);
        edit_endTime = (TextView) findViewById(R.id.edit_endTime);
        edit_activity_name = (TextView) findViewById(R.id.edit_activity_name);
        edit_discount_money = (TextView) findViewById(R.id.edit_discount_money);
        edit_must_money = (TextView) findViewById(R.id.edit_must_money);
        edit_ticket_num = (TextView) findViewById(R.id.edit_ticket_num);


        edit_must_num = (TextView) findViewById(R.id.edit_must_num);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_update.setOnClickListener(this);


        recycler_product = (RecyclerView) findViewById(R.id.recycler_product);
        ll_select_product = (LinearLayout) findViewById(R.id.ll_select_product);

        // Six spans on a vertical grid, so the product previews fill six to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为纵向滑动


        mAdapter = new DiscountsAdapter(mList, this);

        recycler_product.setLayoutManager(layoutManager);
        recycler_product.setAdapter(mAdapter);


        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        rb_all = (RadioButton) findViewById(R.id.rb_all);
        rb_part = (RadioButton) findViewById(R.id.rb_part);


        //设置上啦刷新下拉加载
        pullRc.getRefreshableView().setNestedScrollingEnabled(false);
        mAdapter1 = new DiscountsTicketRecordAdapter(mList1, this);
        pullRc.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        pullRc.getRefreshableView().setAdapter(mAdapter1);
        pullRc.setOnRefreshListener(this);
        pullRc.setOnLastItemVisibleListener(this);


        // Both requests leave together; their responses are told apart only by the what code, 0 or
        // 1, given to noHttpGet.
        getTicketInfo();

        getTicketRecordInfo(1);
    }

    /**
     * Left empty: both radio buttons are made non-clickable in obtainJsonData, so the group only
     * shows the product scope.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
    }

    @Override
    public void onClick(View view) {
        // Only rl_back is handled; a tv_update click falls to default until the first detail
        // response replaces that view's click listener.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:

                break;
        }
    }


    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);

        Gson gson = new Gson();
        // Case 0 fills the ticket detail and case 1 appends one page of claim records; any other
        // code is ignored.
        switch (what) {

            case 0:
                final TicketDetailBean ticketDetailBean = gson.fromJson(data, TicketDetailBean.class);

                // Set again on every detail load, so the click always carries the id and classify
                // of the latest response to UpdateDiscountsActivity.
                tv_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DiscountsDetailsActivity.this, UpdateDiscountsActivity.class);
                        intent.putExtra("ticket_id", ticketDetailBean.getId());
                        intent.putExtra("classify", ticketDetailBean.getClassify());
                        startActivity(intent);
                    }
                });


                edit_activity_name.setText(ticketDetailBean.getName());

                //优惠券
                if (ticketDetailBean.getClassify().equals("1")) {

                    // Amounts are parsed as double and rounded half up to a whole number, e.g.
                    // "20.5" gives 21 and "19.4" gives 19.
                    long reduce = Math.round(Double.parseDouble(ticketDetailBean.getReduce()));

                    edit_discount_money.setText(reduce + "");
                    long full = Math.round(Double.parseDouble(ticketDetailBean.getFull()));

                    edit_must_money.setText(full + "元");
                } else if (ticketDetailBean.getClassify().equals("2")) {
                    //折扣券
                    ll_use.setVisibility(View.GONE);
                    // Discount tickets hide ll_use; only the gift branch shows it again.
                    long full = Math.round(Double.parseDouble(ticketDetailBean.getFull()));

                    edit_must_money.setText(full + "元");

                    double discount = Double.parseDouble(ticketDetailBean.getReduce());
                    // Default-locale format with at most one decimal and no forced decimals: "8.0"
                    // shows as "8" and "7.25" as "7.2", since NumberFormat rounds half even.
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setMaximumFractionDigits(1);
                    String value = nf.format(discount);

                    edit_discount_money.setText(value + "折");
                } else if (ticketDetailBean.getClassify().equals("3")) {
                    //礼品券
                    ll_use.setVisibility(View.VISIBLE);

                    long reduce = Math.round(Double.parseDouble(ticketDetailBean.getReduce()));

                    edit_discount_money.setText(reduce + "");
                    long full = Math.round(Double.parseDouble(ticketDetailBean.getFull()));

                    edit_must_money.setText(full + "元");

                    // An empty state shows a placeholder; otherwise the text after the first "|"
                    // is kept with any further "|" removed, e.g. "a|b|c" becomes "bc", and a
                    // string with no "|" is kept whole because indexOf gives -1 and the substring
                    // starts at 0.
                    if(ticketDetailBean.getState().equals("")) {
                        edit_gift_detail.setText("暂无描述内容");
                    }
                    else
                    {
                        String giftDetail =ticketDetailBean.getState().substring( ticketDetailBean.getState().indexOf("|") + 1).replace("|","");
                        edit_gift_detail.setText(giftDetail);
                    }
                }


                // Start and end times arrive as Unix seconds in strings and are shown as dates in
                // the device's default time zone.
                String startTime1 = unixtime2date(Long.parseLong(ticketDetailBean.getStarttime()), "yyyy-MM-dd");

                String endTime1 = unixtime2date(Long.parseLong(ticketDetailBean.getEndtime()), "yyyy-MM-dd");


                edit_startTime.setText(startTime1);
                edit_endTime.setText(endTime1);

                edit_ticket_num.setText(ticketDetailBean.getNum());
                edit_must_num.setText(ticketDetailBean.getLimit());

                // A non-empty goods list means the ticket covers chosen products: the grid is
                // shown and "part" is checked; otherwise "all" is checked and the grid hidden.
                if (ticketDetailBean.getGoods().getV() != null && ticketDetailBean.getGoods().getV().size() > 0) {
                    ll_select_product.setVisibility(View.VISIBLE);
                    rb_part.setChecked(true);
                    rb_part.setClickable(false);
                    rb_all.setChecked(false);
                    rb_all.setClickable(false);


                    List<TicketDetailBean.GoodsBean.VBean> v = ticketDetailBean.getGoods().getV();
                    // 详情在 onResume 时会重新加载，先清空避免商品重复
                    mList.clear();
                    for (int i = 0; i < v.size(); i++) {
                        String preview = v.get(i).getPreview();
                        mList.add(preview);

                    }
                    mAdapter.setData(mList);

                } else {
                    ll_select_product.setVisibility(View.GONE);
                    rb_part.setChecked(false);
                    rb_part.setClickable(false);
                    rb_all.setChecked(true);
                    rb_all.setClickable(false);
                }


                break;

            case 1:


                // Both the refresh and the load-more indicators are closed, whichever of them
                // started this request.
                pullRc.onRefreshComplete();
                pullRc.onLoadFinish();
                final TicketRecordBean ticketRecordBean = gson.fromJson(data, TicketRecordBean.class);

                // The opening bracket sits in tv_get and the closing one in tv_residue, so the two
                // labels read as one bracketed phrase.
                tv_get.setText("（已领：" + ticketRecordBean.getCount());
                tv_residue.setText("剩余：" + ticketRecordBean.getNum() + "）");

                if (ticketRecordBean.getTicket_info() != null) {
                    mList1.addAll(ticketRecordBean.getTicket_info());
                }


                // With no records at all, the list is swapped for the empty view.
                if (mList1.size() > 0) {
                    pullRc.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                } else {
                    pullRc.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                }

                // A positive Countnum turns on load-more and passes the grown list to mAdapter1.
                if (ticketRecordBean.getCountnum() > 0) {
                    hasMore = true;
                    pullRc.setHasMore(true);
                    pullRc.setLoadMoreEnabled(true);

                    mAdapter1.setData(mList1);
                } else {
                    hasMore = false;
                    pullRc.setHasMore(false);
                    pullRc.setLoadMoreEnabled(false);
                }

                break;


        }
    }

    /**
     * 获取当前时间
     */
    public static String getUserDate(String dateFormat) {

        // Formats the current time with the given pattern in the default time zone.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        return sdf.format(date);
    }

    /**
     * unix时间戳转换成指定格式日期字符串
     *
     * @param timestamp 时间戳 单位为秒
     * @return 日期字符串
     */
    public static String unixtime2date(long timestamp, String dateFormat) {
        // Seconds become milliseconds for Date, e.g. 1700000000 becomes 1700000000000.
        timestamp = timestamp * 1000;
        return timestamp2date(timestamp, dateFormat);
    }

    public static String timestamp2date(long timestamp, String mDateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(mDateFormat);
        return sdf.format(new Date(timestamp));
    }

    /**
     * 字符串 转时间 格式化
     */
    public static Date getStringDateShort(String time) {
        // Parses a "yyyy-MM-dd" string; if parsing fails the stack trace is printed and the
        // current date and time, set before the try, is returned.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Asks for the detail again on every resume, after the request already made from initViews
        // on first start, so values changed in UpdateDiscountsActivity show up after returning.
        getTicketInfo();
    }


    private void getTicketInfo() {

        // State "1" asks this endpoint for the ticket detail; getTicketRecordInfo uses the same
        // endpoint with state "2".
        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_get_ticket_info"));

        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("server", Globals.getServiceNum());

        request.add("ticket_id", ticket_id);

        request.add("state", "1");

        noHttpGet(0, request, true);  //第一个参数  就是用来区别上面两个请求了


    }

    private void getTicketRecordInfo(int page1) {

        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_get_ticket_info"));

        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("server", Globals.getServiceNum());

        request.add("ticket_id", ticket_id);

        request.add("state", "2");

        // Page numbers start at 1, with ten records asked for per page.
        request.add("page", page1);
        request.add("pagenum", "10");

        noHttpGet(1, request);  //第一个参数  就是用来区别上面两个请求了


    }


    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onRefresh() {
        // The list is cleared and handed to the adapter before asking for page 1, so the
        // response's addAll rebuilds the list from the start rather than appending to old rows.
        mList1.clear();
        mAdapter1.setData(mList1);
        page = 1;
        getTicketRecordInfo(1);
    }

    @Override
    public void onLastItemVisible() {
        // Does nothing once the last response reported no more records; otherwise shows the
        // load-more state and asks for the next page.
        if (hasMore) {
            pullRc.onLoadMore();
            page++;
            getTicketRecordInfo(page);
        }
    }


}
