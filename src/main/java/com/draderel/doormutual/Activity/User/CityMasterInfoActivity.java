/*
 * Shows one person's profile and, depending on the launch extras, either lets the viewer approve
 * or reject a pending application or lists the users bound to a member. onCreate covers the views
 * with loading placeholders and calls initData, which chooses a details request by whether an
 * apply_id extra is present. Each request carries its own what code, and the cases in
 * obtainJsonData handle the matching response. Those cases fill the views and clear the
 * placeholders; for member details they also start the paged bound-user request with the phone
 * number just received. Further pages load when the scroll view reaches its bottom, and approve or
 * reject sends a review request whose response closes the screen.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Activity.ProductImageActivity;
import com.draderel.doormutual.Adapter.User.BindVipAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.CityMasterInfoBean;
import com.draderel.doormutual.JavaBean.MasterBindUserInfo;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Zprint;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

/**
 * Implements the click, last-item and refresh listeners itself; onLastItemVisible is also called
 * directly by the scroll listener in initData.
 */
public class CityMasterInfoActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {
    private Broccoli broccoli;

    @BindView(R.id.rl_btn)
    LinearLayout rlBtn;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_Qualifications)
    TextView tvQualifications;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_month_money)
    TextView tvMonthMoney;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_residue)
    TextView tvBalanceResidue;
    @BindView(R.id.tv_time_status)
    TextView tvTimeStatus;
    @BindView(R.id.rl_month_money)
    RelativeLayout rlMonthMoney;
    @BindView(R.id.rl_all_money)
    RelativeLayout rlAllMoney;
    @BindView(R.id.ll2)
    LinearLayout ll2;


    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_integral_name2)
    TextView tv_integral_name2;
    @BindView(R.id.tv_integral2)
    TextView tv_integral2;
    @BindView(R.id.tv_proportion2)
    TextView tv_proportion2;

    @BindView(R.id.rl_integral_name)
    RelativeLayout rl_integral_name;
    @BindView(R.id.rl_integral)
    RelativeLayout rl_integral;
    @BindView(R.id.rl_proportion)
    RelativeLayout rl_proportion;
    @BindView(R.id.iv_mobile)
    ImageView iv_mobile;

    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    @BindView(R.id.rc_bind)
    PullToRefreshRecyclerView rcBind;
    @BindView(R.id.nestView)
    NestedScrollView nestView;
    /**
     * Set from the launch extras; a non-empty apply id puts the screen in review mode, and both
     * ids are sent with the details request.
     */
    private String mApplyId;
    private String mUid;

    /**
     * Image URLs for the full-screen viewer; each details response that carries an avatar URL
     * appends it here.
     */
    private List<String> imgList = new ArrayList<>();//大图List
    private BindVipAdapter mAdapter;
    private int maxPage;
    private int currentPage;
    /**
     * True when the last bound-user page came back full (50 rows), which is the only case in which
     * onLastItemVisible asks for another page.
     */
    private boolean hasMore;
    private List<MasterBindUserInfo.DataBean> mList = new ArrayList<>();
    /**
     * Page number of the bound-user list, starting at 1; onLastItemVisible raises it and onRefresh
     * resets it.
     */
    private int page = 1;
    /**
     * Phone number from the details response, reused as the filter of the bound-user request and
     * as the number handed to the dialer.
     */
    private String mMobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citymaster_info);
        broccoli = new Broccoli();
        ButterKnife.bind(this);
        // These placeholders cover the profile and money views until case 0 or case 1 of
        // obtainJsonData clears them all.
        broccoli.addPlaceholders(this, R.id.iv_user, R.id.tv_name, R.id.tv_sex, R.id.tv_mobile, R.id.iv_mobile, R.id.tv_address, R.id.tv_server, R.id.tv_focus, R.id.tv_Qualifications, R.id.tv_time,
                R.id.tv_integral_name2, R.id.tv_integral2, R.id.tv_proportion2,
                R.id.tv_month_money, R.id.tv_all_money, R.id.tv_money, R.id.tv_balance, R.id.tv_balance_residue);
        broccoli.show();
        initData();
    }

    private void initData() {
        mApplyId = getIntent().getStringExtra("apply_id");
        mUid = getIntent().getStringExtra("uid");
        // With an apply id, the approve/reject buttons show and the bound list hides. Without one,
        // the screen shows a member's details and the bound list.
        if (!TextUtils.isEmpty(mApplyId)) {
            rlBtn.setVisibility(View.VISIBLE);
            rcBind.setVisibility(View.GONE);
            getInfo(0);
        } else {
            rlBtn.setVisibility(View.GONE);
            rcBind.setVisibility(View.VISIBLE);
            getInfo(1);
        }
        tvRefuse.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        iv_mobile.setOnClickListener(this);
        ivUser.setOnClickListener(this);
        // The adapter gets the same mList instance that case 4 of obtainJsonData appends each page
        // to.
        mAdapter = new BindVipAdapter(mList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcBind.getRefreshableView().setLayoutManager(linearLayoutManager);
        rcBind.getRefreshableView().setAdapter(mAdapter);
        nestView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when scrolled exactly to the bottom: with content 2000 px tall and a
                // viewport 800 px tall, scrollY must equal 1200.
                if (scrollY == (v.getChildAt(0)).getMeasuredHeight() - v.getMeasuredHeight()) {
                    //加载更多
                    onLastItemVisible();
                }
            }
        });
    }

    //获取绑定会员名单
    private void getVipBindInfo(int page, int type, String mobile) {
        // Asks for one page of 50 bound users, filtered by mobile and state; the 50 must match the
        // size check in case 4 of obtainJsonData.
        Request<String> request = new StringRequest(NetUrl.getNetUrl("sel_tag1"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("mobile", mobile);
        request.add("page", page);
        request.add("page_num", 50);
        request.add("state", type);
        noHttpGet(4, request);
    }


    //获取申请/用户详情
    private void getInfo(int type) {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("select_apply"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("apply_id", mApplyId);
        request.add("uid", mUid);
        // The type only picks the what code, 0 for an application and 1 for member details, so the
        // response reaches the matching case; any other type sends nothing.
        if (type == 0) {
            //注册审核
            noHttpGet(0, request);
        } else if (type == 1) {
            //用户详情
            noHttpGet(1, request);

        }
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        String str = "";
        switch (what) {
            case 0://注册
                // Application details hide the monthly, total, points and share rows that case 1
                // shows.
                CityMasterInfoBean bean1 = new Gson().fromJson(data, CityMasterInfoBean.class);
                Glide.with(this).load(bean1.getUser_img()).error(R.mipmap.iv_city).into(ivUser);
                if (!TextUtils.isEmpty(bean1.getUser_img())) {
                    imgList.add(bean1.getUser_img());
                }

                rlMonthMoney.setVisibility(View.GONE);
                rlAllMoney.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                rl_integral_name.setVisibility(View.GONE);
                rl_integral.setVisibility(View.GONE);
                rl_proportion.setVisibility(View.GONE);

                tvName.setText("" + bean1.getName());
                tvSex.setText("" + bean1.getSex());
                tvMobile.setText("" + bean1.getMobile());
                mMobile = bean1.getMobile();
                tvAddress.setText("" + bean1.getAddress());
                tvServer.setText("" + bean1.getServer_name());
                tvFocus.setText("" + bean1.getField());
                // Status "0" keeps the review buttons visible; "-1" hides them and shows the list
                // instead. Any other status leaves the qualification text unchanged.
                if (bean1.getStatus().equals("0")) {
                    tvQualifications.setText("审核中");
                    rlBtn.setVisibility(View.VISIBLE);
                    rcBind.setVisibility(View.GONE);
                    tvQualifications.setTextColor(Color.parseColor("#F39700"));
                } else if (bean1.getStatus().equals("-1")) {
                    rlBtn.setVisibility(View.GONE);
                    rcBind.setVisibility(View.VISIBLE);
                    tvQualifications.setText("未通过");
                    tvQualifications.setTextColor(Color.parseColor("#F2323C"));
                }
                tvTimeStatus.setText("申请时间:");
                tvTime.setText("" + bean1.getCreatetime());
                broccoli.clearAllPlaceholders();
                break;
            case 1:
                // Member details show the money rows. The first bound-user page is requested only
                // after mMobile is set here, so the list depends on this response arriving first.
                CityMasterInfoBean bean = new Gson().fromJson(data, CityMasterInfoBean.class);
                Glide.with(this).load(bean.getUser_img()).error(R.mipmap.iv_city).into(ivUser);
                if (!TextUtils.isEmpty(bean.getUser_img())) {
                    imgList.add(bean.getUser_img());
                }
                rlMonthMoney.setVisibility(View.VISIBLE);
                rlAllMoney.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);


                Glide.with(this).load(bean.getUser_img()).error(R.mipmap.iv_city).into(ivUser);
                tvName.setText("" + bean.getName());
                tvSex.setText("" + bean.getSex());
                tvMobile.setText("" + bean.getMobile());
                mMobile = bean.getMobile();
                getVipBindInfo(page, 1, mMobile);
                tvAddress.setText("" + bean.getAddress());
                tvServer.setText("" + bean.getServer_name());
                tvFocus.setText("" + bean.getField());
                tvQualifications.setText(bean.getStatus_name());
                tvQualifications.setTextColor(Color.parseColor("#099250"));
                tvTimeStatus.setText("入驻时间:");
                tvTime.setText("" + bean.getCreatetime());
                tv_integral_name2.setText(bean.getIntegral_name());
                tv_integral2.setText(bean.getIntegral());
                tv_proportion2.setText(bean.getProportion());

                // Amounts are parsed as BigDecimal and printed with two decimals; for example,
                // "12.5" becomes ¥12.50. An empty value shows ¥0.00.
                if (TextUtils.isEmpty(bean.getMonth_money())) {
                    str = "0.00";
                    tvMonthMoney.setText("¥" + str);
                } else {
                    str = new DecimalFormat("0.00").format(new BigDecimal(bean.getMonth_money()));
                    tvMonthMoney.setText("¥" + str);
                }

                if (TextUtils.isEmpty(bean.getTotal_money())) {
                    str = "0.00";
                    tvAllMoney.setText("¥" + str);
                } else {
                    str = new DecimalFormat("0.00").format(new BigDecimal(bean.getTotal_money()));
                    tvAllMoney.setText("¥" + str);
                }

                str = TextUtils.isEmpty(bean.getIncome()) ? "0.00" : new DecimalFormat("0.00").format(new BigDecimal(bean.getIncome()));
                tvMoney.setText("¥" + str);

                str = TextUtils.isEmpty(bean.getExpenditure()) ? "0.00" : new DecimalFormat("0.00").format(new BigDecimal(bean.getExpenditure()));
                tvBalance.setText("¥" + str);

                str = TextUtils.isEmpty(bean.getMoney()) ? "0.00" : new DecimalFormat("0.00").format(new BigDecimal(bean.getMoney()));
                tvBalanceResidue.setText("¥" + str);

                broccoli.clearAllPlaceholders();
                break;
            // Either review answer closes the screen once the server responds.
            case 2:
            case 3:
                finish();
                break;
            case 4:
                //邦定名单
                Zprint.log(getClass(), data.toString().length());
                // Reset before parsing, so a response that is too short or yields no object stops
                // further paging.
                hasMore = false;
                // Bodies of two characters or fewer, such as an empty array, are not parsed and
                // leave the list and its visibility as they were.
                if (data.toString().length() > 2) {
                    MasterBindUserInfo info = new Gson().fromJson(data, MasterBindUserInfo.class);
                    if (info != null) {
                        mList.addAll(info.getData());
                        // A full page of 50 rows means more may follow; a page of 37 rows ends
                        // paging.
                        hasMore = info.getData().size() >= 50;
                    }
                    // The list is shown only when at least one row has been collected across all
                    // pages loaded so far.
                    if (mList.size() > 0) {
                        rcBind.setVisibility(View.VISIBLE);
                    } else {
                        rcBind.setVisibility(View.GONE);
                    }
                    mAdapter.setmList(mList);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refuse:
                refuse();
                break;
            case R.id.tv_agree:
                agree();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_user:
                Log.d("devuser", "" + imgList.toString());
                // The viewer opens only after a details response has added an avatar URL, and it
                // starts at the first image.
                if (imgList.size() > 0) {
                    Intent it = new Intent(this, ProductImageActivity.class);
                    it.putExtra("images", (Serializable) imgList);
                    it.putExtra("position", 0);
                    startActivity(it);
                }
                break;
            case R.id.iv_mobile:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mMobile);
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    /**
     * Rejects the application with state -1 under what code 2, whose response closes the screen.
     */
    private void refuse() {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("apply_to_examine"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("apply_id", mApplyId);
        request.add("state", "-1");
        noHttpGet(2, request, true);
    }

    /**
     * Approves the application with state 1 under what code 3, whose response also closes the
     * screen.
     */
    private void agree() {
        Request<String> request = new StringRequest(NetUrl.getNetUrl("apply_to_examine"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid", Configure.USER.getUid());
        request.add("apply_id", mApplyId);
        request.add("state", "1");
        noHttpGet(3, request, true);
    }

    @Override
    public void onLastItemVisible() {
        // Loads the next page only while the previous page was full, and calls onLoadMore on the
        // list view before sending the request.
        if (hasMore) {
            rcBind.onLoadMore();
            page++;
            getVipBindInfo(page, 1, mMobile);
        }
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 and empties the collected rows before asking again, so the
        // reloaded rows are not appended to the old ones.
        page = 1;
        mList.clear();
        getVipBindInfo(page, 1, mMobile);
    }
}
