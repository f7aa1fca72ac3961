/*
 * Shows one demand record loaded from the server. onCreate reads the "uid" and "id" extras, and
 * only when both are non-empty it sends a "ms_demand_see_info" request with request code 0. The
 * reply is handled in obtainJsonData, which parses the inherited data field into a
 * DemandDetailBean. It fills the text views and sets the status label and its colour. Only state
 * "1" sets up a four-column image grid, and the image list is also copied into imgList.
 */
package com.draderel.doormutual.Activity.User;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.Adapter.NeedManagePut02Adapter;
import com.draderel.doormutual.JavaBean.DemandDetailBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.RecyclerItemDecoration;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class DemandDetail02Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_serverName)
    TextView tvServerName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ed_intro)
    EditText ed_intro;
    @BindView(R.id.rc_img)
    RecyclerView rc_img;
    @BindView(R.id.tv_state)
    TextView tv_state;
    private NeedManagePut02Adapter mAdapter;
    private String mUid,mId;

    private List<String> imgList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demanddetail02);
        ButterKnife.bind(this);
        rlBack.setOnClickListener(this);
        // If either extra is missing or empty, no request is sent and the screen keeps its layout
        // defaults.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("uid")) && !TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            mUid = getIntent().getStringExtra("uid");
            mId = getIntent().getStringExtra("id");
            getDetailInfo(mUid, mId);
        }
    }

    private void getDetailInfo(String uid,String id) {
        StringRequest stringRequest = new StringRequest(NetUrl.getNetUrl("ms_demand_see_info"));
        stringRequest.add("id", id);
        stringRequest.add("uid", uid);
        // Request code 0 is the value that obtainJsonData checks before it parses the reply.
        noHttpGet(0, stringRequest,true);
    }

    @Override
    protected void obtainJsonData(int i, Response<String> response) {
        // The JSON parsed below comes from the inherited data field, not directly from response,
        // and it is read after the superclass has handled the reply.
        super.obtainJsonData(i, response);
        if(i==0){
            DemandDetailBean demandDetailBean = new Gson().fromJson(data, DemandDetailBean.class);
            // Clearing the list first keeps a repeated reply from adding its images to those of an
            // earlier one.
            imgList.clear();
            if(demandDetailBean!=null){
                tvName.setText(demandDetailBean.getName());
                tvMobile.setText(demandDetailBean.getMobile());
                tvCity.setText(demandDetailBean.getCity());
                tvAddress.setText(demandDetailBean.getAddress());
                tvServerName.setText(demandDetailBean.getServer_name());
                tvTime.setText(demandDetailBean.getAdd_time());
                ed_intro.setText(demandDetailBean.getDemand_info());
                // "0" shows a red pending label and "1" shows a green handled label plus the image
                // grid; any other state leaves the label unchanged and builds no grid.
                if(demandDetailBean.getState().equals("0")){
                    tv_state.setText("待处理");
                    tv_state.setTextColor(Color.parseColor("#F2323C"));
                }else if(demandDetailBean.getState().equals("1")){
                    tv_state.setText("已处理");
                    tv_state.setTextColor(Color.parseColor("#099250"));
                    // The grid has four columns, and the decoration spacing of 12dp and 10dp is
                    // converted to pixels with dip2px for the current screen.
                    GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
                    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    mAdapter = new NeedManagePut02Adapter(demandDetailBean.getImg(),this);
                    rc_img.setLayoutManager(layoutManager);
                    rc_img.addItemDecoration(new RecyclerItemDecoration(dip2px(this, 12f), dip2px(this, 10f), 4));
                    rc_img.setAdapter(mAdapter);
                }

                // Images are copied one by one only when the list has items; an empty list leaves
                // imgList empty from the earlier clear.
                if(demandDetailBean.getImg().size()>0){
                    imgList.clear();
                    for(int j=0;j<demandDetailBean.getImg().size();j++){
                        imgList.add(demandDetailBean.getImg().get(j));
                    }
                }
            }
        }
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
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel; for example, 12dp at density 2.625 gives 31.5 + 0.5 = 32.0, so
     * the result is 32.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
