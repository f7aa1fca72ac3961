// Part of the backend stand-in: buyer orders: lists by status, details, cancel, urge, confirm, reviews, after-sales.
//
// Orders are the table "orders", one row per shop and checkout:
//   {ordersn, userid, businessid, business, logo, activity_state ("0" manufacturer, "4" local store), status, deposit,
//    items[] {productid, title, preview, unit, ordersn, option[], size[], totalNum, totalPrice} (the cart item shape),
//    totalNum, price (goods), concessional (coupon), insurance, installation_fee, logistics_fee, service, make,
//    totalPrice (price - concessional + fees), paid (paid so far), allPrice (due now while payable, else paid),
//    address {name, mobile, city, address}, server, city, ticket, remark, time, newtime (last payment), pay,
//    urge ("1" may urge), schedule[] {title, content, time}, logisticsInfo {state "2" not shipped / "0" carrier /
//    "1" courier, company, sn, time, name, mobile, city}, after {explain, imageArray[], content}}.
// status: 1 unpaid, 2 paid (awaiting shipment), 3 shipped, 4 received (to review), 5 after-sales requested,
// 6 repairing, 7 refunding, 8 exchanging, 9 after-sales done, 10 completed. deposit: "0" paid in full, "1" a
// deposit is due first, "2" the deposit is paid and the balance is due, "3" deposit and balance paid.
// Reviews are the table "comments": {productid, ordersn, from_uid, mobile, userIcon (relative), content,
// topic_type (product rating), server (service rating), image (JSON-array text), time (epoch seconds)}.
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
import static backend.CartApi.fmt;
import static backend.CartApi.money;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

final class OrderApi {

    private OrderApi() {
    }

    private static int serial;

    static void register(Backend b) {
        b.on("account/myOrders", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            String type = c.get("type");
            String key = c.get("search");
            List<JsonObject> found = rows(b, "orders", o -> str(o, "userid").equals(str(u, "uid")) && inTab(o, type)
                    && (key.isEmpty() || matches(o, key)));
            if (c.get("num_state").equals("1")) {
                JsonObject count = new JsonObject();
                count.addProperty("num_state", String.valueOf(found.size()));
                return ok(count);
            }
            found.sort(Comparator.comparing((JsonObject o) -> str(o, "ordersn")).reversed());
            int size = c.num("num", 10);
            int pg = c.num("page", 1);
            JsonArray items = new JsonArray();
            for (JsonObject o : page(found, pg, size)) items.add(listed(o));
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("page", String.valueOf(pg));
            data.addProperty("totalPage", String.valueOf(pages(found.size(), size)));
            return ok(data);
        });
        b.on("account/orderDetail", c -> {
            JsonObject o = own(b, c);
            return o == null ? fail("订单不存在") : ok(detail(o));
        });
        b.on("account/editOrders", c -> {
            JsonObject o = own(b, c);
            if (o == null) return fail("订单不存在");
            return edit(b, o, c);
        });
        b.on("comment/set_comment", c -> review(b, c));
    }

    // ---- creation and payment (used by CartApi) -----------------------------------------------------------------

    /** A new unpaid order of one shop's items (in the cart item shape) for the user, stored in "orders"; coupon is the
     * centre's coupon (a row of "tickets": classify 1 amount off, 2 discount in tenths, 3 gift) used on it, or null;
     * the caller has checked that the items reach its minimum spend ("full"). */
    static JsonObject newOrder(Backend b, String userid, String businessid, List<JsonObject> items, JsonObject address,
                               String server, String city, JsonObject coupon) {
        JsonObject o = new JsonObject();
        String sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++serial % 10000);
        o.addProperty("ordersn", sn);
        o.addProperty("userid", userid);
        o.addProperty("businessid", businessid);
        JsonObject brand = row(b, "brands", "id", businessid);
        o.addProperty("business", brand == null ? "" : str(brand, "title"));
        o.addProperty("logo", brand == null ? "" : str(brand, "logo"));
        o.addProperty("activity_state", "0");
        o.addProperty("status", "1");
        JsonArray list = new JsonArray();
        BigDecimal price = BigDecimal.ZERO;
        BigDecimal num = BigDecimal.ZERO;
        for (JsonObject i : items) {
            JsonObject item = pick(i, "productid", "title", "preview", "unit", "option", "size", "totalNum", "totalPrice");
            item.addProperty("ordersn", sn);
            list.add(item);
            price = price.add(money(str(i, "totalPrice")));
            num = num.add(money(str(i, "totalNum")));
        }
        o.add("items", list);
        o.addProperty("totalNum", num.stripTrailingZeros().toPlainString());
        o.addProperty("price", fmt(price));
        BigDecimal off = BigDecimal.ZERO;
        if (coupon != null) {
            if (str(coupon, "classify").equals("1")) off = money(str(coupon, "reduce"));
            if (str(coupon, "classify").equals("2")) {
                off = price.multiply(BigDecimal.TEN.subtract(money(str(coupon, "reduce")))).divide(BigDecimal.TEN);
            }
            off = off.min(price);
        }
        o.addProperty("concessional", fmt(off));
        for (String fee : new String[]{"insurance", "installation_fee", "logistics_fee", "service", "make"}) {
            o.addProperty(fee, "0.00");
        }
        BigDecimal total = price.subtract(off);
        o.addProperty("totalPrice", fmt(total));
        o.addProperty("paid", "0.00");
        JsonObject rate = row(b, "deposits", "businessid", businessid);
        if (rate != null) {
            o.addProperty("deposit", "1");
            o.addProperty("allPrice", fmt(total.multiply(money(str(rate, "rate")))));
        } else {
            o.addProperty("deposit", "0");
            o.addProperty("allPrice", fmt(total));
        }
        o.add("address", pick(address, "name", "mobile", "city", "address"));
        o.addProperty("server", server);
        o.addProperty("city", city);
        o.addProperty("remark", "");
        o.addProperty("time", now());
        o.addProperty("newtime", "");
        o.addProperty("pay", "未支付");
        o.addProperty("urge", "1");
        o.add("schedule", new JsonArray());
        JsonObject logistics = new JsonObject();
        logistics.addProperty("state", "2");
        o.add("logisticsInfo", logistics);
        step(o, "订单已提交", "请在24小时内完成支付");
        table(b, "orders").add(o);
        return o;
    }

    /** Whether something is due on the order: unpaid, or its deposit paid and its balance due. */
    static boolean payable(JsonObject o) {
        return str(o, "status").equals("1") || (str(o, "status").equals("2") && str(o, "deposit").equals("2"));
    }

    /** The order takes the payment of what was due on it: the deposit, the balance or the whole price. */
    static void paid(Backend b, JsonObject o) {
        if (o == null || !payable(o)) return;
        BigDecimal paid = money(str(o, "paid")).add(money(str(o, "allPrice")));
        BigDecimal total = money(str(o, "totalPrice"));
        o.addProperty("paid", fmt(paid));
        o.addProperty("newtime", now());
        o.addProperty("pay", "微信支付");
        if (str(o, "deposit").equals("1")) {
            o.addProperty("status", "2");
            o.addProperty("deposit", "2");
            o.addProperty("allPrice", fmt(total.subtract(paid)));
            step(o, "已支付定金", "定金 ¥" + fmt(paid) + "，待付余款 ¥" + fmt(total.subtract(paid)));
        } else if (str(o, "deposit").equals("2")) {
            o.addProperty("deposit", "3");
            o.addProperty("allPrice", fmt(paid));
            step(o, "已支付余款", "订单已付清，等待商家发货");
        } else {
            o.addProperty("status", "2");
            o.addProperty("allPrice", fmt(paid));
            step(o, "已付款", "等待商家发货");
        }
        if (!payable(o) && !str(o, "server").isEmpty()
                && money(str(o, "totalPrice")).doubleValue() >= CouponApi.DRAW_PRICE) { // paid in full at a centre
            CouponApi.earnDraw(b, str(o, "userid"), str(o, "server"));
        }
    }

    // ---- lists and details --------------------------------------------------------------------------------------

    /** Tabs: 0 all, 1 to pay, 2 paid, 3 to receive, 4 to review; 7 after-sales (5 to 9). The count of the Mine tab's
     * badge (no type) is of the orders still open (1 to 4). */
    static boolean inTab(JsonObject o, String type) {
        int status = Integer.parseInt(str(o, "status"));
        switch (type) {
            case "": return status >= 1 && status <= 4;
            case "0": return true;
            case "7": return status >= 5 && status <= 9;
            default: return type.equals(str(o, "status"));
        }
    }

    static boolean matches(JsonObject o, String key) {
        if (str(o, "ordersn").contains(key) || str(o, "business").contains(key)) return true;
        for (JsonElement i : o.getAsJsonArray("items")) {
            if (str(i.getAsJsonObject(), "title").contains(key)) return true;
        }
        return false;
    }

    static JsonObject listed(JsonObject o) {
        return pick(o, "ordersn", "businessid", "business", "logo", "status", "deposit", "activity_state", "allPrice",
                "totalPrice", "totalNum", "insurance", "service", "installation_fee", "logistics_fee", "items");
    }

    static JsonObject detail(JsonObject o) {
        JsonObject orders = pick(o, "business", "businessid", "logo");
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            items.add(pick(e.getAsJsonObject(), "productid", "title", "preview", "unit", "totalNum", "totalPrice",
                    "option", "size"));
        }
        orders.add("items", items);
        JsonObject detail = pick(o, "ordersn", "time", "pay", "remark", "insurance", "logistics_fee",
                "installation_fee", "concessional", "newtime", "deposit", "make", "status", "logisticsInfo");
        if (str(o, "remark").isEmpty()) detail.remove("remark"); // no message: the app shows "暂无留言"
        // The store order's screen reads price as goods, freight and insurance (商品总价 is price less the two); the
        // brand order's screen shows it as 商品总价, the goods before the coupon.
        detail.addProperty("price", str(o, "activity_state").equals("4") ? fmt(money(str(o, "price"))
                .add(money(str(o, "logistics_fee"))).add(money(str(o, "insurance")))) : str(o, "price"));
        detail.addProperty("payPrice", str(o, "allPrice"));
        detail.addProperty("all_price", str(o, "totalPrice"));
        JsonObject status = pick(o, "status", "urge", "schedule");
        JsonObject out = new JsonObject();
        out.add("orders", orders);
        out.add("address", o.get("address"));
        out.add("detail", detail);
        out.add("status", status);
        return out;
    }

    static JsonObject own(Backend b, Backend.Call c) {
        JsonObject u = user(b, c);
        JsonObject o = row(b, "orders", "ordersn", c.get("ordersn"));
        return u == null || o == null || !str(o, "userid").equals(str(u, "uid")) ? null : o;
    }

    // ---- the buyer's actions ------------------------------------------------------------------------------------

    static JsonObject edit(Backend b, JsonObject o, Backend.Call c) {
        String status = str(o, "status");
        switch (c.get("active")) {
            case "delete":
                if (!Set.of("1", "9", "10").contains(status)) return fail("该订单不能删除");
                if (status.equals("1") && !str(o, "ticket").isEmpty()) {
                    JsonObject coupon = row(b, "user_tickets", "id", str(o, "ticket"));
                    if (coupon != null) coupon.addProperty("used", "0"); // a cancelled order gives its coupon back
                }
                table(b, "orders").remove(o);
                return ok("", status.equals("1") ? "订单已取消" : "订单已删除");
            case "verify":
                if (!status.equals("3")) return fail("订单尚未发货");
                o.addProperty("status", "4");
                step(o, "已确认收货", "交易成功，快去评价吧");
                return ok("", "已确认收货");
            case "situation":
                if (!status.equals("2") && !status.equals("3")) return fail("该订单不能催单");
                if (!str(o, "urge").equals("1")) return fail("已催单，请耐心等待");
                o.addProperty("urge", "0");
                step(o, "买家催单", status.equals("2") ? "已提醒商家尽快发货" : "已提醒尽快送达");
                return ok("", "催单成功");
            case "after":
                if (!status.equals("4") && !status.equals("10")) return fail("订单收货后才能申请售后");
                JsonObject after;
                try {
                    after = JsonParser.parseString(c.get("content")).getAsJsonObject();
                } catch (RuntimeException e) {
                    return fail("售后内容有误");
                }
                if (str(after, "explain").trim().isEmpty()) return fail("请填写相关问题说明");
                o.add("after", after);
                o.addProperty("status", "5");
                step(o, str(after, "content").isEmpty() ? "申请售后" : str(after, "content"), str(after, "explain"));
                return ok("", "提交成功");
            default:
                return fail("不支持的操作");
        }
    }

    /**
     * A review of a received order: one product (productid, content, image as a comma list, topic_type, server),
     * or every product at once (content = JSON array of {productid, content, image[], topic_type, server}).
     * The order is then complete.
     */
    static JsonObject review(Backend b, Backend.Call c) {
        JsonObject u = user(b, c);
        JsonObject o = row(b, "orders", "ordersn", c.get("ordersn"));
        if (u == null || o == null || !str(o, "userid").equals(str(u, "uid"))) return fail("订单不存在");
        if (!str(o, "status").equals("4") && !str(o, "status").equals("9")) return fail("该订单不能评价");
        JsonArray reviews = new JsonArray();
        if (!c.get("productid").isEmpty()) {
            JsonObject r = new JsonObject();
            r.addProperty("productid", c.get("productid"));
            r.addProperty("content", c.get("content"));
            JsonArray images = new JsonArray();
            for (String s : c.get("image").split(",")) {
                if (!s.trim().isEmpty()) images.add(s.trim());
            }
            r.add("image", images);
            r.addProperty("topic_type", c.get("topic_type"));
            r.addProperty("server", c.get("server"));
            reviews.add(r);
        } else {
            try {
                reviews = JsonParser.parseString(c.get("content")).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail("评价内容有误");
            }
        }
        if (reviews.size() == 0) return fail("请评价该商品");
        for (JsonElement e : reviews) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "content").trim().isEmpty()) return fail("请输入评价内容");
            if (money(str(r, "topic_type")).signum() <= 0) return fail("请为商品评分");
        }
        for (JsonElement e : reviews) {
            JsonObject r = e.getAsJsonObject();
            JsonObject comment = new JsonObject();
            comment.addProperty("productid", str(r, "productid"));
            comment.addProperty("ordersn", str(o, "ordersn"));
            comment.addProperty("from_uid", str(u, "uid"));
            comment.addProperty("mobile", str(u, "mobile"));
            comment.addProperty("userIcon", str(u, "userIcon").replace(b.base() == null ? "" : b.base(), ""));
            comment.addProperty("content", str(r, "content"));
            comment.addProperty("topic_type", rating(str(r, "topic_type")));
            comment.addProperty("server", rating(str(r, "server")));
            comment.addProperty("image", r.has("image") && r.get("image").isJsonArray() ? r.get("image").toString() : "[]");
            comment.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            table(b, "comments").add(comment);
        }
        o.addProperty("status", "10");
        step(o, "已评价", "感谢您的评价");
        return ok("", "发送成功");
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    /** A star rating as whole stars ("4.0" gives "4"). */
    static String rating(String s) {
        return money(s).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    static void step(JsonObject o, String title, String content) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("content", content);
        s.addProperty("time", now());
        o.getAsJsonArray("schedule").add(s);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
