package com.draderel.doormutual;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import backend.Backend;

import com.draderel.doormutual.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import driver.Phone;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Setup for the cart and order tests: a buyer with an address and what they put in the cart, sent to the backend
 * stand-in the way the app sends it; the pay provider's side of a payment; and taps on the n-th of several rows.
 */
final class Buyer {

    static final String MOBILE = "13700000001";
    static final String PASSWORD = "secret1";

    /** A configured door row as the attribute panel sends it: one colour, the opening size, its count and unit price. */
    static String door(String colour, String size, int num, String unitPrice) {
        return "{\"颜色\":{\"img\":\"\",\"name\":\"" + colour + "\",\"unit\":\"樘\",\"price\":\"0\"},"
                + "\"aboutSize\":{\"num\":\"" + num + "\",\"size\":\"" + size + "\",\"allPrice\":\"" + unitPrice + "\"}}";
    }

    private final Backend backend;
    final String uid;

    /** A buyer with a default delivery address. */
    Buyer(Backend backend) {
        this(backend, true);
    }

    Buyer(Backend backend, boolean withAddress) {
        this.backend = backend;
        uid = backend.addUser(MOBILE, PASSWORD, "0");
        if (!withAddress) return;
        JsonObject a = new JsonObject();
        a.addProperty("id", "1");
        a.addProperty("userid", uid);
        a.addProperty("name", "张三");
        a.addProperty("mobile", MOBILE);
        a.addProperty("city", "浙江省杭州市余杭区");
        a.addProperty("address", "文一西路1号");
        a.addProperty("postcode", "311100");
        a.addProperty("type", "1");
        if (!backend.db.has("addresses")) backend.db.add("addresses", new JsonArray());
        backend.db.getAsJsonArray("addresses").add(a);
    }

    /** Puts a configured product in the cart (joinCart, as the attribute panel sends it). */
    void addToCart(String productid, String businessid, String... rows) {
        call("account/joinCart", "userid", uid, "device", "d", "businessid", businessid, "productid", productid,
                "city", "余杭区", "option", "[]", "size", "[" + String.join(",", rows) + "]", "num", String.valueOf(rows.length));
    }

    /** Settles the whole cart (one order per shop) at service centre HZ001; returns the reply's data[]. */
    JsonArray checkout() {
        StringBuilder uids = new StringBuilder();
        for (com.google.gson.JsonElement e : backend.db.getAsJsonArray("carts")) {
            uids.append(uids.length() == 0 ? "" : ",").append(e.getAsJsonObject().get("uid").getAsString());
        }
        return call("account/settlement", "userid", uid, "device", "d", "type", "1", "payuids", uids.toString(),
                "addressid", "1", "server", "HZ001", "city", "余杭区").getAsJsonArray("data");
    }

    /** The buyer pays an order in full through WeChat and the provider reports it paid (setup). */
    void pay(String ordersn) {
        JsonObject key = call("near/order_pay", "userid", uid, "device", "d", "ordersn", ordersn, "payment_type", "app",
                "pay_type", "1").getAsJsonObject("data").getAsJsonObject("key");
        call("pay/notify", "prepayid", key.get("prepayid").getAsString(), "result_code", "SUCCESS");
    }

    /** The shop ships the order by carrier (what the shop's side does; setup). */
    void ship(String ordersn) {
        JsonObject o = order(ordersn);
        o.addProperty("status", "3");
        JsonObject logistics = new JsonObject();
        logistics.addProperty("state", "0");
        logistics.addProperty("company", "顺丰速运");
        logistics.addProperty("sn", "SF1234567890");
        o.add("logisticsInfo", logistics);
    }

    /** Makes the order one of a nearby store's (activity_state 4), as the store checkout would (setup). */
    void fromStore(String ordersn) {
        JsonObject o = order(ordersn);
        o.addProperty("activity_state", "4");
        o.addProperty("businessid", "1");
        o.addProperty("business", "永康门窗体验店");
    }

    /** Service centre HZ001's coupon of 100 off orders from 1000, claimed by the buyer; returns the claim's id. */
    String claimCentreCoupon() {
        JsonObject t = new JsonObject();
        t.addProperty("id", "9001");
        t.addProperty("server", "HZ001");
        t.addProperty("name", "满1000减100");
        t.addProperty("classify", "1");
        t.addProperty("full", "1000");
        t.addProperty("reduce", "100");
        t.addProperty("starttime", "2024-01-01");
        t.addProperty("endtime", "2099-12-31");
        t.addProperty("num", "10");
        t.addProperty("limit", "1");
        JsonObject mine = new JsonObject();
        mine.addProperty("id", "1");
        mine.addProperty("code", "DM9001000001");
        mine.addProperty("uid", uid);
        mine.addProperty("ticket_id", "9001");
        mine.addProperty("used", "0");
        for (String name : new String[]{"tickets", "user_tickets"}) {
            if (!backend.db.has(name)) backend.db.add(name, new JsonArray());
        }
        backend.db.getAsJsonArray("tickets").add(t);
        backend.db.getAsJsonArray("user_tickets").add(mine);
        return "1";
    }

    /** Two unpaid orders at centre HZ001: a door of shop 1 and a 30%-deposit door of shop 2; returns [shop 1, shop 2]. */
    String[] twoOrders() {
        addToCart("101", "1", door("胡桃色", "2050*860*260", 2, "1380.00"));
        addToCart("201", "2", door("银灰", "2050*960", 1, "2380.00"));
        JsonArray made = checkout();
        return new String[]{made.get(0).getAsJsonObject().get("ordersn").getAsString(),
                made.get(1).getAsJsonObject().get("ordersn").getAsString()};
    }

    /** The stored order with this number. */
    JsonObject order(String ordersn) {
        for (com.google.gson.JsonElement e : backend.db.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("ordersn").getAsString().equals(ordersn)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject call(String path, String... kv) {
        try {
            StringBuilder q = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                q.append(q.length() == 0 ? "" : "&").append(kv[i]).append('=')
                        .append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
            }
            HttpRequest r = HttpRequest.newBuilder(URI.create(backend.base() + path))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(q.toString())).build();
            return JsonParser.parseString(HttpClient.newHttpClient().send(r, HttpResponse.BodyHandlers.ofString()).body())
                    .getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The pay provider's side of the latest payment the app asked for: it reports the result to the server
     * (pay/notify), then WeChat answers the app with a PayResp (errCode 0 paid, -2 cancelled), as it would.
     */
    void weChatAnswers(Phone phone, int errCode) {
        JsonArray payments = backend.db.getAsJsonArray("payments");
        String prepay = payments.get(payments.size() - 1).getAsJsonObject().get("prepayid").getAsString();
        call("pay/notify", "prepayid", prepay, "result_code", errCode == 0 ? "SUCCESS" : "FAIL");
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepay;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = phone.app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        args.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        MMessageActV2.send(phone.app(), args);
        phone.settle();
    }

    /** Clicks the n-th (0-based) shown view with this id name, top window first. */
    static void tapNth(Phone phone, String id, int n) {
        List<View> found = new ArrayList<>();
        for (View root : phone.windows()) collect(root, id, found);
        found.get(n).performClick();
        phone.settle();
    }

    private static void collect(View v, String id, List<View> out) {
        if (!v.isShown()) return;
        if (id.equals(Phone.idName(v))) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
