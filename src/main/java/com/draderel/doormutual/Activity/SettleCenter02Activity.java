package com.draderel.doormutual.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.Fragment.UseCoupon02Fragment;
import com.draderel.doormutual.JavaBean.ShopCartBean;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.bean.SettlementBean;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算中心 of a local store's product bought at once: the settlement screen of
 * SettleCenterActivity without a service centre, with the store coupon panel (UseCoupon02Fragment)
 * and with the order paid in PayCenter02Activity.
 * Extras: "toSettlementCenter" = "2"; "toSettlementCenterData", a JSON array of one store entry
 * {store_id, store, freight, logo, items, unit, title, price, preview, good_uid, totalPrice,
 * totalNum}; "goodData", the JSON object {option: [rows]} of the configured rows.
 */
public class SettleCenter02Activity extends SettleCenterActivity {
    private JSONObject store;

    @Override
    protected void initViews() {
        super.initViews();
        rl_server.setVisibility(View.GONE);
    }

    /**
     * Shows the store entry as one shop with one item.
     */
    @Override
    protected void loadShops() {
        JSONArray shopArray = new JSONArray();
        try {
            store = new JSONArray(settleData).getJSONObject(0);
            JSONObject item = new JSONObject();
            item.put("productid", store.optString("good_uid"));
            item.put("title", store.optString("title"));
            item.put("preview", store.optString("preview"));
            item.put("totalNum", store.optString("totalNum"));
            item.put("totalPrice", store.optString("totalPrice"));
            JSONObject shop = new JSONObject();
            shop.put("businessid", store.optString("store_id"));
            shop.put("business", store.optString("store"));
            shop.put("logo", store.optString("logo"));
            shop.put("items", new JSONArray().put(item));
            shopArray.put(shop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<ShopCartBean.ShopCartData> list = new Gson().fromJson(shopArray.toString(), new TypeToken<ArrayList<ShopCartBean.ShopCartData>>() {
        }.getType());
        setShops(list);
    }

    /**
     * The store coupon panel reports its amount through TicketMoney.
     */
    @Override
    protected double couponReduce(int position) {
        String money = ticketMoney.get(shops.get(position).getBusinessid());
        return TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
    }

    @Override
    protected double shopFreight(int position) {
        return store.optDouble("freight", 0);
    }

    @Override
    protected String couponId(int position) {
        return ticketIds.get(shops.get(position).getBusinessid());
    }

    @Override
    protected Fragment newCouponFragment() {
        return new UseCoupon02Fragment();
    }

    @Override
    protected void submitOrder() {
        if (store == null) {
            return;
        }
        StringRequest request = new StringRequest(NetUrl.getNearUrl("settlement"));
        request.add("userid", Configure.USER.getUid());
        request.add("device", Configure.USER.getDevice());
        request.add("store_id", store.optString("store_id"));
        request.add("good_uid", store.optString("good_uid"));
        request.add("num", store.optString("totalNum"));
        request.add("goods", getIntent().getStringExtra("goodData"));
        request.add("addressid", address.getId());
        request.add("city", Configure.District);
        request.add("remark", messages.get(store.optString("store_id")));
        String ticket = couponId(0);
        if (ticket != null) {
            request.add("ticket", ticket);
        }
        noHttpGet(2, request, true);
    }

    /**
     * The store order is paid in the store pay centre.
     */
    @Override
    protected void onOrdersCreated(List<SettlementBean> orders) {
        Configure.usedCouponsByShop.clear();
        if (orders == null || orders.isEmpty()) {
            return;
        }
        SettlementBean order = orders.get(0);
        Intent intent = new Intent(this, PayCenter02Activity.class);
        intent.putExtra("ordersn", order.getOrdersn());
        intent.putExtra("totalPrice", order.getTotalPrice());
        intent.putExtra("store_name", order.getBusiness());
        intent.putExtra("store_logo", order.getLogo());
        startActivity(intent);
        finish();
    }
}
