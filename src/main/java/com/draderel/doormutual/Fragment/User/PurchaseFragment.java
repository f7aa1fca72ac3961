/*
 * Shows one purchase demand's details and a paged two-column grid of its goods, with a popup for
 * quoting a price on a goods item. The uid and server fragment arguments go out with every
 * request. initView starts the detail request (tag 1). Its response fills the header views, stores
 * the demand id in mId and only then requests the first goods page (tag 3), so goods requests
 * depend on that earlier response. Goods pages append to mList while mList_ gets one false per new
 * row, and both lists go to the adapter. A submitted quote (tag 4) reloads the goods list from
 * page 1 and closes the popup.
 */
package com.draderel.doormutual.Fragment.User;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.draderel.doormutual.Activity.Purchase_EvaluationActivity;
import com.draderel.doormutual.Adapter.User.MyPurchaseAdapter;
import com.draderel.doormutual.Fragment.BaseFragment;
import com.draderel.doormutual.JavaBean.User.ImageInfoBean;
import com.draderel.doormutual.JavaBean.User.PurchaseDetailInfoBean;
import com.draderel.doormutual.JavaBean.User.PurchaseGoodsInfoBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.Zprint;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PurchaseFragment extends BaseFragment implements PullToRefreshBase.OnLastItemVisibleListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener, PopupWindow.OnDismissListener {

    @BindView(R.id.ll_userInfo)
    LinearLayout ll_userInfo;
    @BindView(R.id.iv_open)
    ImageView iv_open;
    @BindView(R.id.pullRc)
    PullToRefreshRecyclerView pullRc;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_evaluation)
    TextView tv_evaluation;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_frozen_payment_money)
    TextView tvFrozenPaymentMoney;
    @BindView(R.id.tv_frozen_rate)
    TextView tvFrozenRate;
    @BindView(R.id.tv_ok_sales)
    TextView tvOkSales;
    @BindView(R.id.tv_no_sales)
    TextView tvNoSales;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_priceDetail)
    TextView tv_priceDetail;
    @BindView(R.id.tv_policyDetail)
    TextView tv_policyDetail;
    /**
     * Demand uid read from the "uid" argument; it is sent as uid or b_uid in every request.
     */
    private String mUid;
    private MyPurchaseAdapter myPurchaseAdapter;
    private int maxPage;
    private int currentPage;
    private boolean hasMore;
    /**
     * Demand id taken from the detail response. Goods requests carry it, so it stays null until
     * tag 1 has been handled.
     */
    private String mId;
    private List<PurchaseGoodsInfoBean.DataBean> mList = new ArrayList<>();
    private int page = 1;
    /**
     * The most recently shown price popup; the tag 4 handler dismisses this one.
     */
    private PopupWindow mPop;
    /**
     * Set in onAttach, which runs before onCreateView, so the popup, Glide and window-dimming code
     * can use it.
     */
    public Activity mActivity;
    private String mServer;
    /**
     * One flag per goods row, kept index-aligned with mList and passed to the adapter with the
     * rows.
     */
    private List<Boolean> mList_ = new ArrayList<>();
    private List<ImageInfoBean> imgList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase, null);
        ButterKnife.bind(this, view);
        // getArguments() is dereferenced directly, so the fragment needs arguments holding "uid"
        // and "server" before its view is created.
        mUid = getArguments().getString("uid");
        mServer = getArguments().getString("server");
        initView(view);

        return view;
    }

    private void initView(View view) {
        // The detail request goes out before the adapter is built. Its response, not this method,
        // starts the first goods request.
        getDemandInfo();
        myPurchaseAdapter = new MyPurchaseAdapter(mList, getContext(), mList_);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        pullRc.getRefreshableView().setLayoutManager(gridLayoutManager);
        pullRc.getRefreshableView().setAdapter(myPurchaseAdapter);
        pullRc.setOnRefreshListener(this);
        pullRc.setOnLastItemVisibleListener(this);
        myPurchaseAdapter.setonItemClickListener(new MyPurchaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.rl://item

                        // Tapping the row body passes its position to setllVisibile. Tapping
                        // ed_setting opens the quote popup for that row's goods uid.
                        myPurchaseAdapter.setllVisibile(position);
                        break;
                    case R.id.ed_setting://item

                        showPricePop(mList.get(position).getUid());
                        break;
                }
            }
        });

        tv_evaluation.setOnClickListener(this);
        iv_open.setOnClickListener(this);
        tv_priceDetail.setOnClickListener(this);
        tv_policyDetail.setOnClickListener(this);
    }

    private void showPricePop(String goodsId) {
        View c_view = LayoutInflater.from(mActivity).inflate(R.layout.pop_setprice, null);
        mPop = new PopupWindow(c_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText ed = c_view.findViewById(R.id.ed);
        TextView tv_commit = c_view.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitPrices(ed.getText().toString(), goodsId);
            }
        });
        // The integer division runs before the multiplication. A 1080-pixel display gives 1080 / 3
        // * 2 = 720, and 1000 gives 333 * 2 = 666.
        int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        mPop.setWidth(width / 3 * 2);

        // 使其聚集
        mPop.setFocusable(true);
        // The window is dimmed to 0.7 while the popup is open. onDismiss restores 1.0, which is
        // why this fragment is registered as the dismiss listener.
        backgroundAlpha(0.7f);
        // 设置允许在外点击消失
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * 设置报价
     */
    private void commitPrices(String price, String goodsId) {
        // Sends the raw text of the popup's field as the price. Tag 4 makes its response refresh
        // the list and close the popup.
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("service_price"));
        stringRequest.add("b_uid", mUid);
        stringRequest.add("g_uid", goodsId);
        stringRequest.add("server", mServer);
        stringRequest.add("price", price);
        noHttpGet(4, stringRequest, true);
    }


    /**
     * 采购需求详情数据请求
     */
    private void getDemandInfo() {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("server_demand_b_info"));
        stringRequest.add("server", mServer);
        stringRequest.add("uid", mUid);
        noHttpGet(1, stringRequest, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 1: //详情
                PurchaseDetailInfoBean purchaseDetailInfoBean = new Gson().fromJson(data, PurchaseDetailInfoBean.class);
                tvTitle.setText(purchaseDetailInfoBean.getTitle());
                Glide.with(mActivity).load(purchaseDetailInfoBean.getLogo()).into(ivUser);
                // Formats the price with two decimals: 12.5 becomes "12.50" and 3.456 becomes
                // "3.46".
                tvPrice.setText(new DecimalFormat("0.00").format(new BigDecimal(purchaseDetailInfoBean.getPrice())));
                String class_name = "";

                // Shows at most two category names. None gives an empty string, one gives that
                // name, and ["A", "B", "C"] gives "A B".
                int size = purchaseDetailInfoBean.getClass_name().size();
                if (size >= 0) {
                    if (size == 1) {
                        class_name = purchaseDetailInfoBean.getClass_name().get(0);
                    } else if (size >= 2) {
                        class_name = purchaseDetailInfoBean.getClass_name().get(0) + " " + purchaseDetailInfoBean.getClass_name().get(1);
                    }
                }
                tvClassName.setText(class_name + "");
                tvGoodsNum.setText(purchaseDetailInfoBean.getGoods_num() + "");
                tvOrderNum.setText(purchaseDetailInfoBean.getOrder_num() + "");
                tvFrozenPaymentMoney.setText(purchaseDetailInfoBean.getFrozen_payment_money() + "");
                tvFrozenRate.setText(purchaseDetailInfoBean.getFrozen_rate() + "%");
                tvOkSales.setText(purchaseDetailInfoBean.getOk_sales() + "");
                tvNoSales.setText(purchaseDetailInfoBean.getNo_sales() + "");
                tvName.setText(purchaseDetailInfoBean.getName() + "");
                tvMobile.setText("联系电话: " + purchaseDetailInfoBean.getMobile());
                tvAddress.setText("(" + purchaseDetailInfoBean.getCity() + ")");

                mId = purchaseDetailInfoBean.getId();

                // The goods list is requested here because mId is known only once the detail
                // response arrives.
                getGoodsInfo(page, mId);

                break;
            case 3: //待售商品
                pullRc.onRefreshComplete();
                pullRc.onLoadFinish();
                PurchaseGoodsInfoBean purchaseGoodsInfoBean = new Gson().fromJson(data, PurchaseGoodsInfoBean.class);
                Zprint.log(getClass(), purchaseGoodsInfoBean.toString());
                if (purchaseGoodsInfoBean != null) {
                    mList.addAll(purchaseGoodsInfoBean.getData());
                }
                // When the response's page is 0 or less, the rows appended above are not pushed to
                // the adapter and hasMore keeps its earlier value. Example: page 1 of 4 gives
                // hasMore true, and page 4 of 4 turns load-more off.
                if (purchaseGoodsInfoBean.getPage() > 0) { //如果返回的有数据
                    maxPage = purchaseGoodsInfoBean.getPages();
                    currentPage = purchaseGoodsInfoBean.getPage();
                    hasMore = currentPage < maxPage ? true : false;
                    pullRc.setHasMore(hasMore);
                    pullRc.setLoadMoreEnabled(hasMore);
                    // Pads the flag list so each new row gets false. With 8 flags and 16 rows,
                    // indices 8 to 15 are added and the earlier flags keep their values.
                    for (int i = mList_.size(); i < mList.size(); i++) {
                        mList_.add(false);
                    }
                    myPurchaseAdapter.setBooleanList(mList_);
                    myPurchaseAdapter.setmList(mList);

                }

                break;
            case 4: //报价
                // Reloading from page 1 shows the goods with the newly submitted price.
                onRefresh();
                mPop.dismiss();
                break;
        }
    }

    /**
     * 待售商品列表
     */
    private void getGoodsInfo(int pageNum, String mId) {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("b_goods_info"));
        stringRequest.add("id", mId);
        stringRequest.add("uid", mUid);
        stringRequest.add("server", mServer);
        stringRequest.add("page", pageNum);
        // Each goods page asks for 8 items.
        stringRequest.add("pageNum", 8);
        noHttpGet(3, stringRequest, true);
    }

    /**
     * 查看图片
     */
    private void getImageInfo(int state) {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("b_policy_urlinfo"));
        stringRequest.add("uid", mUid);
        stringRequest.add("state", state); //1报价明细 2保单详情
        noHttpGet(2, stringRequest, true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_evaluation: //去评价
                startActivity(new Intent(getContext(), Purchase_EvaluationActivity.class));
                break;
            case R.id.iv_open: //收缩展开
                // The toggle only switches between VISIBLE and GONE; an INVISIBLE panel is left as
                // it is.
                if (ll_userInfo.getVisibility() == View.VISIBLE) {
                    ll_userInfo.setVisibility(View.GONE);
                } else if (ll_userInfo.getVisibility() == View.GONE) {
                    ll_userInfo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_priceDetail: //报价明细
                getImageInfo(1);
                break;
            case R.id.tv_policyDetail: //保单详情
                getImageInfo(2);
                break;

        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        mList.clear();
        // Both lists are cleared together so the flags stay index-aligned with the rows of the new
        // page 1.
        mList_.clear();
        myPurchaseAdapter.setmList(mList);
        getGoodsInfo(page, mId);
    }

    @Override
    public void onLastItemVisible() {
        // Runs only while hasMore is true. The local page counter advances before the next page is
        // requested with the same mId.
        if (hasMore) {
            pullRc.onLoadMore();
            page = page + 1;
            getGoodsInfo(page, mId);
        }
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1.0f);
    }
    private void backgroundAlpha(float bgAlpha) {
        // Changing the returned attributes has no effect until they are written back with
        // setAttributes.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

}
