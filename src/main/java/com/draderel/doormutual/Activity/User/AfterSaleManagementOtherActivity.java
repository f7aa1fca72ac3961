/*
 * Shows after-sale entries in a pull-to-refresh RecyclerView, with a back button that closes the
 * screen. The adapter is built from three empty strings, so it always gets a list of size three.
 * Pulling to refresh or scrolling to the last row loads nothing: each callback only ends its
 * loading indicator at once.
 */
package com.draderel.doormutual.Activity.User;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.AfterSaleOtherAdapter;
import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleManagementOtherActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rc)
    PullToRefreshRecyclerView rc;

    private AfterSaleOtherAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersale_other);
        ButterKnife.bind(this);

        rlBack.setOnClickListener(this);
        // The loop adds three empty strings, giving the adapter a list of size three.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add("");
        }
        mAdapter = new AfterSaleOtherAdapter(list, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager and adapter go on the inner RecyclerView returned by
        // getRefreshableView, not on the pull-to-refresh wrapper.
        rc.getRefreshableView().setLayoutManager(manager);
        rc.getRefreshableView().setAdapter(mAdapter);
        rc.setOnRefreshListener(this);
        rc.setOnLastItemVisibleListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Ends the pull at once, so the refresh indicator does not stay on screen.
        rc.onRefreshComplete();
    }

    @Override
    public void onLastItemVisible() {
        // Ends the load-more state at once, since no further rows are fetched.
        rc.onLoadFinish();
    }
}
