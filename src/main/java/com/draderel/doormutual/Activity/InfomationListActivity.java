/*
 * Shows a pull-to-refresh list of information items fetched from the "getInfomation" endpoint with
 * the user's id and device. Each response's "data" array is parsed element by element into
 * InfoListBean objects and shown through a new adapter. Pulling down and reaching the last item
 * both send the request again.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.InfoListAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.InfoListBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfomationListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {
    @BindView(R.id.rv_academy)
    PullToRefreshRecyclerView mAcademy;

    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomation_list);
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAcademy.getRefreshableView().setLayoutManager(linearLayoutManager);
        mAcademy.setOnRefreshListener(this);
        mAcademy.setOnLastItemVisibleListener(this);
        mAcademy.setMode(PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH);
        // An adapter with null data is attached first so the list has an adapter before any
        // response arrives.
        mAcademy.getRefreshableView().setAdapter(new InfoListAdapter(this, null));
        getInfoList();
    }

    private void getInfoList() {
        Configure.checkUserId();
        // If Configure.USER is still null after the check, no request is sent.
        if (Configure.USER != null) {
            String netUrl = NetUrl.getNetUrl("getInfomation");
            StringRequest stringRequest = new StringRequest(netUrl);
            stringRequest.add("userid", Configure.USER.getUid());
            stringRequest.add("device", Configure.USER.getDevice());
            noHttpGet(0, stringRequest);
        }
    }

    private ArrayList<InfoListBean> datas;

    @Override
    protected void obtainJsonData(int requestCode, Response<String> response) {
        super.obtainJsonData(requestCode, response);

        // The refresh indicator is stopped before parsing, so it also stops when parsing throws.
        mAcademy.onRefreshComplete();
        try {
            // Reads the raw response body and takes its "data" array rather than using the
            // inherited data field.
            JSONObject jsonObject = new JSONObject(response.get());
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            int length = jsonArray.length();
            // The same list is reused and cleared, so each response replaces the items instead of
            // adding to them.
            if (datas == null) {
                datas = new ArrayList<>();
            } else {
                datas.clear();
            }
            for (int i = 0; i < length; i++) {
                datas.add(new Gson().fromJson(jsonArray.get(i).toString(), InfoListBean.class));
            }
            mAcademy.getRefreshableView().setAdapter(new InfoListAdapter(this, datas));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh() {
        // Pull-down refresh resets page to 1 before reloading.
        page = 1;
        getInfoList();
    }

    @Override
    public void onLastItemVisible() {
        // Reaching the last visible item advances page and reloads.
        page++;
        getInfoList();
    }
}
