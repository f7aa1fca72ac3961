// Part of the backend stand-in: cart and checkout: the cart, order creation from the cart or a buy-now, payment requests.
//
// Cart items are the table "carts": {uid, userid, businessid, productid, title, preview, unit, city, option[], size[],
// totalNum, totalPrice}. option and size hold one map per configured row, keyed by attribute title, as the app sent
// them with "img" also given as "img_src"; the row's "aboutSize" {num, size, allPrice (the row's unit price)} gets
// price (= unit price) and moneys (= num x unit price). The item's totals are computed from those rows.
// Orders are the table "orders" (see OrderApi). Payments are the table "payments": {prepayid, userid, ordersn[],
// amount, pay_type, state "0" unpaid / "1" paid}, or {prepayid, appointment (its sn), ordersn [], state} for an
// appointment's deposit; an order is paid only when the pay provider reports it through pay/notify (its callback to
// the server, which only the tests play), never by order_pay itself.
package backend;

import static backend.Apis.row;
import static backend.Apis.str;
import static backend.Apis.table;
import static backend.Apis.user;
import static backend.Backend.fail;
import static backend.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartApi {

    private CartApi() {
    }

    static void register(Backend b) {
        Apis.load(b, "data-cart.json");
        b.on("account/joinCart", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonObject p = row(b, "products", "productid", c.get("productid"));
            if (p == null) return fail("产品不存在");
            JsonArray option = configured(c.get("option"));
            JsonArray size = configured(c.get("size"));
            if (option == null || size == null) return fail("产品参数有误");
            if (option.size() + size.size() == 0) return fail("请选择产品参数");
            JsonObject item = new JsonObject();
            item.addProperty("uid", String.valueOf(nextId(b, "carts")));
            item.addProperty("userid", str(u, "uid"));
            item.addProperty("businessid", c.get("businessid").isEmpty() ? str(p, "businessid") : c.get("businessid"));
            item.addProperty("productid", str(p, "productid"));
            item.addProperty("title", str(p, "title"));
            item.addProperty("preview", str(p, "preview"));
            item.addProperty("unit", str(p, "unit"));
            item.addProperty("city", c.get("city"));
            item.add("option", option);
            item.add("size", size);
            total(item);
            table(b, "carts").add(item);
            return ok("", "成功加入购物车");
        });
        b.on("account/getCart", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            return ok(byShop(b, Apis.rows(b, "carts", i -> str(i, "userid").equals(str(u, "uid")))));
        });
        b.on("account/editCart", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonObject item = row(b, "carts", "uid", c.get("uid"));
            if (item == null || !str(item, "userid").equals(str(u, "uid"))) return fail("购物车中没有这件产品");
            table(b, "carts").remove(item);
            return ok("", "删除成功");
        });
        b.on("account/settlement", c -> settle(b, c));
        b.on("near/order_pay", c -> pay(b, c));
        b.on("pay/notify", c -> notified(b, c));
    }

    // ---- the cart -----------------------------------------------------------------------------------------------

    /** The configured rows the app sent (JSON-array text), each with img_src and its aboutSize money; null if unreadable. */
    static JsonArray configured(String text) {
        JsonArray in;
        try {
            in = JsonParser.parseString(text.isEmpty() ? "[]" : text).getAsJsonArray();
        } catch (RuntimeException e) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            if (!e.isJsonObject()) return null;
            JsonObject row = new JsonObject();
            for (Map.Entry<String, JsonElement> attr : e.getAsJsonObject().entrySet()) {
                JsonObject v = attr.getValue().isJsonObject() ? attr.getValue().getAsJsonObject().deepCopy() : new JsonObject();
                if (attr.getKey().equals("aboutSize")) {
                    BigDecimal num = money(str(v, "num").isEmpty() ? "1" : str(v, "num"));
                    BigDecimal unit = money(str(v, "allPrice"));
                    v.addProperty("num", num.stripTrailingZeros().toPlainString());
                    v.addProperty("allPrice", fmt(unit));
                    v.addProperty("price", fmt(unit));
                    v.addProperty("moneys", fmt(unit.multiply(num)));
                    if (!v.has("name")) v.addProperty("name", "");
                } else if (v.has("img")) {
                    v.addProperty("img_src", str(v, "img"));
                }
                row.add(attr.getKey(), v);
            }
            out.add(row);
        }
        return out;
    }

    /** Sets an item's totalNum (pieces) and totalPrice (sum of its rows' money) from its option and size rows. */
    static void total(JsonObject item) {
        BigDecimal num = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        for (String part : new String[]{"option", "size"}) {
            for (JsonElement e : item.getAsJsonArray(part)) {
                JsonObject about = e.getAsJsonObject().getAsJsonObject("aboutSize");
                if (about == null) continue;
                num = num.add(money(str(about, "num")));
                price = price.add(money(str(about, "moneys")));
            }
        }
        item.addProperty("totalNum", num.stripTrailingZeros().toPlainString());
        item.addProperty("totalPrice", fmt(price));
    }

    /** Items grouped by shop, in the order the shops first appear: [{businessid, business, logo, items[]}]. */
    static JsonArray byShop(Backend b, List<JsonObject> items) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject i : items) {
            JsonObject shop = shops.computeIfAbsent(str(i, "businessid"), id -> {
                JsonObject s = new JsonObject();
                s.addProperty("businessid", id);
                JsonObject brand = row(b, "brands", "id", id);
                s.addProperty("business", brand == null ? "" : str(brand, "title"));
                s.addProperty("logo", brand == null ? "" : str(brand, "logo"));
                s.add("items", new JsonArray());
                return s;
            });
            shop.getAsJsonArray("items").add(Apis.pick(i, "uid", "productid", "title", "preview", "unit", "totalNum",
                    "totalPrice", "option", "size"));
        }
        JsonArray out = new JsonArray();
        shops.values().forEach(out::add);
        return out;
    }

    /**
     * The coupon (row of "tickets") behind one of the user's claimed coupons ("user_tickets" {id, code, uid, ticket_id,
     * used}) when it is theirs, unused, still valid and issued by this service centre; else null.
     */
    static JsonObject usable(Backend b, JsonObject mine, String userid, String server) {
        if (!str(mine, "uid").equals(userid) || str(mine, "used").equals("1")) return null;
        JsonObject t = row(b, "tickets", "id", str(mine, "ticket_id"));
        if (t == null || str(t, "server").isEmpty() || !str(t, "server").equals(server)) return null;
        long now = System.currentTimeMillis() / 1000;
        return now < start(t) || now > end(t) ? null : t;
    }

    /** A coupon's first and last second (its dates are days, "yyyy-MM-dd", or epoch seconds). */
    static long start(JsonObject t) {
        String d = str(t, "starttime");
        return d.matches("\\d+") ? Long.parseLong(d)
                : LocalDate.parse(d).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static long end(JsonObject t) {
        String d = str(t, "endtime");
        return d.matches("\\d+") ? Long.parseLong(d)
                : LocalDate.parse(d).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1;
    }

    // ---- checkout -----------------------------------------------------------------------------------------------

    /**
     * Creates one order per shop from the chosen cart items (type 1, payuids) or from the buy-now data (type 2,
     * goods), for the chosen address and service centre, with each shop's coupon (ticket: {businessid: the user's
     * coupon id}, one of the centre's coupons they claimed) and
     * the buyer's message to it (remark: {businessid: text});
     * returns [{ordersn, business, logo, totalPrice (due now), concessional, insurance, installation_fee, logistics_fee}].
     */
    static JsonObject settle(Backend b, Backend.Call c) {
        JsonObject u = user(b, c);
        if (u == null) return fail("请先登录");
        String uid = str(u, "uid");
        JsonObject address = null;
        for (JsonObject a : Apis.rows(b, "addresses", a -> str(a, "id").equals(c.get("addressid")))) {
            if (str(a, "userid").isEmpty() || str(a, "userid").equals(uid)) address = a;
        }
        if (address == null) return fail("请选择收货地址");
        if (c.get("server").isEmpty()) return fail("请选择服务中心");
        JsonObject tickets;
        JsonObject remarks;
        try {
            tickets = c.get("ticket").isEmpty() ? new JsonObject() : JsonParser.parseString(c.get("ticket")).getAsJsonObject();
            remarks = c.get("remark").isEmpty() ? new JsonObject() : JsonParser.parseString(c.get("remark")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("订单信息有误");
        }
        // the goods, by shop
        Map<String, List<JsonObject>> shops = new LinkedHashMap<>();
        List<JsonObject> fromCart = new ArrayList<>();
        if (c.get("type").equals("1")) {
            for (String id : c.get("payuids").split(",")) {
                JsonObject item = row(b, "carts", "uid", id.trim());
                if (item == null || !str(item, "userid").equals(uid)) continue;
                if (fromCart.contains(item)) continue;
                fromCart.add(item);
                shops.computeIfAbsent(str(item, "businessid"), k -> new ArrayList<>()).add(item.deepCopy());
            }
        } else if (c.get("type").equals("2")) {
            try {
                for (JsonElement s : JsonParser.parseString(c.get("goods")).getAsJsonArray()) {
                    JsonObject shop = s.getAsJsonObject();
                    for (JsonElement e : shop.getAsJsonArray("items")) {
                        JsonObject sent = e.getAsJsonObject();
                        JsonObject p = row(b, "products", "productid", str(sent, "productid"));
                        if (p == null) return fail("产品不存在");
                        JsonObject item = new JsonObject();
                        item.addProperty("productid", str(p, "productid"));
                        item.addProperty("title", str(p, "title"));
                        item.addProperty("preview", str(p, "preview"));
                        item.addProperty("unit", str(p, "unit"));
                        item.add("option", configured(sent.has("option") ? sent.get("option").toString() : "[]"));
                        item.add("size", configured(sent.has("size") ? sent.get("size").toString() : "[]"));
                        total(item);
                        String shopId = str(shop, "businessid").isEmpty() ? str(p, "businessid") : str(shop, "businessid");
                        shops.computeIfAbsent(shopId, k -> new ArrayList<>()).add(item);
                    }
                }
            } catch (RuntimeException e) {
                return fail("产品参数有误");
            }
        } else {
            return fail("结算类型有误");
        }
        if (shops.isEmpty()) return fail("没有可结算的产品");
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> shop : shops.entrySet()) {
            JsonObject mine = null;
            JsonObject coupon = null;
            if (tickets.has(shop.getKey())) {
                mine = row(b, "user_tickets", "id", tickets.get(shop.getKey()).getAsString());
                coupon = mine == null ? null : usable(b, mine, uid, c.get("server"));
                if (coupon == null) return fail("优惠券不可用");
                BigDecimal goods = BigDecimal.ZERO;
                for (JsonObject i : shop.getValue()) goods = goods.add(money(str(i, "totalPrice")));
                if (goods.compareTo(money(str(coupon, "full"))) < 0) return fail("未满足优惠券使用条件");
            }
            JsonObject order = OrderApi.newOrder(b, uid, shop.getKey(), shop.getValue(), address, c.get("server"),
                    c.get("city"), coupon);
            if (mine != null) {
                mine.addProperty("used", "1");
                order.addProperty("ticket", str(mine, "id"));
            }
            if (remarks.has(shop.getKey())) order.addProperty("remark", remarks.get(shop.getKey()).getAsString().trim());
            JsonObject r = Apis.pick(order, "ordersn", "business", "logo", "concessional", "insurance", "installation_fee",
                    "logistics_fee");
            r.addProperty("totalPrice", str(order, "allPrice"));
            out.add(r);
        }
        for (JsonObject item : fromCart) table(b, "carts").remove(item);
        return ok(out, "订单已提交");
    }

    // ---- payment ------------------------------------------------------------------------------------------------

    /**
     * Starts a WeChat payment for one or more of the caller's orders (ordersn, several joined with "-"), of what is
     * due on them now: pay_type 1 answers the app-pay request {appid, partnerid, prepayid, noncestr, timestamp,
     * sign}, pay_type 2 the pay URL the app shows as a QR code. Nothing is paid until the provider reports it.
     */
    static JsonObject pay(Backend b, Backend.Call c) throws Exception {
        JsonObject u = user(b, c);
        if (u == null) return fail("请先登录");
        if (!c.get("pay_type").equals("1") && !c.get("pay_type").equals("2")) return fail("请选择支付方式");
        BigDecimal amount = BigDecimal.ZERO;
        JsonArray sns = new JsonArray();
        for (String sn : c.get("ordersn").split("-")) {
            JsonObject order = row(b, "orders", "ordersn", sn);
            if (order == null || !str(order, "userid").equals(str(u, "uid"))) return fail("订单不存在");
            if (!OrderApi.payable(order)) return fail("订单" + sn + "无需支付");
            amount = amount.add(money(str(order, "allPrice")));
            sns.add(sn);
        }
        JsonObject payment = new JsonObject();
        String prepay = "wx" + System.currentTimeMillis() + table(b, "payments").size();
        payment.addProperty("prepayid", prepay);
        payment.addProperty("userid", str(u, "uid"));
        payment.add("ordersn", sns);
        payment.addProperty("amount", fmt(amount));
        payment.addProperty("pay_type", c.get("pay_type"));
        payment.addProperty("state", "0");
        table(b, "payments").add(payment);
        JsonObject data = new JsonObject();
        if (c.get("pay_type").equals("2")) {
            data.addProperty("key", b.base() + "pay/qr?prepayid=" + prepay);
        } else {
            JsonObject key = new JsonObject();
            key.addProperty("appid", "YOUR_WX_APP_ID");
            key.addProperty("partnerid", "1900000000");
            key.addProperty("prepayid", prepay);
            key.addProperty("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            key.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            key.addProperty("sign", AccountApi.md5("appid=" + str(key, "appid") + "&noncestr=" + str(key, "noncestr")
                    + "&prepayid=" + prepay + "&timestamp=" + str(key, "timestamp")).toUpperCase());
            data.add("key", key);
        }
        return ok(data);
    }

    /**
     * The pay provider's report on a payment (prepayid, result_code SUCCESS or FAIL): on success each of its
     * orders takes the payment. Only the provider calls this (in the stand-in: the tests); the app never does.
     */
    static JsonObject notified(Backend b, Backend.Call c) {
        JsonObject payment = row(b, "payments", "prepayid", c.get("prepayid"));
        if (payment == null) return fail("支付单不存在");
        if (!str(payment, "state").equals("0")) return fail("支付单已处理");
        if (!c.get("result_code").equals("SUCCESS")) {
            payment.addProperty("state", "2");
            return ok("", "支付未完成");
        }
        payment.addProperty("state", "1");
        for (JsonElement sn : payment.getAsJsonArray("ordersn")) {
            OrderApi.paid(b, row(b, "orders", "ordersn", sn.getAsString()));
        }
        JsonObject a = row(b, "appointments", "sn", str(payment, "appointment"));
        if (a != null) { // an appointment's deposit
            a.addProperty("paid", "1");
            CouponApi.earnDraw(b, str(a, "userid"), str(a, "server"));
        }
        return ok("", "支付成功");
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static int nextId(Backend b, String name) {
        int max = 0;
        for (JsonElement e : table(b, name)) {
            try {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "uid")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not count
            }
        }
        return max + 1;
    }
}
