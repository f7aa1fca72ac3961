/*
 * Another prize-list screen, this one calling the server directly through noHttpGet instead of a
 * presenter. getLotteryNote requests records under code 0, and deleteLottery sends a deletion
 * under code 1. obtainJsonData routes each reply by that code: code 0 rebuilds the list and code 1
 * triggers a reload. A long press on a row opens confirmDelete, whose positive button starts the
 * deletion, so the sequence is long press, confirm, delete, reload.
 */
package com.draderel.doormutual.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Adapter.LotteryHistoryAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.MyTicketsBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的奖品activity
 */
public class LotteryHistoryActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_tickets)
    RecyclerView rlTickets;
    @BindView(R.id.cl)
    ConstraintLayout clNoTickets;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_back)
    TextView tvBack;

    /**
     * Holds the list from the latest load. It is replaced on each code-0 reply and indexed by the
     * long-press listener, so positions refer to the most recent load.
     */
    private List<MyTicketsBean> myTicketsList = new ArrayList<>();

    private LotteryHistoryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_history);
        // ButterKnife.bind fills the @BindView fields from the layout set just above. It has to
        // follow setContentView and come before any use of those views.
        ButterKnife.bind(this);

        getLotteryNote();

        ivBack.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }
    //删除提示
    private void confirmDelete(final String prizeId) {
        new AlertDialog.Builder(this)
                .setTitle("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteLottery(prizeId);

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create()
                .show();

    }
    //获取奖品记录
    private void getLotteryNote(){
        // checkUserId runs before Configure.USER is read for the device and user id.
        Configure.checkUserId();
        StringRequest request=new StringRequest(NetUrl.getNetUrl("gift_info"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid",Configure.USER.getUid());
        // The states parameter is sent as 2 on every load, including the reload after each
        // deletion.
        request.add("states",2);
        noHttpGet(0,request,true);
    }
    //删除奖品
    private void deleteLottery(String prizeId){
        Configure.checkUserId();
        StringRequest request=new StringRequest(NetUrl.getNetUrl("gift_exchange"));
        request.add("device",Configure.USER.getDevice());
        request.add("userid",Configure.USER.getUid());
        request.add("id",prizeId);
        // Code 1 marks the reply as a deletion result, so obtainJsonData reloads the list instead
        // of parsing this reply.
        noHttpGet(1,request,true);
    }

    @Override
    protected void obtainErrorData(JSONObject resultJson) {
        super.obtainErrorData(resultJson);
    }

    @Override
    protected void obtainJsonData(int nohttpWhat, Response<String> response) {
        super.obtainJsonData(nohttpWhat, response);
        switch (nohttpWhat){
            case 0:

                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<MyTicketsBean>>(){}.getType();
                myTicketsList = gson.fromJson(data, type);
                // Zero records show the clNoTickets placeholder and hide the list, and one or more
                // records do the reverse.
                if (myTicketsList.size() == 0) {
                    clNoTickets.setVisibility(View.VISIBLE);
                    rlTickets.setVisibility(View.GONE);
                } else {
                    clNoTickets.setVisibility(View.GONE);
                    rlTickets.setVisibility(View.VISIBLE);
                }
                // A new adapter is built on every load, so an entry deleted on the server
                // disappears after the code-1 reload.
                mAdapter = new LotteryHistoryAdapter(myTicketsList);
                mAdapter.notifyDataSetChanged();
                mAdapter.setNewData(myTicketsList);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(RecyclerView.VERTICAL);
                rlTickets.setLayoutManager(manager);
                rlTickets.setAdapter(mAdapter);
                // 列表会在删除后重新加载，分割线只添加一次
                if (rlTickets.getItemDecorationCount() == 0) {
                    rlTickets.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                }
                mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                        // The prize id is taken from myTicketsList at the pressed position.
                        // Returning false leaves the long press unconsumed.
                        confirmDelete(myTicketsList.get(position).getId());
                        return false;
                    }
                });
                break;
            case 1:
                // The body of the deletion reply is not parsed here. The list is fetched again
                // under code 0.
                getLotteryNote();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // The back icon and the back text both close the screen.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
