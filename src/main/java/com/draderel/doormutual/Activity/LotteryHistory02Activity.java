/*
 * Lists the user's prizes and lets each one be deleted after a confirmation popup. onCreate asks
 * LuckHistoryPresenter for the records with state "2" and then looks up the views. The
 * LuckHistoryData callback switches between the list and the empty placeholder, builds the adapter
 * and hooks its delete click to showPopWindow. Confirming in the popup sends the deletion through
 * deleTickets and removes the row from the list the callback received. backgroundAlpha dims the
 * window while the popup is open, and each popup button restores it.
 */
package com.draderel.doormutual.Activity;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Adapter.LotteryHistory02Adapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.DataCall;
import com.draderel.doormutual.JavaBean.HttpResult;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.bean.MyTickets02Bean;
import com.draderel.doormutual.precenter.LuckHistoryPresenter;
import com.draderel.doormutual.view.SlideRecyclerView;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.List;

/**
 * 我的奖品
 */
public class LotteryHistory02Activity extends BaseActivity implements View.OnClickListener {

    private LotteryHistory02Adapter lotteryHistory02Adapter;
    private SlideRecyclerView rl_tickets;
    private ImageView iv_back;
    private TextView tv_back;
    private LinearLayout cl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_history02);
        // The uid and device come from the shared Configure.USER. The callback writes to
        // rl_tickets and cl, so it depends on initViews having assigned them.
        new LuckHistoryPresenter(new LuckHistoryData())
                .reqeust(Configure.USER.getUid(), Configure.USER.getDevice(), "2");

        initViews();
    }

    @Override
    public void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_back = findViewById(R.id.tv_back);
        iv_back.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        rl_tickets = findViewById(R.id.rl_ticket02s);
        cl = findViewById(R.id.cl);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Sends the deletion to the gift_exchange endpoint with the device, user id and prize id,
     * under request code 1. The caller removes the row locally and does not wait for the reply.
     */
    private void deleTickets(String id){
        StringRequest request=new StringRequest(NetUrl.getNetUrl("gift_exchange"));
        request.add("device", Configure.USER.getDevice());
        request.add("userid",Configure.USER.getUid());
        request.add("id",id);
        noHttpGet(1,request,true);
    }

    private class LuckHistoryData implements DataCall<HttpResult<List<MyTickets02Bean>>> {
        @Override
        public void success(final HttpResult<List<MyTickets02Bean>> data) {
            // An empty list shows the placeholder cl and hides the RecyclerView, and a non-empty
            // one does the reverse. For example, 0 records gives rl_tickets GONE and cl VISIBLE.
            if (data.getData().size() != 0) {

                rl_tickets.setVisibility(View.VISIBLE);
                cl.setVisibility(View.GONE);
            } else {
                rl_tickets.setVisibility(View.GONE);
                cl.setVisibility(View.VISIBLE);
            }
            // Each success builds a new adapter, layout manager and divider. The list from data
            // goes to the adapter, and the same data object is later passed to showPopWindow for
            // deletions.
            lotteryHistory02Adapter = new LotteryHistory02Adapter(LotteryHistory02Activity.this,data.getData());
            lotteryHistory02Adapter.notifyDataSetChanged();
            LinearLayoutManager manager = new LinearLayoutManager(LotteryHistory02Activity.this);
            manager.setOrientation(RecyclerView.VERTICAL);
            rl_tickets.setLayoutManager(manager);
            rl_tickets.addItemDecoration(new DividerItemDecoration(LotteryHistory02Activity.this, DividerItemDecoration.VERTICAL));
            rl_tickets.setAdapter(lotteryHistory02Adapter);

            // The delete click passes the whole result along with the row position, so the popup
            // can read that row's prize id and remove the entry.
            lotteryHistory02Adapter.setOnDeleteClickListener(new LotteryHistory02Adapter.OnDeleteClickLister() {
                @Override
                public void onDeleteClick(View view, int position) {
                    showPopWindow(data,position);
                }
            });

        }

        /**
         * On failure the views stay as laid out, and nothing is retried.
         */
        @Override
        public void fail() {

        }
    }


    /**
     * Builds a wrap-content popup from popwindow_del and shows it centered. The close icon and the
     * left button only dismiss it, while the right button deletes the row at position. Each of
     * these paths dismisses the popup and sets alpha back to 1, undoing the 0.7 applied before
     * showing.
     */
    public void showPopWindow(HttpResult<List<MyTickets02Bean>> data,int position) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_del, null);
        final PopupWindow pop_layer = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView shopping_close_pop = (ImageView) contentView.findViewById(R.id.iv_close);
        // bringToFront draws the close icon above its siblings, so it stays tappable where they
        // overlap.
        shopping_close_pop.bringToFront();
        shopping_close_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_layer.dismiss();
                backgroundAlpha(1f);
            }
        });
        TextView tv_left = (TextView) contentView.findViewById(R.id.tv_Left);
        TextView tv_right = (TextView)contentView.findViewById(R.id.tv_Right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_layer.dismiss();
                backgroundAlpha(1f);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read before the entry is removed. With the steps swapped, the id sent
                // would belong to the next row, or the read would fail on the last row.
                String lid = data.getData().get(position).getId();
                deleTickets(lid);
                data.getData().remove(position);
                lotteryHistory02Adapter.notifyDataSetChanged();
                // closeMenu folds the swiped-open row menu once the list has changed.
                rl_tickets.closeMenu();
                pop_layer.dismiss();
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.7f);
        pop_layer.setBackgroundDrawable(getDrawable());
        pop_layer.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns an oval filled with the platform transparent color, used as the popup background so
     * no visible frame is drawn around the inflated layout.
     */
    private Drawable getDrawable() {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));

        return drawable;
    }

    /**
     * Sets the alpha of the whole activity window: 1f is fully opaque, and 0.7f dims it while the
     * popup shows. The layout params are read, changed and written back as one set through
     * setAttributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
