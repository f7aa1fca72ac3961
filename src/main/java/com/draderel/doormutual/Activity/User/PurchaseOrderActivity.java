/*
 * Binds the views in onCreate, then gives the adapter the list mList and puts the adapter into the
 * refreshable RecyclerView inside the pull-to-refresh view. Back closes the screen.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.PurchaseOrderAdapter;
import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购订单: a list of purchase orders under a search box; a row opens
 * PurchaseOrderDetailActivity. No screen starts it and the code names no request for its rows,
 * so the list stays empty.
 */
public class PurchaseOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.rl)
    PullToRefreshRecyclerView rc;
    private PurchaseOrderAdapter mAdapter;
    /**
     * The adapter receives this list, and nothing here adds to it.
     */
    private List<String> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchaseorder);
        // Must come before any use of the @BindView fields, which stay null until this call.
        ButterKnife.bind(this);
        rlBack.setOnClickListener(this);
        mAdapter = new PurchaseOrderAdapter(mList, this);
        rc.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        rc.getRefreshableView().setAdapter(mAdapter);
        // The setter takes a PurchaseOrderAdapter.OnItemClickListener, which gets the clicked view
        // and its position.
        mAdapter.setonItemClickListener(new PurchaseOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position is ignored, and no extra is passed, so every row opens the same
                // detail screen.
                startActivity(new Intent(PurchaseOrderActivity.this, PurchaseOrderDetailActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
