/*
 * Shows a learning-manual screen split into sections, each a two-column grid of manual entries
 * that open a detail screen when tapped. The member string given to newInstance decides which
 * sections are shown and is mapped to a member tag. onCreateView then sends one request per
 * region, and obtainJsonData, keyed by the same number as the region, parses the JSON list into
 * that section's list, adapter and grid. Searches arrive as EventBus messages while the view
 * exists and go out as request 7. Their result replaces every section with a result grid or an
 * empty placeholder. The host Activity kept in onAttach supplies the context for grids, pixel
 * sizes and navigation.
 */
package com.draderel.doormutual.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Activity.User.LearningManualDetailActivity;
import com.draderel.doormutual.Adapter.User.OrderCenterAdapter;
import com.draderel.doormutual.JavaBean.LearnManualBean;
import com.draderel.doormutual.JavaBean.MessageEventBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.RecyclerItemDecoration;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on BaseFragment for noHttpGet, the obtainJsonData callback and the data string parsed
 * there; none of these are declared in this class.
 */
public class LearningManualFragment extends BaseFragment {

    /**
     * Each view field is filled by ButterKnife.bind in onCreateView from ids in the inflated
     * layout. The rl_ layouts are the sections that get shown or hidden, and the rc_ lists hold
     * their grids.
     */
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.rc_orderCenter)
    RecyclerView rcOrderCenter;
    @BindView(R.id.rl_orderCenter)
    RelativeLayout rlOrderCenter;
    @BindView(R.id.rl_vipControl)
    RelativeLayout rlVipControl;
    @BindView(R.id.rl_tools)
    RelativeLayout rlTools;
    @BindView(R.id.rl_shopKeeper)
    RelativeLayout rlShopKeeper;
    @BindView(R.id.rl_workServer)
    RelativeLayout rlWorkServer;
    @BindView(R.id.rl_other)
    RelativeLayout rlOther;
    @BindView(R.id.rc_shopKeeper)
    RecyclerView rcShopKeeper;
    @BindView(R.id.rc_workServer)
    RecyclerView rcWorkServer;
    @BindView(R.id.rc_vipControl)
    RecyclerView rcVipControl;
    @BindView(R.id.rc_tools)
    RecyclerView rcTools;
    @BindView(R.id.rc_other)
    RecyclerView rcOther;
    @BindView(R.id.rc_search)
    RecyclerView rcSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;


    /**
     * Raw member code from the arguments; it decides which sections start visible and which
     * regions are requested.
     */
    private String mMember;
    /**
     * One list per section, each replaced by the parsed response for its region. The click
     * handlers read the field at click time, so a tap indexes the list the current adapter was
     * built from.
     */
    private List<LearnManualBean> mList_orderCenter = new ArrayList<>();
    private List<LearnManualBean> mList_shop = new ArrayList<>();
    private List<LearnManualBean> mList_work = new ArrayList<>();
    private List<LearnManualBean> mList_vip = new ArrayList<>();
    private List<LearnManualBean> mList_tool = new ArrayList<>();
    private List<LearnManualBean> mList_other = new ArrayList<>();
    private List<LearnManualBean> mList_search = new ArrayList<>();

    /**
     * Adapters are rebuilt from scratch on each response for their section rather than updated in
     * place.
     */
    private OrderCenterAdapter mOrderAdapter;
    private OrderCenterAdapter mShopAdapter;
    private OrderCenterAdapter mWorkAdapter;
    private OrderCenterAdapter mVipAdapter;
    private OrderCenterAdapter mToolAdapter;
    private OrderCenterAdapter mOtherAdapter;
    private OrderCenterAdapter mSearchAdapter;
    /**
     * Host activity set in onAttach. It is used as context for grid managers, pixel sizes and
     * detail intents, so it has to be set before any response arrives.
     */
    public Activity mActivity;
    /**
     * Tag sent with every manual and search request, derived from mMember in onCreateView. It
     * stays null for member codes other than 0 to 4.
     */
    private String member_tag;
    private int  mType = 0;

    /**
     * Stores the member code under the "member" key, which onCreateView reads back. The code has
     * to be non-null, since onCreateView calls equals on it before any empty check.
     */
    public static LearningManualFragment newInstance(String member) {


        Bundle bundle = new Bundle();
        LearningManualFragment fragment = new LearningManualFragment();
        bundle.putString("member", member);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes before the visibility changes below. Registering with EventBus here pairs
        // with the unregister in onDestroyView, so searches are handled only while the views
        // exist.
        View view = inflater.inflate(R.layout.fragment_learnmanual,container,false);
        ButterKnife.bind(this,view);
        EventBus.getDefault().register(this);
        mMember = getArguments().getString("member");
        // Maps the member code to the server's member tag: 0 gives 4, 1 and 4 give 2, 2 gives 3,
        // and 3 gives 1.
        if (mMember.equals("0")){
            member_tag = "4";
        }else if (mMember.equals("1") || mMember.equals("4")){
            member_tag = "2";
        }else if (mMember.equals("2"))
        {
            member_tag = "3";
        }else if (mMember.equals("3"))
        {
            member_tag = "1";
        }
        // Each branch shows the sections for that member and requests only their regions. For
        // example, member 3 maps to tag 1, shows VIP and tools, and requests regions 4 and 5,
        // while member 0 requests no extra region here.
        if (!TextUtils.isEmpty(mMember) && mMember.equals("0")){
            rlVipControl.setVisibility(View.GONE);
            rlTools.setVisibility(View.GONE);
            rlShopKeeper.setVisibility(View.GONE);
            rlWorkServer.setVisibility(View.GONE);
            rlOther.setVisibility(View.VISIBLE);
        }else if (!TextUtils.isEmpty(mMember) && mMember.equals("1")|| mMember.equals("4")){
            rlVipControl.setVisibility(View.GONE);
            rlTools.setVisibility(View.GONE);
            rlShopKeeper.setVisibility(View.VISIBLE);
            rlWorkServer.setVisibility(View.GONE);
            rlOther.setVisibility(View.VISIBLE);
            getOnderInfo(member_tag, 2);
        }else if (!TextUtils.isEmpty(mMember) && mMember.equals("2")){
            rlVipControl.setVisibility(View.GONE);
            rlTools.setVisibility(View.GONE);
            rlShopKeeper.setVisibility(View.GONE);
            rlWorkServer.setVisibility(View.VISIBLE);
            rlOther.setVisibility(View.VISIBLE);
            getOnderInfo(member_tag, 3);
        }else if (!TextUtils.isEmpty(mMember) && mMember.equals("3")){
            rlVipControl.setVisibility(View.VISIBLE);
            rlTools.setVisibility(View.VISIBLE);
            rlShopKeeper.setVisibility(View.GONE);
            rlWorkServer.setVisibility(View.GONE);
            rlOther.setVisibility(View.VISIBLE);
            getOnderInfo(member_tag, 4);
            getOnderInfo(member_tag, 5);
        }

        // Regions 1 and 6 are requested for every member. Their sections are shown or hidden once
        // the responses say whether they are empty.
        getOnderInfo(member_tag, 1);

        getOnderInfo(member_tag, 6);

        return view;
    }

    /**
     * The region number doubles as the response code, so region 1 lands in case 1 of
     * obtainJsonData, and so on. Values outside 1 to 6 send nothing.
     */
    private void getOnderInfo(String member_tag, int region) {
        // Both tags go as request parameters to the manual endpoint; only the region changes
        // between the calls made from onCreateView.
        StringRequest request = new StringRequest(NetUrl.getNetUrl("manual"));
        request.add("member_tag",member_tag);
        request.add("region_tag",region);
        // Regions 1 and 6 use the three-argument noHttpGet with true, and the others use the
        // two-argument form.
        switch (region){
            case 1:
                noHttpGet(1, request, true);
                break;
            case 2:
                noHttpGet(2, request);
                break;
            case 3:
                noHttpGet(3, request);
                break;
            case 4:
                noHttpGet(4, request);
                break;
            case 5:
                noHttpGet(5, request);
                break;
            case 6:
                noHttpGet(6, request, true);
                break;
        }

    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        // The base handler runs first. Each case then parses the inherited data string as a JSON
        // array of LearnManualBean.
        super.obtainJsonData(what, response);

        switch (what){
            case 1:
                // Cases 1 to 6 follow one pattern. Each replaces the list, shows the section only
                // when the list is non-empty, then attaches a fresh adapter to a two-column grid
                // with 12 and 10 dp spacing. For example, an empty array hides rl_orderCenter but
                // still installs an empty adapter.
                mList_orderCenter = new Gson().fromJson(data,new TypeToken<ArrayList<LearnManualBean>>(){}.getType());
                if (mList_orderCenter.size() > 0){
                    rlOrderCenter.setVisibility(View.VISIBLE);
                }else {
                    rlOrderCenter.setVisibility(View.GONE);
                }
                mOrderAdapter = new OrderCenterAdapter(mList_orderCenter);
                GridLayoutManager manager_1 = new GridLayoutManager(mActivity, 2);
                rcOrderCenter.setLayoutManager(manager_1);
                // Decorations stack on each addItemDecoration call, and this path adds one per
                // response for the region.
                rcOrderCenter.addItemDecoration(new RecyclerItemDecoration(dip2px(mActivity,12),dip2px(mActivity,10),2));
                rcOrderCenter.setAdapter(mOrderAdapter);
                mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // In this section only taps on the child view with id rl open the detail
                        // screen. The other sections react to any child click their adapter
                        // reports.
                        switch (view.getId()){
                            case R.id.rl:
                                // The detail screen gets the entry's title and id as extras. The
                                // zoom transition is set right after startActivity so that it
                                // applies to this launch.
                                Intent intent = new Intent(mActivity,LearningManualDetailActivity.class);
                                intent.putExtra("title",mList_orderCenter.get(position).getTitle());
                                intent.putExtra("id",mList_orderCenter.get(position).getId());
                                startActivity(intent);
                                mActivity.overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
                                break;
                        }
                    }
                });
                break;
            case 2:
                mList_shop = new Gson().fromJson(data,new TypeToken<ArrayList<LearnManualBean>>(){}.getType());
                if (mList_shop.size() > 0){
                    rlShopKeeper.setVisibility(View.VISIBLE);
                }else {
                    rlShopKeeper.setVisibility(View.GONE);
                }
                mShopAdapter = new OrderCenterAdapter(mList_shop);
                GridLayoutManager manager_2 = new GridLayoutManager(mActivity, 2);
                rcShopKeeper.setLayoutManager(manager_2);
                rcShopKeeper.addItemDecoration(new RecyclerItemDecoration(dip2px(mActivity,12),dip2px(mActivity,10),2));
                rcShopKeeper.setAdapter(mShopAdapter);
                mShopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes mList_shop as it stands at click time, which is the
                        // list this adapter was built from.
                        Intent intent = new Intent(mActivity,LearningManualDetailActivity.class);
                        intent.putExtra("title",mList_shop.get(position).getTitle());
                        intent.putExtra("id",mList_shop.get(position).getId());
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
                    }
                });
                break;
            case 3:
                mList_work = new Gson().fromJson(data,new TypeToken<ArrayList<LearnManualBean>>(){}.getType());
                if (mList_work.size() > 0){
                    rlWorkServer.setVisibility(View.VISIBLE);
                }else {
                    rlWorkServer.setVisibility(View.GONE);
                }
                mWorkAdapter = new OrderCenterAdapter(mList_work);
                GridLayoutManager manager_3 = new GridLayoutManager(mActivity, 2);
                rcWorkServer.setLayoutManager(manager_3);
                rcWorkServer.addItemDecoration(new RecyclerItemDecoration(dip2px(mActivity,12),dip2px(mActivity,10),2));
                rcWorkServer.setAdapter(mWorkAdapter);
                mWorkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mActivity,LearningManualDetailActivity.class);
                        intent.putExtra("title",mList_work.get(position).getTitle());
                        intent.putExtra("id",mList_work.get(position).getId());
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
                    }
                });
                break;
            case 4:
                mList_vip = new Gson().fromJson(data,new TypeToken<ArrayList<LearnManualBean>>(){}.getType());
                if (mList_vip.size() > 0){
                    rlVipControl.setVisibility(View.VISIBLE);
                }else {
                    rlVipControl.setVisibility(View.GONE);
                }
                mVipAdapter = new OrderCenterAdapter(mList_vip);
                GridLayoutManager manager_4 = new GridLayoutManager(mActivity, 2);
                rcVipControl.setLayoutManager(manager_4);
                rcVipControl.addItemDecoration(new RecyclerItemDecoration(dip2px(mActivity,12),dip2px(mActivity,10),2));
                rcVipControl.setAdapter(mVipAdapter);
                mVipAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mActivity,LearningManualDetailActivity.class);
                        intent.putExtra("title",mList_vip.get(position).getTitle());
                        intent.putExtra("id",mList_vip.get(position).getId());
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
                    }
                });
                break;
            case 5:
                mList_tool = new Gson().fromJson(data,new TypeToken<ArrayList<LearnManualBean>>(){}.getType());
                if (mList_tool.size() > 0){
                    rlTools.setVisibility(View.VISIBLE);
                }else {
                    rlTools.setVisibility(View.GONE);
                }
                mToolAdapter = new OrderCenterAdapter(mList_tool);
                GridLayoutManager manager_5 = new GridLayoutManager(mActivity, 2);
                rcTools.setLayoutManager(manager_5);
                rcTools.addItemDecoration(new RecyclerItemDecoration(dip2px(mActivity,12),dip2px(mActivity,10),2));
                rcTools.setAdapter(mToolAdapter);
                mToolAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mActivity,LearningManualDetailActivity.class);
                        intent.putExtra("title",mList_tool.get(position).getTitle());
                        intent.putExtra("id",mList_tool.get(position).getId());
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
                    }
                });
                break;
            case  6:
                mList_other = new Gson().fromJson(data,new TypeToken<ArrayList<LearnManualBean>>(){}.getType());
                if (mList_other.size() > 0){
                    rlOther.setVisibility(View.VISIBLE);
                }else {
                    rlOther.setVisibility(View.GONE);
                }
                mOtherAdapter = new OrderCenterAdapter(mList_other);
                GridLayoutManager manager_6 = new GridLayoutManager(mActivity, 2);
                rcOther.setLayoutManager(manager_6);
                rcOther.addItemDecoration(new RecyclerItemDecoration(dip2px(mActivity,12),dip2px(mActivity,10),2));
                rcOther.setAdapter(mOtherAdapter);
                mOtherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mActivity,LearningManualDetailActivity.class);
                        intent.putExtra("title",mList_other.get(position).getTitle());
                        intent.putExtra("id",mList_other.get(position).getId());
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
                    }
                });
                break;

            case 7:
                // Search results reuse the grid setup but also decide the whole screen. With
                // results, only the search grid is shown; an empty array hides every section, the
                // search grid included, and shows the empty placeholder. Nothing in this case
                // shows the other sections again.
                mList_search = new Gson().fromJson(data,new TypeToken<ArrayList<LearnManualBean>>(){}.getType());
                if (mList_search.size() > 0){
                    rlSearch.setVisibility(View.VISIBLE);
                    rlOther.setVisibility(View.GONE);
                    rlShopKeeper.setVisibility(View.GONE);
                    rlTools.setVisibility(View.GONE);
                    rlVipControl.setVisibility(View.GONE);
                    rlOrderCenter.setVisibility(View.GONE);
                    rlWorkServer.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.GONE);
                }else {
                    rlSearch.setVisibility(View.GONE);
                    rlOther.setVisibility(View.GONE);
                    rlShopKeeper.setVisibility(View.GONE);
                    rlTools.setVisibility(View.GONE);
                    rlVipControl.setVisibility(View.GONE);
                    rlOrderCenter.setVisibility(View.GONE);
                    rlWorkServer.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                }
                mSearchAdapter = new OrderCenterAdapter(mList_search);
                GridLayoutManager manager_7 = new GridLayoutManager(mActivity, 2);
                rcSearch.setLayoutManager(manager_7);
                // searches can repeat; add the spacing decoration only once
                if (rcSearch.getItemDecorationCount() == 0) {
                    rcSearch.addItemDecoration(new RecyclerItemDecoration(dip2px(mActivity,12),dip2px(mActivity,10),2));
                }
                rcSearch.setAdapter(mSearchAdapter);
                mSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mActivity,LearningManualDetailActivity.class);
                        intent.putExtra("title",mList_search.get(position).getTitle());
                        intent.putExtra("id",mList_search.get(position).getId());
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
                    }
                });
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the context to Activity, so the fragment has to be attached to an Activity. The
        // reference is kept for later callbacks.
        mActivity = (Activity) context;
    }
    /**
     * Delivered on the main thread, and only messages of type 0 start a search; other types are
     * ignored. Because registration happens in onCreateView, member_tag is already set when this
     * runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchInfo(MessageEventBean bean){
        if (bean.getType() == 0){

            getSearch(bean.getSearch());
        }
    }
    private void getSearch(String search) {
            // A search sends region tag 8 in the request but uses response code 7, which is the
            // search case in obtainJsonData. The current member tag scopes the search.
            StringRequest request = new StringRequest(NetUrl.getNetUrl("manual_search"));
            request.add("region_tag",8);
            request.add("search",search);
            request.add("member_tag",member_tag);
            noHttpGet(7,request,true);
        }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so search events stop reaching views that are
        // being torn down.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Converts dp to pixels with the display density and rounds to nearest by adding 0.5 before
     * truncating. At density 2.0, 12 dp gives 24.5 and so 24; at density 1.5, 10 dp gives 15.5 and
     * so 15.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);  //通过上下文对象获取
    }

}
