/*
 * Shows a vertical list of manual entries fetched for one member category, and refreshes it with
 * search results delivered over EventBus. newInstance stores the member code in the arguments,
 * onCreateView maps it to a member_tag and sends the first request, and getSearchInfo later sends
 * a search request with the same tag. The two requests carry the what codes 1 and 2, which are the
 * codes obtainJsonData handles. Each reply therefore rebuilds the adapter from scratch and
 * switches between the list and the empty view. Tapping an item child opens the detail screen with
 * that entry's title and id.
 */
package com.draderel.doormutual.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Activity.User.LearningManualDetailActivity;
import com.draderel.doormutual.Adapter.User.LivePlayBackAdapter;
import com.draderel.doormutual.JavaBean.LearnManualBean;
import com.draderel.doormutual.JavaBean.MessageEventBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePlaybackFragment extends BaseFragment {
    /**
     * Set in onAttach, and used as the context for the layout manager and the detail intent.
     */
    public Activity mActivity;
    @BindView(R.id.rc)
    RecyclerView rc;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private String mMember;
    private List<LearnManualBean> mList = new ArrayList<>();
    private LivePlayBackAdapter mAdapter;
    /**
     * Server-side member tag derived from mMember in onCreateView, and reused by every search
     * request.
     */
    private String member_tag;

    /**
     * onCreateView reads the "member" argument, so the fragment should be created through this
     * factory.
     */
    public static LivePlaybackFragment newInstance(String member) {
        Bundle args = new Bundle();
        LivePlaybackFragment fragment = new LivePlaybackFragment();
        args.putString("member", member);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liveplayback, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so search events reach the fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        mMember = getArguments().getString("member");
        // Maps the caller's member code to the tag the server expects. For example, "3" becomes
        // "1", and both "1" and "4" become "2".
        if (mMember.equals("0")) {
            member_tag = "4";
        } else if (mMember.equals("1") || mMember.equals("4")) {
            member_tag = "2";
        } else if (mMember.equals("2")) {
            member_tag = "3";
        } else if (mMember.equals("3")) {
            member_tag = "1";
        }
        // The first load and every later search use the same region tag 7.
        getLiveInfo(member_tag, 7);
        return view;
    }

    private void getLiveInfo(String member, int region) {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("manual"));
        stringRequest.add("member_tag", member);
        stringRequest.add("region_tag", region);
        noHttpGet(1, stringRequest, true);
    }
    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        if (what == 1||what==2) {
            // Each reply replaces mList, so the click listener below always indexes into the list
            // the current adapter shows.
            mList = new Gson().fromJson(data, new TypeToken<ArrayList<LearnManualBean>>() {
            }.getType());
            if (mList.size() > 0) {
                rlEmpty.setVisibility(View.GONE);
                rc.setVisibility(View.VISIBLE);
            } else {
                rlEmpty.setVisibility(View.VISIBLE);
                rc.setVisibility(View.GONE);
            }
            // A new adapter and layout manager are set on every reply, rather than the old
            // adapter's data being updated.
            mAdapter = new LivePlayBackAdapter(mList);
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rc.setLayoutManager(manager);
            rc.setAdapter(mAdapter);

            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mActivity, LearningManualDetailActivity.class);
                    intent.putExtra("title", mList.get(position).getTitle());
                    intent.putExtra("id", mList.get(position).getId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * Runs on the main thread, so the request can be started straight from the handler. Only
     * events of type 1 are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchInfo(MessageEventBean bean) {
        if (bean.getType() == 1) {
            String search = bean.getSearch();
            getSearch(search);
        }
    }

    private void getSearch(String search) {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("manual_search"));
        stringRequest.add("member_tag", member_tag);
        stringRequest.add("region_tag", 7);
        stringRequest.add("search", search);
        noHttpGet(2, stringRequest, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
