/*
 * Shows a notification center screen with a titled header, a back button and a list of ten local
 * integers instead of fetched data. initViews fills the list and sets the adapter, and initEvents
 * makes the back button close the screen.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.draderel.doormutual.Adapter.NoticeAdapter;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.ItemHeadLayout;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 通知中心
 */
public class NoticeActivity extends BaseFragmentActivity {
    private ItemHeadLayout headLayout;
    private ListView mListView;
    /**
     * Raw list holding the Integers 0 to 9 added by getData and passed to NoticeAdapter.
     */
    private ArrayList list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout setup call because getData adds to it without a null check.
        list = new ArrayList();
        initCreatActivity(R.layout.activity_notice);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        headLayout = (ItemHeadLayout) findViewById(R.id.my_action_bar);
        headLayout.title.setText("通知中心");
        headLayout.title.setVisibility(View.VISIBLE);
        headLayout.back.setVisibility(View.VISIBLE);
        mListView = (ListView) findViewById(R.id.notice_list);
        getData();
        mListView.setAdapter(new NoticeAdapter(NoticeActivity.this, list));
    }

    @Override
    protected void initEvents() {
        headLayout.back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    protected void ObtainJsonData(int what, Response<String> response) {
        super.ObtainJsonData(what, response);
    }

    /**
     * Adds the ten values 0 through 9; a second call appends ten more.
     */
    public void getData() {
        for (int i = 0; i < 10; i++) {
            list.add(i);
        }
    }
}
