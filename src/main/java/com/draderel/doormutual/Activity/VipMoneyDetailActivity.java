/*
 * Shows the user's balance-change records in a pull-to-refresh list. onCreate builds the layout
 * manager and an empty adapter, then requests "my/balance_change". The JSON callback turns each
 * element of the response's "data" array into a VipMoneyDetailBean and appends the batch to the
 * adapter. The empty view is shown when the response has no records or cannot be parsed.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draderel.doormutual.Adapter.VipMoneyDetailAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.VipMoneyDetailBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipMoneyDetailActivity extends BaseFragmentActivity implements View.OnClickListener{

    private PullToRefreshRecyclerView mRefreshView;
    private VipMoneyDetailAdapter mAdapter;
    private View mEmptyView;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_money_detail);
        mEmptyView = findViewById(R.id.vip_detail_empty);
        mRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.refresh_recycler);
        // The adapter starts with no data; rows arrive later through addData.
        mAdapter = new VipMoneyDetailAdapter(null);
        mRefreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mRefreshView.getRefreshableView().setAdapter(mAdapter);

        StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("my/balance_change"));
        // Without a user the activity closes before sending the request, and the list stays empty.
        if (Configure.USER == null) {
            finish();
            return;
        }
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        noHttpGet(0, request);
    }

    @Override
    protected void obtainErrorData(JSONObject errorData) {
        super.obtainErrorData(errorData);
    }

    @Override
    protected void ObtainJsonData(int what, Response<String> response) {
        super.ObtainJsonData(what, response);
        Log.e("xf", response.get().toString());

        try {
            // optJSONArray returns null when "data" is missing or not an array, instead of
            // throwing. A malformed body makes the JSONObject constructor throw, which is handled
            // by the catch below.
            JSONArray mJSONArray = new JSONObject(response.get()).optJSONArray("data");
            // data is an inherited field, checked separately from the parsed array.
            if (data == null) {
                onNoData();
                return;
            }
            if (mJSONArray == null || mJSONArray.length() == 0) {
                onNoData();
            } else {
                mEmptyView.setVisibility(View.GONE);
            }

            List<VipMoneyDetailBean> list = new ArrayList<>();
            // A null array stops here. An empty array continues, adds nothing, and the item-count
            // check below keeps the empty view visible.
            if (mJSONArray == null) {
                mEmptyView.setVisibility(View.VISIBLE);
                return;
            }

            for (int i = 0, len = mJSONArray.length(); i < len; i++) {
                JSONObject item = mJSONArray.optJSONObject(i);
                // optJSONObject yields null for non-object elements, and that null is passed to
                // the bean constructor as is.
                VipMoneyDetailBean bean = new VipMoneyDetailBean(item);
                list.add(bean);
            }
            mAdapter.addData(list);
            // The check uses the adapter's total count, so rows that are already loaded keep the
            // empty view hidden.
            if (mAdapter.getItemCount() == 0)
                mEmptyView.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error, the empty view is shown so the screen does not stay blank.
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void onNoData() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

}
