/*
 * Shows the current user's dispatched orders in a vertical list and lets them accept, reject,
 * upload vouchers, call a contact or open settle details. getOrderDispatch fetches the list with
 * response id 0, and dealOrder sends an accept or reject with id 1; both results come back through
 * obtainJsonData, keyed by that id. Case 0 rebuilds datas and installs the row click handlers, and
 * case 1 simply refetches, so the list reflects the server after every decision. The list is also
 * refetched in onRestart, so returning from a detail or dial screen shows fresh data.
 */
package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draderel.doormutual.Activity.User.ServerDispatchDetailInfo02Activity;
import com.draderel.doormutual.Activity.User.ServerDispatchDetailInfoActivity;
import com.draderel.doormutual.Adapter.OrderDispatchListAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.OrderDispatchBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.SpaceItemDecoration;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDispatchActivity extends BaseActivity {

    private RecyclerView rv;

    private OrderDispatchListAdapter mAdapter;

    /**
     * Null until the first successful load; later loads clear and refill this same instance, and
     * the click handlers index it by adapter position.
     */
    private ArrayList<OrderDispatchBean> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreatActivity(R.layout.activity_order_dispatch);
        rv = findViewById(R.id.rv_order_dispatch);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(mLinearLayoutManager);
        rv.addItemDecoration(new SpaceItemDecoration(40));
        // datas is still null here, so the adapter starts without rows; they are handed over later
        // through setDatas in obtainJsonData.
        mAdapter = new OrderDispatchListAdapter(this, datas);
        rv.setAdapter(mAdapter);

        getOrderDispatch();
    }

    /**
     * 获取当前用户派单列表
     */
    private void getOrderDispatch() {
        StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("my/sendorder"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        // Request id 0 routes the reply to case 0 of obtainJsonData.
        noHttpGet(0, request);
    }

    /**
     * Sends the user's decision for one order; the reply arrives as id 1, which triggers a full
     * reload of the list.
     */
    public void dealOrder(int check, String orderId) {
        StringRequest request = new StringRequest(NetUrl.getNewBaseUrl("my/check_sendorder"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        //check : 0 代表拒绝
        //        1 表示接单
        request.add("check", check);
        request.add("order_id", orderId);
        // Request id 1 is handled in obtainJsonData only by refetching the list.
        noHttpGet(1, request, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back to the foreground, e.g. after
        // OrderDispatchDetailActivity finishes.
        getOrderDispatch();
    }

    @Override
    protected void obtainJsonData(int what, Response<String> response) {
        super.obtainJsonData(what, response);
        switch (what) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // If "data" is missing or not an array, optJSONArray yields null, and
                    // data.length() below throws; the catch turns that into the failure toast.
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (datas == null)
                        datas = new ArrayList<>();
                    else
                        datas.clear();
                    int dataSize = data.length();
                    for (int i = 0; i < dataSize; i++) {
                        // Each element is turned back into JSON text and parsed by Gson into one
                        // bean, in server order.
                        datas.add(new Gson(). fromJson(data.get(i).toString(),OrderDispatchBean.class));
                    }
                    mAdapter.setDatas(datas);

                    // The listener is set again on every successful load; the handlers read datas
                    // when clicked, so they always see the latest rows.
                    mAdapter.setonItemClickListener(new OrderDispatchListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            switch (v.getId()) {
                                case R.id.tv_submit://同意接单
                                    dealOrder(1, datas.get(position).getId());
                                    break;
                                case R.id.tv_cancel://拒绝接单
                                    dealOrder(0, datas.get(position).getId());
                                    break;
                                case R.id.tv_submit_2://凭证提交
                                    // OrderDispatchDetailActivity reads these two extras as its
                                    // deliver id and order number for the voucher upload.
                                    Intent mIntent = new Intent(OrderDispatchActivity.this,OrderDispatchDetailActivity.class);
                                    mIntent.putExtra("deliver_id",datas.get(position).getId());
                                    mIntent.putExtra("ordersn",datas.get(position).getOrdersn());
                                    startActivity(mIntent);
                                    break;
                                case  R.id.tv_mobile:
                                    String toTel = "tel:" + datas.get(position).getMobile();
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still places the call.
                                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse(toTel)); //不需要权限CALL_PHONE
                                    startActivity(intentPhone);
                                    break;
                                case  R.id.tv_mobile02:
                                    // This button dials the server-side mobile, while tv_mobile
                                    // above dials the order's own mobile.
                                    String toTel1 = "tel:" + datas.get(position).getServer_mobile();
                                    Intent intentPhone1 = new Intent(Intent.ACTION_DIAL, Uri.parse(toTel1)); //不需要权限CALL_PHONE
                                    startActivity(intentPhone1);
                                    break;
                            }
                        }

                        @Override
                        public void OnGoSettleItemClick(View v, int position) {
                            Intent intentGoSettleIntent02 = new Intent(OrderDispatchActivity.this, ServerDispatchDetailInfo02Activity.class);
                            intentGoSettleIntent02.putExtra("Explain",datas.get(position).getExplain());
                            intentGoSettleIntent02.putExtra("Preview",(Serializable) datas.get(position).getPreview());

                            intentGoSettleIntent02.putExtra("data","123");
                            startActivity(intentGoSettleIntent02);

                        }

                        @Override
                        public void OnGoSettleItemClick02(View v, int position) {
                            Intent intentGoSettleIntent = new Intent(OrderDispatchActivity.this, ServerDispatchDetailInfoActivity.class);
                            intentGoSettleIntent.putExtra("Explain",datas.get(position).getExplain());
                            intentGoSettleIntent.putExtra("deliver_id",datas.get(position).getId());
                            intentGoSettleIntent.putExtra("ordersn",datas.get(position).getOrdersn());
                            intentGoSettleIntent.putExtra("Preview",(Serializable) datas.get(position).getPreview());
                            startActivity(intentGoSettleIntent);

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The catch also covers a failure partway through the loop, after datas was
                    // cleared, so the adapter is redrawn with whatever rows it now holds.
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(OrderDispatchActivity.this, "获取派单列表失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // An accept or reject reply always triggers a reload.
                getOrderDispatch();
                break;
        }
    }

}
