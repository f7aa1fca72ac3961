/*
 * Lists the coupons that can be claimed in the current city and lets the user claim one. Request 0
 * (getCommonTicket) fetches them as LuckyEventBean.CommonBean items. These are copied into
 * CouponBean.ValidBean objects for CouponListAdapter. A tap sends request 1 (getTicketCode) with
 * the user and coupon id. obtainJsonData tells the two replies apart by request id. The claim
 * result is shown in a dialog whose button closes the screen, and a successful claim first sets
 * RESULT_OK for the calling screen.
 */
package com.draderel.doormutual.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draderel.doormutual.Adapter.CouponListAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.CouponBean;
import com.draderel.doormutual.JavaBean.LuckyEventBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshBase;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券领取活动
 */

public class CouponReceiveActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener, View.OnClickListener, CouponListAdapter.OnItemClickListener {
    private PullToRefreshRecyclerView mRefreshView;
    /**
     * Holds the claimable coupons; onItemClick looks up the tapped coupon's id in its data.
     */
    private CouponListAdapter myAdapter;
    LuckyEventBean eventBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_receive);
        mRefreshView = findViewById(R.id.refresh_recycler);
        mRefreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the request 0 reply fills it through setData.
        mRefreshView.getRefreshableView().setAdapter(myAdapter = new CouponListAdapter(null,1));
        myAdapter.setOnItemClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Claimable coupons are fetched per city, taken from Configure.City; request id 0 selects
        // the listing branch of obtainJsonData.
        StringRequest get = new StringRequest(NetUrl.getNetUrl("getCommonTicket"));
        get.add("city",Configure.City);
        noHttpGet(0, get);
    }

    @Override
    protected void obtainJsonData(int whichRequest, Response<String> response) {
        super.obtainJsonData(whichRequest, response);
        switch (whichRequest){
            case 0:
                eventBean = new Gson().fromJson(data.toString(), LuckyEventBean.class);
                List<LuckyEventBean.CommonBean> common =   eventBean.getCommon() ;
                // Each CommonBean becomes a ValidBean so the adapter, which works on
                // CouponBean.ValidBean, can show it.
                List<CouponBean.ValidBean> validBeans = new ArrayList<>();
                for (LuckyEventBean.CommonBean bean :common ) {
                    // Only these fields are copied (setTime sets starttime); every other
                    // ValidBean field keeps its default.
                    CouponBean.ValidBean  valid = new CouponBean.ValidBean();
                    valid.setTime(bean.getStarttime());
                    valid.setState(bean.getState());
                    valid.setId(bean.getId());
                    valid.setClassify(bean.getClassify());
                    valid.setReduce(bean.getReduce());
                    valid.setEndtime(bean.getEndtime());
                    validBeans.add(valid);
                }
                myAdapter.setData(validBeans);
                // Shows the empty placeholder when the reply held no coupons.
                if (myAdapter.getItemCount()==0){
                    findViewById(R.id.empty).setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                try {
                 AlertDialog.Builder  builder = new AlertDialog.Builder(this);
                    JSONObject object = new JSONObject(data.toString());
                    // An "error" value of exactly "1" means the claim failed; any other value
                    // counts as success. Both cases show the server's msg.
                    if (object.getString("error").equals("1")){
                        builder.setTitle("领取失败");
                        builder.setMessage(object.getString("msg"));
                    }
                            else {
                        builder.setTitle("领取成功");
                        builder.setMessage(object.getString("msg"));
                        // RESULT_OK tells CouponActivity to reload its unused tab once this screen
                        // closes.
                        setResult(RESULT_OK);
                    }
                    // Pressing OK closes the screen whether the claim failed or succeeded.
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();

                        }
                    });
                    builder.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.back){
            finish();
        }


    }

    @Override
    public void onItemClick(int position) {
        StringRequest get = new StringRequest(NetUrl.getNetUrl("getTicketCode"));
        get.add("userid", Configure.USER.getUid());
        get.add("device", Configure.USER.getDevice());
        get.add("id", myAdapter.getData().get(position).getId());
        noHttpGet(1, get);
    }

    class  MyAdapter extends RecyclerView.Adapter{
        private List<LuckyEventBean.CommonBean>  common = new ArrayList<>();

        public MyAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {



        }

        @Override
        public int getItemCount() {
            return common.size();
        }



       private void  setData(List<LuckyEventBean.CommonBean>  b){
           this.common = b;
           notifyDataSetChanged();
       }

    }

}
