/*
 * Shows the consult-knowledge list in an XRecyclerView. ConsultKnowledgePresenter fetches the data
 * and reports back through the inner ConsultKnowledgeData callback, whose success method builds a
 * new adapter and layout manager. Pull-to-refresh requests the data again unless the presenter
 * says a request is already running. Loading more is switched off in initViews.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.draderel.doormutual.Adapter.ConsultKnowledgeAdapter;
import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.JavaBean.HttpResult;
import com.draderel.doormutual.R;
import com.draderel.doormutual.bean.ConsultKnowledgeBean;
import com.draderel.doormutual.precenter.ConsultKnowledgePresenter;

import java.util.List;

public  class  ConsultKnowledgeActivity extends BaseActivity implements XRecyclerView.LoadingListener{

    private ImageView iv_back;
    private XRecyclerView rc_consult_list;
    private ConsultKnowledgePresenter consultPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_knowledge);

        // The list has to be found before initViews runs, because initViews configures it.
        rc_consult_list = findViewById(R.id.rc_consult_list);
        initViews();
        // The presenter gets the callback that fills the list, and the first request goes out
        // right away.
        consultPresenter = new ConsultKnowledgePresenter(new ConsultKnowledgeData());
        consultPresenter.reqeust();
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        rc_consult_list.setLoadingMoreEnabled(false);
        rc_consult_list.setLoadingListener(this);
        rc_consult_list.setNestedScrollingEnabled(false);
    }

    private class ConsultKnowledgeData implements DataCall<HttpResult<List<ConsultKnowledgeBean>>> {

        @Override
        public void success(HttpResult<List<ConsultKnowledgeBean>> data) {
            // Null data leaves the list as it was. Each successful response replaces the whole
            // adapter, so items are not appended.
            if(data.getData()!=null){
                ConsultKnowledgeAdapter consultKnowledgeAdapter = new ConsultKnowledgeAdapter(data.getData(),ConsultKnowledgeActivity.this);
                rc_consult_list.setAdapter(consultKnowledgeAdapter);
                rc_consult_list.setLayoutManager(new LinearLayoutManager(ConsultKnowledgeActivity.this.getBaseContext(), LinearLayoutManager.VERTICAL, false));
            }
        }

        @Override
        public void fail() {

        }
    }
    @Override
    public void onRefresh() {
        // While a request is in flight, the refresh and load-more indicators are closed and no
        // second request is sent.
        if (consultPresenter.isRunning()){
            rc_consult_list.refreshComplete();
            rc_consult_list.loadMoreComplete();
            return;
        }
        // The refresh indicator is closed right away, before the new data arrives.
        rc_consult_list.refreshComplete();
        consultPresenter.reqeust();
    }

    @Override
    public void onLoadMore() {
        // This sends the same request as a refresh, with no paging.
        consultPresenter.reqeust();
    }
}
