/*
 * Shows the signed-in user's demands in a sliding list, ten rows per request, and lets each row be
 * opened or deleted. getDemandinfo and deleteDemand send requests through the base class's
 * noHttpGet, tagged 1 and 2. obtainJsonData receives each reply by that tag: on 1 it rebuilds the
 * list and its adapter, and on 2 it requests the list again. A row click goes, by the row's state,
 * to one of two detail screens, or opens a confirmation popup whose confirm button sends the
 * delete and drops the row at once. While the popup is open the window is dimmed, and each way of
 * closing it restores full opacity.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.NeedManageOtherDemandAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.User.NeedManageOtherDemandBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.SlideRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class NeedManageOtherDemandActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.pullRc01)
    SlideRecyclerView pullRc;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private NeedManageOtherDemandAdapter mAdapter;
    private List<NeedManageOtherDemandBean.DataBean> mList = new ArrayList<>();
    /**
     * Nothing in this class changes this value, so every list request asks for page 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needmanageother_demand);
        ButterKnife.bind(this);

        rlBack.setOnClickListener(this);

        initViews();
    }

    @Override
    protected void initViews() {
        getDemandinfo(page);
    }

    /**
     * Sends the row's uid and id. The reply comes back under tag 2, which triggers a fresh list
     * request.
     */
    private void deleteDemand(String uid,String id){
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("ms_demand_del"));
        stringRequest.add("uid", uid);
        stringRequest.add("id", id);
        noHttpGet(2,stringRequest,true);
    }

    /**
     * Asks for up to 10 demands of the current user. The reply comes back under tag 1.
     */
    private void getDemandinfo(int page) {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("ms_demand_see"));
        stringRequest.add("userid", Configure.USER.getUid());
        stringRequest.add("page",page);
        stringRequest.add("pageNum",10);
        noHttpGet(1,stringRequest,true);
    }

    @Override
    protected void obtainJsonData(int id, Response<String> response) {
        super.obtainJsonData(id, response);
        switch (id) {
            case 1:
                // Parses the inherited data field that holds the reply text. A null bean leaves
                // the previous rows in place.
                final NeedManageOtherDemandBean bean = new Gson().fromJson(data,NeedManageOtherDemandBean.class);
                if (bean != null) {
                    // Replaces the held rows with the rows of this reply.
                    mList.clear();
                    mList.addAll(bean.getData());
                }

                // Shows the list when there are rows and the empty placeholder otherwise.
                if(mList.size()>0){
                    pullRc.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                }else {
                    pullRc.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                }

                // Each list reply builds a new adapter and layout manager, so the click listener
                // below is attached again to the new adapter.
                mAdapter = new NeedManageOtherDemandAdapter(mList,this);

                LinearLayoutManager manager = new LinearLayoutManager(this);
                pullRc.setLayoutManager(manager);
                pullRc.setAdapter(mAdapter);

                mAdapter.setonItemClickListener(new NeedManageOtherDemandAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        switch (view.getId()) {
                            case R.id.tv_look:
                                // State "0" opens DemandDetailActivity and state "1" opens
                                // DemandDetail02Activity, each with the row's uid and id; any
                                // other state opens nothing.
                                if (mList.get(position).getState().equals("0")){
                                    Intent intent = new Intent(NeedManageOtherDemandActivity.this, DemandDetailActivity.class);
                                    intent.putExtra("uid",mList.get(position).getUid());
                                    intent.putExtra("id",mList.get(position).getId());
                                    startActivity(intent);
                                    Log.e("我走的未处理的","hhhhhh");
                                }

                                if (mList.get(position).getState().equals("1")){
                                    Intent intent = new Intent(NeedManageOtherDemandActivity.this, DemandDetail02Activity.class);
                                    intent.putExtra("uid",mList.get(position).getUid());
                                    intent.putExtra("id",mList.get(position).getId());
                                    startActivity(intent);
                                    Log.e("我走的处理的","hhhhhh");
                                }
                                break;
                            case R.id.tv_delete:
                                showPopWindow(mList,position);
                                break;
                        }
                    }
                });

                break;

            case 2:
                 // After a delete reply, the list is fetched again so the shown rows match the
                 // server.
                 getDemandinfo(page);
                break;
        }
    }

    /**
     * The mList parameter shadows the field, and position indexes into it; the popup closes over
     * both.
     */
    public void showPopWindow(List<NeedManageOtherDemandBean.DataBean> mList,int position){
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_del,null);
        final PopupWindow pop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvLuck = (TextView) contentView.findViewById(R.id.tv_luck);
        tvLuck.setText("你确定要删除该需求？");
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        tvMessage.setText("（删除前请确认好，\n删除后不可恢复）");
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        // Raises the close icon above the popup's other views so it stays on top and receives
        // taps.
        ivClose.bringToFront();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                backgroundAlpha(1f);
            }
        });

        TextView tvLeft = (TextView) contentView.findViewById(R.id.tv_Left);
        TextView tvRight = (TextView) contentView.findViewById(R.id.tv_Right);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                backgroundAlpha(1f);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid and id are read before the removal, because removing the row shifts
                // every later row down by one index.
                deleteDemand(mList.get(position).getUid(),mList.get(position).getId());

                mList.remove(position);
                mAdapter.notifyDataSetChanged();
                // Closes the swipe menu that was slid open to reach the delete button.
                pullRc.closeMenu();

                pop.dismiss();
                backgroundAlpha(1f);
            }
        });

        // Dims the window to 70% opacity while the popup is shown.
        backgroundAlpha(0.7f);
        pop.setBackgroundDrawable(getDrawable());
        pop.showAtLocation(contentView, Gravity.CENTER,0,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Builds an oval painted with the transparent system colour, so the popup window gets a
     * background with no visible fill.
     */
    private Drawable getDrawable() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
        return shapeDrawable;
    }

    /**
     * Sets the whole window's alpha: 0.7f dims it behind the popup and 1f restores full opacity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
