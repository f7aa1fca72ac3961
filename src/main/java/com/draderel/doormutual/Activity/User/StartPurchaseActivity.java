/*
 * Shows the purchase entries for the "server" extra in a list and the details of one entry in a
 * PurchaseFragment placed in rc_2. getPurchaseInfo sends a request (what 1) with the server and a
 * search text, and obtainJsonData parses the reply into mList, gives it to the adapter and opens
 * the first entry. Tapping a row replaces the detail fragment with one for that row's uid, and a
 * search action on the keyboard repeats the request with the typed text.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.MyAdapter;
import com.draderel.doormutual.Fragment.User.PurchaseFragment;
import com.draderel.doormutual.JavaBean.User.PurchaseBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class StartPurchaseActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.rc_1)
    RecyclerView lv1;
    @BindView(R.id.ed_search)
    EditText ed_search;

    private MyAdapter mAdapter;
    private PurchaseFragment mFragment;
    private List<PurchaseBean.DataBean> mList = new ArrayList<>();
    private String mServer,searchStr;
    /**
     * Set to the tapped row just before the adapter is told to redraw; being static, it can be
     * read without a reference to this activity.
     */
    public static int mPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_purchase);
        ButterKnife.bind(this);
        mServer = getIntent().getStringExtra("server");
        // The first load uses an empty search; mAdapter must exist by the time obtainJsonData
        // runs, since that method calls mAdapter.setmList.
        getPurchaseInfo("");
        mAdapter = new MyAdapter(StartPurchaseActivity.this, mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv1.setLayoutManager(linearLayoutManager);
        lv1.setAdapter(mAdapter);
        mAdapter.setonItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Only taps reported with the id rl open a detail view; any other view id is
                // ignored.
                switch (view.getId()) {
                    case R.id.rl:
                        mPosition = position;
                        mAdapter.notifyDataSetChanged();
                        mFragment = new PurchaseFragment();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction beginTransaction = fragmentManager
                                .beginTransaction();
                        // Each tap builds a new PurchaseFragment that replaces whatever is in
                        // rc_2, and passes it the server and the tapped row's uid.
                        beginTransaction.replace(R.id.rc_2, mFragment);
                        Bundle bundle = new Bundle();
                        bundle.putString("server", mServer);
                        bundle.putString("uid",  mList.get(position).getUid());
                        mFragment.setArguments(bundle);
                        beginTransaction.commit();
                        break;
                    default:
                        break;
                }

            }
        });
        ed_search.setOnEditorActionListener(this);

    }

    private void getPurchaseInfo(String search) {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("server_demand_b"));
        stringRequest.add("server", mServer);
        stringRequest.add("search", search);
        noHttpGet(1, stringRequest, true);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        // Only the list request (what 1) is handled here; the reply text comes from the inherited
        // field data, read after the base call.
        if (what == 1) {
            mList.clear();
            // The old list is cleared and then replaced by a new list parsed with Gson, which is
            // why the adapter is handed the new reference on the next line.
            mList = new Gson().fromJson(data, new TypeToken<ArrayList<PurchaseBean.DataBean>>() {
            }.getType());
            mAdapter.setmList(mList);

            // 没有结果时不显示第一项的详情
            if (mList != null && !mList.isEmpty()) {
                mFragment = new PurchaseFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction beginTransaction = fragmentManager
                        .beginTransaction();
                beginTransaction.replace(R.id.rc_2, mFragment);
                Bundle bundle = new Bundle();
                // The first entry is opened automatically, like a tap on row 0, though mPosition
                // is not updated here.
                bundle.putString("uid",mList.get(0).getUid());
                bundle.putString("server", mServer);
                mFragment.setArguments(bundle);
                beginTransaction.commit();
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }




    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action triggers a request; an empty box searches with "", the same as
        // the first load.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(ed_search);
            searchStr = ed_search.getText().toString();
            mList.clear();
            getPurchaseInfo(searchStr);
            // Consumed, so the platform does not send it on as an Enter key that would search
            // again.
            return true;
        }
        // Other actions are left for the platform to handle as usual.
        return false;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View v) {
        // Uses the view's window token, so the view passed in must be attached to a window.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
