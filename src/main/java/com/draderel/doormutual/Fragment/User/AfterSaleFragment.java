/*
 * Shows a pull-to-refresh list of after-sale rows whose header label depends on the "type"
 * argument, and opens AfterSaleDetailActivity from a row's tv_state_02 view. newInstance puts the
 * type into the arguments, and onCreateView binds the views before initDatas reads that argument,
 * so a fragment made without those arguments gets null from getArguments() and fails in initDatas.
 * The list is five empty strings, which gives the adapter five rows, and both pull callbacks end
 * their indicators at once without loading anything.
 */
package com.draderel.doormutual.Fragment.User;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draderel.doormutual.Activity.User.AfterSaleDetailActivity;
import com.draderel.doormutual.Adapter.User.AfterSaleAdapter;
import com.draderel.doormutual.Fragment.BaseFragment;
import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleFragment extends BaseFragment  implements PullToRefreshBase.OnRefreshListener,PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rc)
    PullToRefreshRecyclerView rc;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;


    private AfterSaleAdapter mAdapter;
    private String mType;
    /**
     * Stores the type under the "type" key that initDatas reads back; the same value is later
     * passed to the detail screen.
     */
    public static AfterSaleFragment newInstance(String type){
        Bundle bundle = new Bundle();
        AfterSaleFragment f = new AfterSaleFragment();
        bundle.putString("type",type);
        f.setArguments(bundle);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aftersale,container,false
        );
        // Binding has to come before initDatas, which writes to tvType and rc.
        ButterKnife.bind(this,rootView);
        initDatas();
        return rootView;
    }

    private void initDatas() {
        mType = getArguments().getString("type");
        // Switching on a null type throws NullPointerException; values other than "1" and "2"
        // leave tvType with its layout text.
        switch (mType){
            case "1":
                tvType.setText("生产厂家名称");
                break;
            case "2":
                tvType.setText("客户名称");
                break;
        }
        // Five empty strings give the adapter five rows to draw.
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        mAdapter = new AfterSaleAdapter(list,getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rc.getRefreshableView().setLayoutManager(manager);
        rc.getRefreshableView().setAdapter(mAdapter);
        rc.setOnRefreshListener(this);
        rc.setOnLastItemVisibleListener(this);
        mAdapter.setonItemClickListener(new AfterSaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only a click on the tv_state_02 view opens the detail screen, passing this
                // fragment's type and a state of "1"; the position is not used.
                switch (v.getId()){
                    case R.id.tv_state_02:
                        Intent i2 = new Intent(getContext(), AfterSaleDetailActivity.class);
                        i2.putExtra("type",mType);
                        i2.putExtra("state","1");
                        startActivity(i2);
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        rc.onRefreshComplete();
    }

    @Override
    public void onLastItemVisible() {
        rc.onLoadFinish();
    }
}
