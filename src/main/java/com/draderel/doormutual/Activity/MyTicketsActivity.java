/*
 * Lists the current user's tickets in a swipe-to-reveal list and lets the user delete one after
 * confirming. onCreate and every onResume call getTickets, which sends request 0 to gift_info.
 * obtainJsonData handles that reply by parsing the inherited data string into myTicketsList and
 * attaching a fresh adapter. A delete tap on a row opens a confirm popup; its confirm button sends
 * request 1 to gift_exchange and drops the row locally, and the reply to request 1 loads the list
 * again. Both popups dim the window through backgroundAlpha and bring it back to full opacity when
 * they close.
 */
package com.draderel.doormutual.Activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.draderel.doormutual.Adapter.MyTicketsAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.MyTicketsBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.SlideRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class MyTicketsActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    private MyTicketsAdapter mAdapter;

    @BindView(R.id.rc_tickets)
    SlideRecyclerView mRcTickets;
    @BindView(R.id.tv_ticketsInfo)
    TextView ticketsInfo;
    private PopupWindow mPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytickets);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"));
        ticketsInfo.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        getTickets();
    }

    /**
     * Replaced by each parsed reply; the delete popup removes entries from it by position.
     */
    private List<MyTicketsBean> myTicketsList = new ArrayList<>();

    /**
     * Sends the list request as request id 0, so its reply goes to case 0 of obtainJsonData.
     * Configure.checkUserId runs before Configure.USER supplies the device and user id.
     */
    private void getTickets() {
        Configure.checkUserId();
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("gift_info"));
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("userid", Configure.USER.getUid());
        stringRequest.add("states", 2);
        noHttpGet(0, stringRequest, true);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                // Each reply builds a new list and a new adapter rather than updating the old
                // ones, so the layout manager and delete listener are attached again every time.
                myTicketsList = new Gson().fromJson(data, new TypeToken<ArrayList<MyTicketsBean>>() {
                }.getType());
                mAdapter = new MyTicketsAdapter(this, myTicketsList);
                mAdapter.notifyDataSetChanged();
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRcTickets.setLayoutManager(layoutManager);
                mRcTickets.setAdapter(mAdapter);
                mAdapter.setOnDeleteClickListener(new MyTicketsAdapter.OnDeleteClickLister() {
                    @Override
                    public void onDeleteClick(View v, int position) {
                        // Reads the myTicketsList field at tap time, so the popup works on the
                        // list from the latest reply.
                        showPopWindow(myTicketsList, position);
                    }
                });
                break;
            // This is the reply to the delete request from deleTickets; the list is fetched again
            // so it matches the server.
            case 1:
                getTickets();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ticketsInfo:
                showPop(ticketsInfo);
                break;
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void showPop(View view) {
        View root = LayoutInflater.from(this).inflate(R.layout.pop_tickets, null);
        mPop = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setFocusable(true);
        // Dims the window to half opacity while this popup is open; onDismiss sets it back to 1.
        backgroundAlpha(0.5f);
        // With a background set and outside touch enabled, a tap outside closes the popup and runs
        // onDismiss.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        mPop.showAsDropDown(ticketsInfo);
    }

    /**
     * Confirm dialog for deleting the entry at position. Unlike showPop, this window has no
     * dismiss listener, so each of its three buttons restores full opacity itself after
     * dismissing.
     */
    public void showPopWindow(final List<MyTicketsBean> list, final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_del, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.bringToFront();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                backgroundAlpha(1f);
            }
        });
        TextView tvLeft = view.findViewById(R.id.tv_Left);
        TextView tvRight = view.findViewById(R.id.tv_Right);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                backgroundAlpha(1f);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read before remove because removal shifts later entries down. With
                // three entries and position 1, the second entry's id is sent, then the former
                // third entry moves to index 1.
                String id = list.get(position).getId();
                deleTickets(id);
                list.remove(position);
                // The row disappears at once, before the server answers; closeMenu then closes the
                // swiped row's menu.
                mAdapter.notifyDataSetChanged();
                mRcTickets.closeMenu();
                window.dismiss();
                backgroundAlpha(1f);

            }
        });
        backgroundAlpha(0.7f);
        // A transparent oval background, so only the inflated layout shows.
        window.setBackgroundDrawable(getDrawable());
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    private Drawable getDrawable() {
        ShapeDrawable sd = new ShapeDrawable(new OvalShape());
        sd.getPaint().setColor(this.getResources().getColor(android.R.color.transparent));
        return sd;
    }

    /**
     * Request id 1 makes obtainJsonData reload the list when the reply arrives.
     */
    private void deleTickets(String id) {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("gift_exchange"));
        stringRequest.add("device", Configure.USER.getDevice());
        stringRequest.add("userid", Configure.USER.getUid());
        stringRequest.add("id", id);
        noHttpGet(1, stringRequest, true);

    }

    private void isDelete(int i) {
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (invisible) to 1 (opaque). The popups
     * pass 0.5 or 0.7, and every close passes 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Runs when the info popup closes by any route, undoing its dimming.
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1);
    }

    /**
     * Reloads the list every time the screen returns to the foreground, including right after
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getTickets();

    }
}
