/*
 * Shows a coupon management screen with a vertical pull-to-refresh list and four buttons that open
 * the add form for a kind of offer. The back row closes the screen. Each add button starts
 * AddLotteryActivity and names the kind in the "type" extra. The list adapter receives five empty
 * strings as its data, and edit or delete taps on a row only show a toast with that row's
 * position. The refresh and load-more callbacks show a toast and then at once tell the list that
 * the operation has ended.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.CouponControlAdapter;
import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CouponControlActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_add_coupon)
    TextView tvAddCoupon;
    @BindView(R.id.tv_add_cash)
    TextView tvAddCash;
    @BindView(R.id.tv_add_discount)
    TextView tvAddDiscount;
    @BindView(R.id.tv_add_gift)
    TextView tvAddGift;
    @BindView(R.id.rc)
    PullToRefreshRecyclerView rc;
    private CouponControlAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_control);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; the listener calls below need it first, since the bound fields are null until
        // then.
        ButterKnife.bind(this);
        rlBack.setOnClickListener(this);
        tvAddCoupon.setOnClickListener(this);
        tvAddCash.setOnClickListener(this);
        tvAddDiscount.setOnClickListener(this);
        tvAddGift.setOnClickListener(this);
        // The adapter gets five empty strings as its whole data set, and this list is not filled
        // anywhere else in this class.
        List<String> strings = new ArrayList<>();
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        mAdapter = new CouponControlAdapter(strings,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // PullToRefreshRecyclerView wraps an inner RecyclerView, so the layout manager and adapter
        // are set on the view returned by getRefreshableView, not on the wrapper.
        rc.getRefreshableView().setLayoutManager(layoutManager);
        rc.getRefreshableView().setAdapter(mAdapter);
        rc.setOnRefreshListener(this);
        rc.setOnLastItemVisibleListener(this);
        // The adapter passes the tapped child view, so its id tells the edit icon from the delete
        // icon; ids other than these two do nothing.
        mAdapter.setonItemClickListener(new CouponControlAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int mPosition) {
                switch (view.getId()){
                    case R.id.iv_edit:
                        showToast("点击编辑===="+mPosition);
                        break;
                    case R.id.iv_delete:
                        showToast("点击删除===="+mPosition);
                        break;

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // All four add buttons open the same AddLotteryActivity and differ only in the "type"
        // extra: "coupon", "cash", "discount" or "gift".
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case  R.id.tv_add_coupon:
                Intent intent = new Intent(CouponControlActivity.this,AddLotteryActivity.class);
                intent.putExtra("type","coupon");
                startActivity(intent);
                break;
            case R.id.tv_add_cash:
                Intent cashintent = new Intent(CouponControlActivity.this,AddLotteryActivity.class);
                cashintent.putExtra("type","cash");
                startActivity(cashintent);
                break;
            case R.id.tv_add_discount:
                Intent discountintent = new Intent(CouponControlActivity.this,AddLotteryActivity.class);
                discountintent.putExtra("type","discount");
                startActivity(discountintent);
                break;
            case R.id.tv_add_gift:
                Intent giftintent = new Intent(CouponControlActivity.this,AddLotteryActivity.class);
                giftintent.putExtra("type","gift");
                startActivity(giftintent);
                break;
        }
    }

    @Override
    public void onLastItemVisible() {
        //加载
        showToast("加载完毕");
        // Nothing is loaded here; onLoadFinish is called at once so that the list leaves its
        // loading state after the toast.
        rc.onLoadFinish();

    }

    @Override
    public void onRefresh() {
        //刷新
        showToast("刷新完成");
        // onRefreshComplete ends the refresh indicator straight away, because no request is made.
        rc.onRefreshComplete();
    }
}
