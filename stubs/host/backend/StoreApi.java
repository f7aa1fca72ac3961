// Part of the backend stand-in: nearby local stores, by distance from the point the app sends; a store's details,
// its goods (class, price range, keyword, ranking, pages) and the coupons it gives out; following a store and the
// points for sharing one; buying a store's good at once (the order), and the pay request for any unpaid order.
package backend;

import static backend.Apis.page;
import static backend.Apis.pages;
import static backend.Apis.pick;
import static backend.Apis.row;
import static backend.Apis.rows;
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
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

final class StoreApi {

    private StoreApi() {
    }

    /** The fields of a good in a store's list (NearlyGoodsBean.goods). */
    static final String[] GOOD = {"uid", "store_id", "title", "imgs", "unit", "sale_price", "market_price", "rebate"};
    /** Points a user gets for sharing a store. */
    static final int SHARE_POINTS = 10;
    /** The key WeChat pay requests are signed with (the merchant's secret in the real backend). */
    static final String PAY_KEY = "PAY_KEY_PLACEHOLDER";

    private static final Random random = new Random();

    static void register(Backend b) {
        Apis.load(b, "data-store.json");
        // the app sends the longitude as "lat" and the latitude as "lng"; locations are [lng, lat]
        b.on("account/nearbyStore", c -> {
            String key = c.get("search");
            List<JsonObject> found = rows(b, "stores", s -> key.isEmpty() || str(s, "store_name").contains(key)
                    || str(s, "brand").contains(key));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : found) {
                JsonObject o = pick(s, "id", "store_name", "brand", "store_type", "logo", "address", "mobile", "location");
                o.addProperty("dis", c.get("lat").isEmpty() ? 0 : metres(s, c.get("lat"), c.get("lng")));
                out.add(o);
            }
            out.sort(Comparator.comparingLong(o -> o.get("dis").getAsLong()));
            return ok(Apis.array(out));
        });
        b.on("near/store_info", c -> {
            JsonObject s = row(b, "stores", "id", c.get("store_id"));
            if (s == null) return fail("门店不存在");
            JsonObject o = pick(s, "mobile", "store_name", "brand", "store_type", "license");
            o.add("logo", list(s, "logos"));
            o.add("preview", list(s, "preview"));
            o.addProperty("follow_state", follow(b, c.user(), str(s, "id")) == null ? "0" : "1");
            return ok(o);
        });
        b.on("near/goods_list", c -> {
            List<JsonObject> all = rows(b, "store_goods", g -> str(g, "store_id").equals(c.get("store_id")) && wanted(g, c));
            Comparator<JsonObject> price = Comparator.comparing(g -> new BigDecimal(str(g, "sale_price")));
            switch (c.get("ranking")) {
                case "1": all.sort(Comparator.comparingInt((JsonObject g) -> Integer.parseInt(str(g, "sales"))).reversed()); break;
                case "2": all.sort(price.reversed()); break;
                case "3": all.sort(price); break;
                default: break;
            }
            int size = Math.max(1, c.num("pagenum", 10));
            int page = Math.max(1, c.num("page", 1));
            JsonArray goods = new JsonArray();
            for (JsonObject g : page(all, page, size)) goods.add(pick(g, GOOD));
            JsonObject out = new JsonObject();
            out.add("goods", goods);
            out.addProperty("page", page);
            out.addProperty("countnum", pages(all.size(), size));
            return ok(out);
        });
        b.on("near/goods_class", c -> {
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject g : rows(b, "store_goods", g -> str(g, "store_id").equals(c.get("store_id")))) {
                if (!str(g, "class_name").isEmpty()) names.add(str(g, "class_name"));
            }
            JsonArray classes = new JsonArray();
            for (String n : names) {
                JsonObject o = new JsonObject();
                o.addProperty("title", n);
                classes.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("class_arr", classes);
            return ok(out);
        });
        b.on("near/goods_info", c -> {
            JsonObject g = row(b, "store_goods", "uid", c.get("good_uid"));
            if (g == null) return fail("商品不存在");
            JsonObject s = row(b, "stores", "id", str(g, "store_id"));
            JsonObject o = new JsonObject();
            o.addProperty("goods_uid", str(g, "uid"));
            o.addProperty("title", str(g, "title"));
            o.addProperty("preview", str(g, "imgs"));
            o.addProperty("salePrice", str(g, "sale_price"));
            o.addProperty("unit", str(g, "unit"));
            o.addProperty("freight", str(g, "freight"));
            JsonObject brand = new JsonObject();
            brand.addProperty("title", s == null ? "" : str(s, "store_name"));
            brand.addProperty("logo", s == null ? "" : str(s, "logo"));
            o.add("brand", brand);
            o.add("style", list(g, "style"));
            JsonArray other = new JsonArray();
            for (JsonObject x : rows(b, "store_goods", x -> str(x, "store_id").equals(str(g, "store_id")) && x != g)) {
                if (other.size() == 4) break;
                JsonObject like = new JsonObject();
                like.addProperty("good_uid", str(x, "uid"));
                like.addProperty("preview", str(x, "imgs"));
                other.add(like);
            }
            o.add("other", other);
            return ok(o);
        });

        // A store's coupons are the tickets whose "server" is the store's id (dates as yyyy-MM-dd, as the coupon
        // area keeps them); a claim is the user's coupon in "user_tickets" {id, code, uid, ticket_id, time, used},
        // which the coupon lists and the checkouts read.
        b.on("account/user_get_server_ticket", c -> {
            List<JsonObject> all = rows(b, "tickets", t -> str(t, "server").equals(c.get("server")) && running(t));
            int size = Math.max(1, c.num("pagenum", 20));
            int page = Math.max(1, c.num("page", 1));
            JsonArray info = new JsonArray();
            for (JsonObject t : page(all, page, size)) {
                JsonObject o = pick(t, "id", "name", "classify", "reduce", "full", "starttime", "endtime");
                o.addProperty("state", condition(t));
                o.addProperty("user_state", claims(b, t, c.user()) > 0 ? 1 : 0);
                info.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("info", info);
            out.addProperty("page", page);
            out.addProperty("countnum", all.size());
            return ok(out);
        });
        b.on("account/user_obtain_ticket", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonObject t = row(b, "tickets", "id", c.get("ticket_id"));
            if (t == null || !str(t, "server").equals(c.get("server"))) return fail("优惠券不存在");
            if (!running(t)) return fail("优惠券不在领取时间内");
            if (claims(b, t, null) >= Integer.parseInt(str(t, "num"))) return fail("优惠券已领完");
            if (claims(b, t, str(u, "uid")) >= Integer.parseInt(str(t, "limit"))) return fail("您已领取过该优惠券");
            JsonObject mine = new JsonObject();
            int id = 0;
            for (JsonElement e : table(b, "user_tickets")) id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "id")));
            mine.addProperty("id", String.valueOf(id + 1));
            mine.addProperty("code", "DM" + str(t, "id") + String.format("%06d", random.nextInt(1000000)));
            mine.addProperty("uid", str(u, "uid"));
            mine.addProperty("ticket_id", str(t, "id"));
            mine.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            mine.addProperty("used", "0");
            table(b, "user_tickets").add(mine);
            return ok("", "领取成功");
        });

        b.on("account/share_integral", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            int points = str(u, "integral").isEmpty() ? 0 : Integer.parseInt(str(u, "integral"));
            u.addProperty("integral", String.valueOf(points + SHARE_POINTS));
            return ok("", "分享成功，积分+" + SHARE_POINTS);
        });

        b.on("near/settlement", c -> settle(b, c));

    }

    /**
     * Buys one good of a store at once: "goods" is {"option": [rows]}, one row per configuration the buyer
     * confirmed ({attribute: {name}, ..., "numAbout": {"num": n}}; a row without a num is one piece). Each row is
     * stored with its count, unit price, sum and size (empty: a store good has none) under "aboutSize", the key the
     * order screens total and show as size×count. The order is
     * priced here from the stored price, less the buyer's coupon of that store ("ticket", the id of one of the
     * buyer's coupons), plus the good's freight; the buyer's message ("remark") is kept. It is a store order
     * (activity_state 4) in the shape of the "orders" table the order screens read, unpaid (status 1) with its whole
     * price due (allPrice).
     */
    static JsonObject settle(Backend b, Backend.Call c) {
        JsonObject u = user(b, c);
        if (u == null) return fail("请先登录");
        JsonObject g = row(b, "store_goods", "uid", c.get("good_uid"));
        if (g == null || !str(g, "store_id").equals(c.get("store_id"))) return fail("商品不存在");
        JsonObject s = row(b, "stores", "id", str(g, "store_id"));
        JsonObject address = row(b, "addresses", "id", c.get("addressid"));
        if (address == null || !str(address, "userid").equals(str(u, "uid"))) return fail("请选择收货地址");
        JsonArray options;
        try {
            options = JsonParser.parseString(c.get("goods")).getAsJsonObject().getAsJsonArray("option");
        } catch (RuntimeException e) {
            options = null;
        }
        if (options == null || options.size() == 0) return fail("请选择商品规格");
        BigDecimal unit = new BigDecimal(str(g, "sale_price"));
        int num = 0;
        for (JsonElement e : options) {
            if (!e.isJsonObject()) return fail("请选择商品规格");
            JsonObject row = e.getAsJsonObject();
            JsonObject about = row.has("numAbout") && row.get("numAbout").isJsonObject() ? row.getAsJsonObject("numAbout") : new JsonObject();
            int n = about.has("num") ? about.get("num").getAsInt() : 1;
            if (n < 1) return fail("商品数量有误");
            about.addProperty("num", String.valueOf(n));
            if (!about.has("size")) about.addProperty("size", "");
            about.addProperty("price", money(unit));
            about.addProperty("allPrice", money(unit.multiply(BigDecimal.valueOf(n))));
            row.remove("numAbout");
            row.add("aboutSize", about);
            num += n;
        }
        BigDecimal goods = unit.multiply(BigDecimal.valueOf(num));
        BigDecimal off = BigDecimal.ZERO;
        JsonObject coupon = null;
        if (!c.get("ticket").isEmpty()) {
            coupon = row(b, "user_tickets", "id", c.get("ticket"));
            JsonObject t = coupon == null ? null : row(b, "tickets", "id", str(coupon, "ticket_id"));
            if (t == null || !str(coupon, "uid").equals(str(u, "uid")) || !str(t, "server").equals(str(g, "store_id"))) {
                return fail("优惠券不可用");
            }
            if (str(coupon, "used").equals("1")) return fail("优惠券已使用");
            if (!running(t)) return fail("优惠券不在有效期内");
            if (goods.compareTo(new BigDecimal(str(t, "full").isEmpty() ? "0" : str(t, "full"))) < 0) {
                return fail("未满足优惠券使用条件");
            }
            if (str(t, "classify").equals("1")) {
                off = new BigDecimal(str(t, "reduce")).min(goods);
            } else if (str(t, "classify").equals("2")) {
                off = goods.multiply(BigDecimal.TEN.subtract(new BigDecimal(str(t, "reduce")))).divide(BigDecimal.TEN);
            }
        }
        BigDecimal freight = new BigDecimal(str(g, "freight").isEmpty() ? "0" : str(g, "freight"));
        BigDecimal total = goods.subtract(off).add(freight);
        String ordersn = newOrdersn(b);

        JsonObject item = new JsonObject();
        item.addProperty("productid", str(g, "uid"));
        item.addProperty("ordersn", ordersn);
        item.addProperty("title", str(g, "title"));
        item.addProperty("preview", str(g, "imgs"));
        item.addProperty("unit", str(g, "unit"));
        item.add("option", options);
        item.add("size", new JsonArray());
        item.addProperty("totalNum", String.valueOf(num));
        item.addProperty("totalPrice", money(goods));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject o = new JsonObject();
        o.addProperty("ordersn", ordersn);
        o.addProperty("userid", str(u, "uid"));
        o.addProperty("businessid", str(g, "store_id"));
        o.addProperty("business", s == null ? "" : str(s, "store_name"));
        o.addProperty("logo", s == null ? "" : str(s, "logo"));
        o.addProperty("activity_state", "4");
        o.addProperty("status", "1");
        o.addProperty("deposit", "0");
        o.add("items", items);
        o.addProperty("totalNum", String.valueOf(num));
        o.addProperty("price", money(goods));
        o.addProperty("concessional", money(off));
        o.addProperty("ticket", coupon == null ? "" : str(coupon, "id"));
        o.addProperty("insurance", "0.00");
        o.addProperty("installation_fee", "0.00");
        o.addProperty("logistics_fee", money(freight));
        o.addProperty("service", "0.00");
        o.addProperty("make", "0.00");
        o.addProperty("totalPrice", money(total));
        o.addProperty("paid", "0.00");
        o.addProperty("allPrice", money(total));
        o.add("address", pick(address, "name", "mobile", "city", "address"));
        o.addProperty("server", "");
        o.addProperty("city", c.get("city"));
        o.addProperty("remark", c.get("remark").trim());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        o.addProperty("time", now);
        o.addProperty("newtime", "");
        o.addProperty("pay", "未支付");
        o.addProperty("urge", "1");
        JsonObject logistics = new JsonObject();
        logistics.addProperty("state", "2");
        o.add("logisticsInfo", logistics);
        JsonObject step = new JsonObject();
        step.addProperty("title", "订单已提交");
        step.addProperty("content", "请在24小时内完成支付");
        step.addProperty("time", now);
        JsonArray schedule = new JsonArray();
        schedule.add(step);
        o.add("schedule", schedule);
        table(b, "orders").add(o);
        if (coupon != null) {
            coupon.addProperty("used", "1");
            coupon.addProperty("ordersn", ordersn);
        }
        JsonArray out = new JsonArray();
        out.add(pick(o, "ordersn", "business", "logo", "totalPrice", "concessional", "logistics_fee",
                "installation_fee", "insurance"));
        return ok(out, "订单已提交");
    }

    /** Great-circle distance in whole metres from (lng, lat) to the row's location [lng, lat]. */
    static long metres(JsonObject row, String lng, String lat) {
        JsonArray loc = row.getAsJsonArray("location");
        double lng1 = Math.toRadians(Double.parseDouble(lng)), lat1 = Math.toRadians(Double.parseDouble(lat));
        double lng2 = Math.toRadians(loc.get(0).getAsDouble()), lat2 = Math.toRadians(loc.get(1).getAsDouble());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** A good is in the list the app asks for: keyword in its title, its class, its price in [price_min, price_max]. */
    static boolean wanted(JsonObject g, Backend.Call c) {
        if (!c.get("search").isEmpty() && !str(g, "title").contains(c.get("search"))) return false;
        if (!c.get("class_name").isEmpty() && !str(g, "class_name").equals(c.get("class_name"))) return false;
        BigDecimal price = new BigDecimal(str(g, "sale_price"));
        if (!c.get("price_min").isEmpty() && price.compareTo(new BigDecimal(c.get("price_min"))) < 0) return false;
        return c.get("price_max").isEmpty() || price.compareTo(new BigDecimal(c.get("price_max"))) <= 0;
    }

    /** The user's following of the store, or null. */
    static JsonObject follow(Backend b, String uid, String storeId) {
        if (uid.isEmpty()) return null;
        List<JsonObject> f = rows(b, "collections", r -> str(r, "userid").equals(uid) && str(r, "type").equals("3")
                && str(r, "collect").equals(storeId));
        return f.isEmpty() ? null : f.get(0);
    }

    /** How many times the ticket was claimed (by the user, or by anyone when uid is null). */
    static int claims(Backend b, JsonObject ticket, String uid) {
        return rows(b, "user_tickets", m -> str(m, "ticket_id").equals(str(ticket, "id"))
                && (uid == null || str(m, "uid").equals(uid))).size();
    }

    /** A ticket can be claimed and used from the start of its first day to the end of its last. */
    static boolean running(JsonObject ticket) {
        long now = System.currentTimeMillis() / 1000;
        return day(str(ticket, "starttime"), 0) <= now && now < day(str(ticket, "endtime"), 1);
    }

    /** The epoch second a yyyy-MM-dd day starts, moved on by the given days. */
    static long day(String date, int plus) {
        return LocalDate.parse(date).plusDays(plus).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** What the coupon asks, as its lists show it: the threshold, and a gift coupon's gift after a bar. */
    static String condition(JsonObject t) {
        String full = str(t, "full").isEmpty() ? "0" : str(t, "full");
        String cond = new BigDecimal(full).signum() > 0 ? "满" + full + "元" : "无门槛";
        return str(t, "classify").equals("3") ? cond + "|" + str(t, "gift") : cond + "可用";
    }

    static JsonArray list(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A new order number: the date and time, then a count that no order has yet (no "-", which joins several). */
    static String newOrdersn(Backend b) {
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        int n = table(b, "orders").size() + 1;
        while (row(b, "orders", "ordersn", time + String.format("%04d", n)) != null) n++;
        return time + String.format("%04d", n);
    }
}
