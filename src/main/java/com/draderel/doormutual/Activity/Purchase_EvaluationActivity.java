/*
 * Shows a scrollable list in a pull-to-refresh recycler, binding its views through ButterKnife and
 * filling the adapter with a fixed list of six entries when the screen is created, one row per
 * entry.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draderel.doormutual.Adapter.PurchaseEvaluationAdapter;
import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Purchase_EvaluationActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener{
    @BindView(R.id.pullRc)
    PullToRefreshRecyclerView pullRc;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    private PurchaseEvaluationAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_evaluation);
        // Binding must follow setContentView, since the bound views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        // The adapter draws one row per entry, so the six adds below give six rows.
        List<String> list=new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");

        mAdapter=new PurchaseEvaluationAdapter(list,Purchase_EvaluationActivity.this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(Purchase_EvaluationActivity.this);
        // The layout manager and adapter go on the inner RecyclerView returned by
        // getRefreshableView, not on the pull-to-refresh wrapper.
        pullRc.getRefreshableView().setLayoutManager(linearLayoutManager);
        pullRc.getRefreshableView().setAdapter(mAdapter);
        pullRc.setOnLastItemVisibleListener(this);
        pullRc.setNestedScrollingEnabled(false);
    }
    @Override
    public void onLastItemVisible() {

    }
}
