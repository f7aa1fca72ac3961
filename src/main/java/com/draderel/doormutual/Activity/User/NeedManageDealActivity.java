/*
 * Shows the details of one service demand, loaded by the server and id passed in the launching
 * intent, and lets the user mark it handled with a note. onCreate reads the extras and sends
 * request 1, and obtainJsonData fills the views and sets up the commit button by state. The commit
 * button opens a confirm popup whose buttons route back through onClick. Submit sends request 2
 * with the note text, and its response reloads the details and closes the popup. The popup dims
 * the window while it is open, and onDismiss restores it.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.User.NeedManageDealAdapter;
import com.draderel.doormutual.JavaBean.User.DealBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.MyEditText;
import com.draderel.doormutual.Utils.RecyclerItemDecoration;
import com.draderel.doormutual.Utils.Zprint;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * 需求管理 处理详情
 */
public class NeedManageDealActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.rc_img)
    RecyclerView rcImg;

    @BindView(R.id.tv_commit)
    TextView tvCommit;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ed_intro)
    MyEditText edIntro;
    @BindView(R.id.iv_note)
    ImageView ivNote;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.tv_state)
    TextView tvState;

    /**
     * Rebuilt with the image list on every details load.
     */
    private NeedManageDealAdapter mAdapter;
    /**
     * Kept together with mId so the details can be reloaded after an edit.
     */
    private String mServer;
    private String mId;
    /**
     * Created only by showPop, so cancel and the edit response both rely on the popup having been
     * shown first.
     */
    private PopupWindow mPop;
    /**
     * Set from the last details load and used as the number to dial.
     */
    private String mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needmanage_deal);
        ButterKnife.bind(this);

        rlBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        ivNote.setOnClickListener(this);


        // Extras are taken only when non-empty; otherwise the field stays null and null is what
        // the requests send.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("server"))) {
            mServer = getIntent().getStringExtra("server");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            mId = getIntent().getStringExtra("id");
        }
        Zprint.log(getClass(), mServer + "===" + mId);
        getDetailInfo(mServer, mId);
    }

    /**
     * Tagged with what=1 so that obtainJsonData handles the response in case 1.
     */
    private void getDetailInfo(String server, String id) {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_demand_see_info"));
        request.add("server", server);
        request.add("id", id);
        noHttpGet(1, request, true);
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 1:
                // Parses the inherited data string, read after the base class has handled the
                // response.
                DealBean dealBean = new Gson().fromJson(data, DealBean.class);

                tvName.setText(dealBean.getName());
                tvMobile.setText(dealBean.getMobile());
                tvCity.setText(dealBean.getCity());
                tvAddress.setText(dealBean.getAddress());
                tvServer.setText(dealBean.getServer_name());
                tvTime.setText(dealBean.getAdd_time());
                edIntro.setText(dealBean.getDemand_info());
                mMobile = dealBean.getMobile();
                // Only "0" and "1" are handled; any other state leaves the button and note as the
                // layout defines them.
                if (dealBean.getState().equals("0")) {
                    tvState.setText("待处理");
                    tvState.setTextColor(Color.parseColor("#F2323C"));
                    tvCommit.setFocusable(true);
                    tvCommit.setClickable(true);
                    tvCommit.setAlpha(1.0f);
                    tvCommit.setText("确认处理");
                } else if (dealBean.getState().equals("1")) {
                    tvState.setText("已处理");
                    tvState.setTextColor(Color.parseColor("#099250"));
                    // Once handled, the button can no longer open the popup, and the note becomes
                    // read-only and dimmed.
                    tvCommit.setFocusable(false);
                    tvCommit.setClickable(false);
                    ed.setFocusable(false);
                    ed.setCursorVisible(false);
                    ed.setClickable(false);
                    tvCommit.setAlpha(0.4f);
                    ed.setAlpha(0.4f);
                    // The remark is copied only when non-empty, so a blank remark leaves the note
                    // field as it was.
                    if (!dealBean.getServer_remarks().equals("")) {
                        ed.setText(dealBean.getServer_remarks());
                    }
                    tvCommit.setText("已处理");
                }
                mAdapter = new NeedManageDealAdapter(dealBean.getImg(), this);
                // Four columns, matching the span count of 4 passed to the decoration.
                GridLayoutManager gridLayoutManager11 = new GridLayoutManager(this, 4);
                rcImg.setLayoutManager(gridLayoutManager11);
                // the details are reloaded after editing, so add the spacing only once
                if (rcImg.getItemDecorationCount() == 0) {
                    // On a density of 2.0 this gives spacings of 24 px (12 dp) and 96 px (48 dp).
                    rcImg.addItemDecoration(new RecyclerItemDecoration(dip2px(this, 12), dip2px(this, 48), 4));
                }
                rcImg.setAdapter(mAdapter);

                break;
            // Edit response: reloading the details brings the state-1 branch back in, which locks
            // the controls.
            case 2:
                //编辑
                getDetailInfo(mServer,mId);
                ed.setEnabled(false);
                ed.setCursorVisible(false);
                // mPop exists here because submit is only reachable from the popup.
                mPop.dismiss();

                break;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_commit:
                showPop();
                break;
            case R.id.iv_note:
                ed.setEnabled(true);
                ed.setCursorVisible(true);
                break;
            // The cancel and submit ids belong to the popup view, whose buttons also use this
            // listener.
            case R.id.tv_cancel:
                mPop.dismiss();
                break;
            case R.id.tv_submit:
                editInfo();
                break;
            case R.id.tv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mMobile);
                intent.setData(data);
                startActivity(intent);
                break;


        }
    }

    /**
     * Tagged with what=2 and sends the note text as demand_info for the same server and id.
     */
    private void editInfo() {
        StringRequest request = new StringRequest(NetUrl.getNetUrl("server_demand_edit"));
        request.add("server", mServer);
        request.add("id", mId);
        request.add("demand_info", ed.getText().toString());
        noHttpGet(2, request, true);
    }

    private void showPop() {
        // A new popup is inflated on each tap, and mPop is replaced with it.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_after_sale, null);
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = view.findViewById(R.id.tv);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView submit = view.findViewById(R.id.tv_submit);
        tv.setText("是否已确认处理");
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Integer division comes first: a 1000 px display gives 1000 / 3 = 333, times 2 = 666 px.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        mPop.setWidth(width / 3 * 2);
        mPop.setFocusable(true);
        // Dimming is undone in onDismiss, which covers cancel, an outside touch and the edit
        // response alike.
        backgroundAlpha(0.7f);
        mPop.setOutsideTouchable(true);
        mPop.setOnDismissListener(this);
        mPop.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 12 dp at density 2.75 is 33.0 + 0.5 = 33.5, which truncates
        // to 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1.0f);
    }

    /**
     * Window alpha affects the whole activity window, so 0.7 dims it behind the popup and 1.0
     * restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
