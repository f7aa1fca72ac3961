// Part of the backend stand-in: the city boss's tools for his service centre (coupons, lucky-draw prizes and their
// records, service fees, dispatch to service workers) and the learning manuals and live playbacks.
//
// Tables (shared with the user side of coupons and the lucky draw, CouponApi):
// "tickets" (a centre's coupons: id, server, city, common "1", classify 1 cash / 2 discount / 3 gift, name, reduce,
// full, gift (a gift coupon's gift), num = coupons issued, limit = per user, goods_uids_k "1" all / "0" chosen goods,
// goods_uids_v = comma product uids, starttime/endtime yyyy-MM-dd, both days included); claims are "user_tickets"
// (id, uid, ticket_id, time in epoch seconds, used "1"). "prizes" (id, server, prize_name, prize_probably = whole
// percent, img; the operator's "centre_prizes" are added for a centre that has none); "prize_records" (prizes won:
// id, uid, server, prize_name, img, obtain_time, expire, exchange_time in epoch seconds, state 未兑奖 / 已兑奖) and
// "draw_chances" (uid, server, num: draws not yet used).
// Dispatch: the centre's paid orders are read from "orders" (ordersn, server, status, business, totalPrice, time,
// address {name, mobile, city, address}); its service workers are users of member 2 whose approved application
// ("applications" type 2) names the centre; jobs sent to them are "deliveries" (id, worker uid, worker_name,
// worker_mobile, ordersn, the customer's name, mobile, address, business, price, remark, finishtime, createtime,
// updatetime, status "0" sent / "1" accepted / "-1" refused / "2" proof given / "3" settled, server, server_name,
// server_user, server_mobile, explain, preview[]); settling one adds a "balance_changes" row to the worker's wallet.
// Own tables: "fee_classify" (id, type; the operator's product categories) and "server_fees" (id, server, type and
// the fee fields of ServerFeeInfoBean); "manuals" (id, title, img, video_duration, time, member_tag[], region_tag
// "1".."6" manuals / "7" live playbacks, description, img_src[], video_src).
package backend;

import static backend.Apis.array;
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
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class DispatchApi {

    private DispatchApi() {
    }

    /** Lottery record states, by the words the centre's filter sends. */
    static final String[][] PRIZE_STATES = {{"未抽奖", "1"}, {"已兑奖", "2"}, {"已过期", "3"}, {"未兑奖", "4"}};
    static final String[] FEES = {"installation_fee_square", "installation_fee", "logistics_fee_square", "logistics_fee",
            "sleeve_logistics_fee", "sleeve_installation_fee"};

    static void register(Backend b) {
        Apis.load(b, "data-dispatch.json");
        coupons(b);
        lottery(b);
        fees(b);
        manuals(b);
        dispatch(b);
    }

    // ---- coupons -------------------------------------------------------------------------------------------------

    static void coupons(Backend b) {
        b.on("account/server_get_ticket", c -> {
            String server = centre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            LocalDate today = LocalDate.now();
            List<JsonObject> found = rows(b, "tickets", t -> str(t, "server").equals(server)
                    && (c.get("state").isEmpty() || c.get("state").equals(phase(t, today))));
            found.sort(Comparator.comparingInt((JsonObject t) -> Integer.parseInt(str(t, "id"))).reversed());
            JsonArray info = new JsonArray();
            for (JsonObject t : page(found, c.num("page", 1), c.num("pagenum", 20))) {
                JsonObject o = pick(t, "id", "name", "classify");
                o.addProperty("num", String.valueOf(left(b, t)));
                o.addProperty("starttime", str(t, "starttime").replace('-', '.'));
                o.addProperty("endtime", str(t, "endtime").replace('-', '.'));
                info.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("info", info);
            out.addProperty("countnum", info.size());
            return ok(out);
        });
        b.on("account/server_add_up_ticket", c -> {
            String server = centre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonObject t;
            if (c.get("ticket_id").isEmpty()) {
                t = new JsonObject();
            } else {
                t = row(b, "tickets", "id", c.get("ticket_id"));
                if (t == null || !str(t, "server").equals(server)) return fail("优惠券不存在");
            }
            String classify = c.get("ticket_id").isEmpty() ? c.get("classify") : str(t, "classify");
            if (!classify.matches("[123]")) return fail("优惠券类型有误");
            if (c.get("name").trim().isEmpty()) return fail("请输入活动名称");
            BigDecimal reduce = number(c.get("reduce"));
            BigDecimal full = c.get("full").isEmpty() ? BigDecimal.ZERO : number(c.get("full"));
            if (reduce == null || reduce.signum() <= 0) return fail(classify.equals("2") ? "请选择折扣比例" : "请输入优惠金额");
            if (full == null || full.signum() < 0) return fail("请输入使用条件");
            if (classify.equals("2") && reduce.compareTo(BigDecimal.TEN) >= 0) return fail("折扣需小于10折");
            if (classify.equals("1") && full.signum() > 0 && reduce.compareTo(full) >= 0) return fail("优惠金额需小于使用条件金额");
            int num = whole(c.get("num"));
            int limit = whole(c.get("limit"));
            if (num <= 0) return fail("请输入发放张数");
            if (limit <= 0) return fail("请输入领取限制");
            if (limit > num) return fail("领取限制不能大于券数");
            if (num < claimed(b, t)) return fail("券数不能少于已领取的" + claimed(b, t) + "张");
            LocalDate start = date(c.get("starttime"));
            LocalDate end = date(c.get("endtime"));
            if (start == null || end == null) return fail("请选择活动时间");
            if (end.isBefore(start)) return fail("结束时间不能早于开始时间");
            boolean some = c.get("goods_uids_k").equals("0");
            List<String> goods = new ArrayList<>();
            for (String uid : c.get("goods_uids_v").split(",")) {
                if (some && !uid.trim().isEmpty() && row(b, "products", "uid", uid.trim()) != null) goods.add(uid.trim());
            }
            if (some && goods.isEmpty()) return fail("请选择参加活动的商品");
            if (classify.equals("3") && c.get("state").trim().isEmpty()) return fail("请输入礼品描述");
            if (c.get("ticket_id").isEmpty()) {
                t.addProperty("id", String.valueOf(nextId(b, "tickets", "id")));
                t.addProperty("server", server);
                t.addProperty("classify", classify);
                // the centre's coupons are offered in its city's coupon list
                t.addProperty("city", cityOf(b, server));
                t.addProperty("common", "1");
                table(b, "tickets").add(t);
            }
            t.addProperty("name", c.get("name").trim());
            t.addProperty("reduce", reduce.toPlainString());
            t.addProperty("full", full.toPlainString());
            t.addProperty("gift", classify.equals("3") ? c.get("state").trim() : "");
            t.addProperty("num", String.valueOf(num));
            t.addProperty("limit", String.valueOf(limit));
            t.addProperty("goods_uids_k", some ? "0" : "1");
            t.addProperty("goods_uids_v", String.join(",", goods));
            t.addProperty("starttime", start.toString());
            t.addProperty("endtime", end.toString());
            return ok("", c.get("ticket_id").isEmpty() ? "添加成功" : "修改成功");
        });
        b.on("account/server_del_ticket", c -> {
            String server = centre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonObject t = row(b, "tickets", "id", c.get("ticket_id"));
            if (t == null || !str(t, "server").equals(server)) return fail("优惠券不存在");
            table(b, "tickets").remove(t);
            return ok("", "删除成功");
        });
        b.on("account/server_get_ticket_info", c -> {
            String server = centre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonObject t = row(b, "tickets", "id", c.get("ticket_id"));
            if (t == null || !str(t, "server").equals(server)) return fail("优惠券不存在");
            if (c.get("state").equals("2")) {
                List<JsonObject> claims = rows(b, "user_tickets", u -> str(u, "ticket_id").equals(str(t, "id")));
                JsonArray info = new JsonArray();
                for (JsonObject u : page(claims, c.num("page", 1), c.num("pagenum", 10))) {
                    JsonObject who = row(b, "users", "uid", str(u, "uid"));
                    JsonObject r = new JsonObject();
                    r.addProperty("user", who == null ? str(u, "uid") : str(who, "mobile"));
                    r.addProperty("time", time(str(u, "time")));
                    r.addProperty("status", str(u, "used").equals("1") ? "2" : "1");
                    info.add(r);
                }
                JsonObject out = new JsonObject();
                out.addProperty("count", String.valueOf(claims.size()));
                out.addProperty("num", String.valueOf(left(b, t)));
                out.addProperty("countnum", info.size());
                out.add("ticket_info", info);
                return ok(out);
            }
            JsonObject out = pick(t, "id", "name", "classify", "reduce", "full", "num", "limit");
            out.addProperty("state", condition(t));
            out.addProperty("starttime", String.valueOf(LocalDate.parse(str(t, "starttime")).atStartOfDay(ZONE).toEpochSecond()));
            out.addProperty("endtime", String.valueOf(LocalDate.parse(str(t, "endtime")).plusDays(1).atStartOfDay(ZONE).toEpochSecond() - 1));
            JsonArray v = new JsonArray();
            for (String uid : str(t, "goods_uids_v").split(",")) {
                JsonObject p = uid.isEmpty() || !str(t, "goods_uids_k").equals("0") ? null : row(b, "products", "uid", uid);
                if (p != null) v.add(pick(p, "uid", "preview"));
            }
            JsonObject goods = new JsonObject();
            goods.add("v", v);
            out.add("goods", goods);
            return ok(out);
        });
        b.on("account/server_ticket_goods_info", c -> {
            String key = c.get("search").trim();
            List<JsonObject> found = rows(b, "products", p -> key.isEmpty() || str(p, "title").contains(key)
                    || str(p, "business").contains(key));
            JsonArray goods = new JsonArray();
            for (JsonObject p : page(found, c.num("page", 1), c.num("pagenum", 10))) {
                JsonObject g = pick(p, "uid", "title", "preview", "salePrice");
                g.addProperty("b_title", str(p, "business"));
                goods.add(g);
            }
            JsonObject out = new JsonObject();
            out.add("goods_info", goods);
            out.addProperty("countnum", goods.size());
            return ok(out);
        });
    }

    /** "1" running, "2" not started, "3" ended, on {@code today} (a coupon runs through its whole last day). */
    static String phase(JsonObject t, LocalDate today) {
        if (today.isBefore(LocalDate.parse(str(t, "starttime")))) return "2";
        return today.isAfter(LocalDate.parse(str(t, "endtime"))) ? "3" : "1";
    }

    static int claimed(Backend b, JsonObject t) {
        return t.has("id") ? rows(b, "user_tickets", u -> str(u, "ticket_id").equals(str(t, "id"))).size() : 0;
    }

    /** Coupons not yet claimed: the number issued less those users claimed. */
    static int left(Backend b, JsonObject t) {
        return Integer.parseInt(str(t, "num")) - claimed(b, t);
    }

    /** The coupon's condition as the coupon lists show it; a gift coupon's is "condition|gift". */
    static String condition(JsonObject t) {
        BigDecimal full = number(str(t, "full"));
        String cond = full != null && full.signum() > 0 ? "满" + full.stripTrailingZeros().toPlainString() + "元" : "无门槛";
        return str(t, "classify").equals("3") ? cond + "|" + str(t, "gift") : cond + "可用";
    }

    /** The city of a service centre, from the centres' data. */
    static String cityOf(Backend b, String server) {
        JsonObject centre = row(b, "centre_profiles", "server", server);
        if (centre == null) centre = row(b, "centres", "title", server);
        return centre == null ? "" : str(centre, "city");
    }

    // ---- the lucky draw ------------------------------------------------------------------------------------------

    static void lottery(Backend b) {
        // the operator's prizes for a centre, unless the centre's prizes were entered already
        for (JsonElement e : table(b, "centre_prizes")) {
            String server = str(e.getAsJsonObject(), "server");
            if (rows(b, "prizes", p -> str(p, "server").equals(server)).isEmpty()) {
                for (JsonElement p : table(b, "centre_prizes")) {
                    if (str(p.getAsJsonObject(), "server").equals(server)) table(b, "prizes").add(p.deepCopy());
                }
            }
        }
        b.on("account/lottery_allocation", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonArray out = new JsonArray();
            for (JsonObject p : rows(b, "prizes", p -> str(p, "server").equals(server))) {
                out.add(pick(p, "id", "prize_name", "prize_probably", "img"));
            }
            return ok(out);
        });
        b.on("account/lottery_allocation_update", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonArray sent;
            try {
                sent = JsonParser.parseString(c.get("array")).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail("概率设置有误");
            }
            List<JsonObject> prizes = rows(b, "prizes", p -> str(p, "server").equals(server));
            java.util.Map<String, Integer> chance = new java.util.HashMap<>();
            for (JsonObject p : prizes) chance.put(str(p, "id"), whole(str(p, "prize_probably")));
            for (JsonElement e : sent) {
                JsonObject s = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                String id = str(s, "id");
                int value = whole(str(s, "prize_probably"));
                if (!chance.containsKey(id)) return fail("奖品不存在");
                if (value < 0) return fail("概率需为0到100的整数");
                chance.put(id, value);
            }
            if (chance.values().stream().mapToInt(Integer::intValue).sum() != 100) return fail("所有概率的和需等于100");
            for (JsonObject p : prizes) p.addProperty("prize_probably", String.valueOf(chance.get(str(p, "id"))));
            return ok("", "修改成功");
        });
        b.on("account/lottery_info", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            String want = "";
            for (String[] s : PRIZE_STATES) if (s[0].equals(c.get("state"))) want = s[1];
            if (!c.get("state").isEmpty() && want.isEmpty()) return fail("状态有误");
            String level = c.get("state_info");
            String key = c.get("search").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : records(b, server)) {
                JsonObject who = row(b, "users", "uid", str(r, "uid"));
                String name = who == null ? "" : str(who, "nickName").isEmpty() ? str(who, "mobile") : str(who, "nickName");
                String mobile = who == null ? "" : str(who, "mobile");
                if (!want.isEmpty() && !state(r).equals(want)) continue;
                if (!level.isEmpty() && !str(r, "prize_name").startsWith(level)) continue;
                if (!key.isEmpty() && !name.contains(key) && !mobile.contains(key)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("prize_info_id", str(r, "id"));
                o.addProperty("name", name);
                o.addProperty("mobile", mobile);
                o.addProperty("prize_name", str(r, "prize_name"));
                o.addProperty("expire_time", str(r, "expire").isEmpty() ? "" : time(str(r, "expire")).substring(0, 10));
                o.addProperty("state", state(r));
                found.add(o);
            }
            int size = c.num("pageNum", 20);
            int page = c.num("page", 1);
            JsonObject out = new JsonObject();
            out.addProperty("page", page);
            out.addProperty("pages", pages(found.size(), size));
            // no rows: no list, so the screen shows its empty view
            if (!found.isEmpty()) out.add("data", array(page(found, page, size)));
            return ok(out);
        });
        b.on("account/lottery_info_one", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonObject r = record(b, server, c.get("prize_info_id"));
            if (r == null) return fail("中奖记录不存在");
            JsonObject o = new JsonObject();
            o.addProperty("prize_info_id", str(r, "id"));
            o.addProperty("prize_name", str(r, "prize_name"));
            o.addProperty("obtain_time", time(str(r, "obtain_time")));
            o.addProperty("expire_time", time(str(r, "expire")));
            o.addProperty("exchange_time", time(str(r, "exchange_time")));
            o.addProperty("overdue_time", state(r).equals("3") ? time(str(r, "expire")) : "");
            o.addProperty("state", state(r));
            return ok(o);
        });
        b.on("account/lottery_exchange", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonObject r = record(b, server, c.get("prize_info_id"));
            if (r == null) return fail("中奖记录不存在");
            switch (state(r)) {
                case "4":
                    r.addProperty("state", "已兑奖");
                    r.addProperty("exchange_time", String.valueOf(System.currentTimeMillis() / 1000));
                    return ok("", "兑奖成功");
                case "2": return fail("该奖品已兑换");
                case "3": return fail("该奖品已过期");
                default: return fail("该用户还未抽奖");
            }
        });
    }

    /**
     * The centre's draw records, newest first: prizes won there (prize_records), then users' draws there not yet
     * used (draw_chances, one row each, id "d" and the chance's place in its table).
     */
    static List<JsonObject> records(Backend b, String server) {
        List<JsonObject> out = rows(b, "prize_records", r -> str(r, "server").equals(server));
        out.sort(Comparator.comparingInt((JsonObject r) -> Integer.parseInt(str(r, "id"))).reversed());
        JsonArray chances = table(b, "draw_chances");
        for (int i = 0; i < chances.size(); i++) {
            JsonObject d = chances.get(i).getAsJsonObject();
            if (!str(d, "server").equals(server) || whole(str(d, "num")) <= 0) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", "d" + i);
            r.addProperty("uid", str(d, "uid"));
            r.addProperty("server", server);
            r.addProperty("prize_name", "");
            r.addProperty("state", "未抽奖");
            out.add(0, r);
        }
        return out;
    }

    static JsonObject record(Backend b, String server, String id) {
        for (JsonObject r : records(b, server)) if (str(r, "id").equals(id)) return r;
        return null;
    }

    /** A record's state as the centre's screen reads it: "1" not drawn, "2" redeemed, "3" expired, "4" to redeem. */
    static String state(JsonObject r) {
        switch (str(r, "state")) {
            case "未抽奖": return "1";
            case "已兑奖": return "2";
            default:
                return !str(r, "expire").isEmpty() && System.currentTimeMillis() / 1000 > Long.parseLong(str(r, "expire")) ? "3" : "4";
        }
    }

    // ---- service fees --------------------------------------------------------------------------------------------

    static void fees(Backend b) {
        b.on("account/server_fee_classify", c -> {
            if (ownCentre(b, c) == null) return fail("无权管理该服务中心");
            JsonArray out = new JsonArray();
            for (JsonElement e : table(b, "fee_classify")) out.add(pick(e.getAsJsonObject(), "id", "type"));
            return ok(out);
        });
        b.on("account/server_fee_info", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonArray data = new JsonArray();
            for (JsonObject f : rows(b, "server_fees", f -> str(f, "server").equals(server))) {
                JsonObject o = f.deepCopy();
                o.remove("server");
                data.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("page", 1);
            out.addProperty("pages", 1);
            out.addProperty("server", server);
            out.add("data", data);
            return ok(out);
        });
        b.on("account/server_fee_add_up", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonObject f;
            if (c.get("id").isEmpty()) {
                if (row(b, "fee_classify", "type", c.get("type")) == null) return fail("请选择产品类别");
                if (!rows(b, "server_fees", x -> str(x, "server").equals(server) && str(x, "type").equals(c.get("type"))).isEmpty()) {
                    return fail("该类别的服务费已存在");
                }
                f = new JsonObject();
            } else {
                f = row(b, "server_fees", "id", c.get("id"));
                if (f == null || !str(f, "server").equals(server)) return fail("服务费不存在");
            }
            boolean any = false;
            for (String k : FEES) {
                String v = c.get(k).trim();
                if (!v.isEmpty() && number(v) == null || number(v) != null && number(v).signum() < 0) return fail("费用需为非负数字");
                if (k.startsWith("installation_fee") || k.startsWith("logistics_fee")) any |= number(v) != null && number(v).signum() > 0;
            }
            if (!any) return fail("请填写安装费或物流费");
            if (c.get("id").isEmpty()) {
                f.addProperty("id", String.valueOf(nextId(b, "server_fees", "id")));
                f.addProperty("server", server);
                f.addProperty("type", c.get("type"));
                table(b, "server_fees").add(f);
            }
            for (String k : FEES) f.addProperty(k, c.get(k).trim().isEmpty() ? "0" : number(c.get(k).trim()).toPlainString());
            f.addProperty("installation_remark", c.get("installation_remark"));
            f.addProperty("logistics_remark", c.get("logistics_remark"));
            return ok("", c.get("id").isEmpty() ? "添加成功" : "编辑成功");
        });
        b.on("account/server_fee_del", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonObject f = row(b, "server_fees", "id", c.get("id"));
            if (f == null || !str(f, "server").equals(server)) return fail("服务费不存在");
            table(b, "server_fees").remove(f);
            return ok("", "删除成功");
        });
    }

    // ---- learning manuals and live playbacks ---------------------------------------------------------------------

    static void manuals(Backend b) {
        b.on("account/manual", c -> ok(cards(rows(b, "manuals", m -> forMember(m, c.get("member_tag"))
                && str(m, "region_tag").equals(c.get("region_tag"))))));
        b.on("account/manual_search", c -> {
            String key = c.get("search").trim();
            // region 7 searches the live playbacks, region 8 every manual section
            boolean live = c.get("region_tag").equals("7");
            return ok(cards(rows(b, "manuals", m -> forMember(m, c.get("member_tag"))
                    && str(m, "region_tag").equals("7") == live
                    && (str(m, "title").contains(key) || str(m, "description").contains(key)))));
        });
        b.on("account/manual_info", c -> {
            JsonObject m = row(b, "manuals", "id", c.get("id"));
            return m == null ? fail("内容不存在") : ok(pick(m, "title", "time", "description", "img_src", "video_src"));
        });
    }

    static boolean forMember(JsonObject m, String tag) {
        for (JsonElement e : m.getAsJsonArray("member_tag")) if (e.getAsString().equals(tag)) return true;
        return false;
    }

    static JsonArray cards(List<JsonObject> manuals) {
        JsonArray out = new JsonArray();
        for (JsonObject m : manuals) out.add(pick(m, "id", "title", "img", "video_duration", "time"));
        return out;
    }

    // ---- dispatch to service workers --------------------------------------------------------------------------

    static void dispatch(Backend b) {
        b.on("account/order_deliver_info", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            String key = c.get("search").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : paidOrders(b, server)) {
                JsonObject to = o.has("address") && o.get("address").isJsonObject() ? o.getAsJsonObject("address") : new JsonObject();
                List<JsonObject> sent = rows(b, "deliveries", d -> str(d, "ordersn").equals(str(o, "ordersn"))
                        && !str(d, "status").equals("-1"));
                if (c.get("screen").equals("1") && !sent.isEmpty() || c.get("screen").equals("2") && sent.isEmpty()) continue;
                if (!key.isEmpty() && !str(o, "ordersn").contains(key) && !str(to, "name").contains(key)
                        && !str(to, "mobile").contains(key)) continue;
                JsonObject r = new JsonObject();
                r.addProperty("ordersn", str(o, "ordersn"));
                r.addProperty("business_name", str(o, "business"));
                r.addProperty("user_name", str(to, "name"));
                r.addProperty("user_mobile", str(to, "mobile"));
                r.addProperty("install", sent.isEmpty() ? "1" : "2");
                r.addProperty("install_name", sent.isEmpty() ? "未派送" : "已派送");
                // jobs not yet settled
                r.addProperty("nums", String.valueOf(sent.stream().filter(d -> !str(d, "status").equals("3")).count()));
                found.add(r);
            }
            int size = c.num("pageNum", 20);
            int page = c.num("page", 1);
            JsonObject out = new JsonObject();
            out.addProperty("page", page);
            out.addProperty("pages", pages(found.size(), size));
            out.add("data", array(page(found, page, size)));
            return ok(out);
        });
        b.on("account/deliver_info", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonObject o = centreOrder(b, server, c.get("ordersn"));
            if (o == null) return fail("订单不存在");
            JsonObject to = o.has("address") && o.get("address").isJsonObject() ? o.getAsJsonObject("address") : new JsonObject();
            JsonObject order = new JsonObject();
            order.addProperty("ordersn", str(o, "ordersn"));
            order.addProperty("time", str(o, "time"));
            order.addProperty("price", str(o, "totalPrice"));
            order.addProperty("business_name", str(o, "business"));
            order.addProperty("user_name", str(to, "name"));
            order.addProperty("user_mobile", str(to, "mobile"));
            order.addProperty("address", str(to, "city") + str(to, "address"));
            JsonArray deliver = new JsonArray();
            for (JsonObject d : rows(b, "deliveries", d -> str(d, "ordersn").equals(str(o, "ordersn")))) {
                JsonObject r = new JsonObject();
                r.addProperty("deliver_id", str(d, "id"));
                r.addProperty("deliver_name", str(d, "worker_name"));
                r.addProperty("deliver_mobile", str(d, "worker_mobile"));
                r.addProperty("deliver_price", str(d, "price"));
                r.addProperty("deliver_remark", str(d, "remark"));
                r.addProperty("deliver_createtime", str(d, "createtime"));
                r.addProperty("deliver_finishtime", str(d, "finishtime"));
                r.addProperty("deliver_status", str(d, "status"));
                r.addProperty("explain", str(d, "explain"));
                r.add("preview", d.has("preview") ? d.get("preview") : new JsonArray());
                deliver.add(r);
            }
            JsonObject out = new JsonObject();
            out.add("order", order);
            out.add("deliver", deliver);
            return ok(out);
        });
        b.on("account/craftsman_info", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonArray out = new JsonArray();
            for (JsonObject w : workers(b, server)) out.add(pick(w, "name", "mobile", "field"));
            return ok(out);
        });
        b.on("account/deliver_order", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonObject o = centreOrder(b, server, c.get("ordersn"));
            if (o == null) return fail("订单不存在");
            JsonObject worker = null;
            for (JsonObject w : workers(b, server)) if (str(w, "mobile").equals(c.get("mobile"))) worker = w;
            if (worker == null) return fail("请先选择服务工匠");
            BigDecimal price = number(c.get("price"));
            if (price == null || price.signum() <= 0) return fail("请填写派单费用");
            if (c.get("finishtime").trim().isEmpty()) return fail("请选择完成时间");
            JsonObject to = o.has("address") && o.get("address").isJsonObject() ? o.getAsJsonObject("address") : new JsonObject();
            JsonObject boss = user(b, c);
            JsonObject d = new JsonObject();
            d.addProperty("id", String.valueOf(nextId(b, "deliveries", "id")));
            d.addProperty("worker", str(worker, "uid"));
            d.addProperty("worker_name", str(worker, "name"));
            d.addProperty("worker_mobile", str(worker, "mobile"));
            d.addProperty("ordersn", str(o, "ordersn"));
            d.addProperty("name", str(to, "name"));
            d.addProperty("mobile", str(to, "mobile"));
            d.addProperty("address", str(to, "city") + str(to, "address"));
            d.addProperty("business", str(o, "business"));
            d.addProperty("price", price.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            d.addProperty("remark", c.get("remark").trim());
            d.addProperty("finishtime", c.get("finishtime").trim());
            d.addProperty("createtime", now());
            d.addProperty("updatetime", now());
            d.addProperty("status", "0");
            d.addProperty("server", server);
            d.addProperty("server_name", centreName(b, server));
            d.addProperty("server_user", str(boss, "nickName"));
            d.addProperty("server_mobile", str(boss, "mobile"));
            d.addProperty("explain", "");
            d.add("preview", new JsonArray());
            table(b, "deliveries").add(d);
            return ok("", "派单成功");
        });
        b.on("account/deliver_Settlement", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonObject d = row(b, "deliveries", "id", c.get("deliver_id"));
            if (d == null || !str(d, "ordersn").equals(c.get("ordersn")) || !str(d, "server").equals(server)) return fail("派单不存在");
            if (str(d, "status").equals("3")) return fail("该派单已结算");
            if (!str(d, "status").equals("2")) return fail("工匠还未提交完工凭证");
            d.addProperty("status", "3");
            d.addProperty("updatetime", now());
            // the worker's commission, as a balance change of the worker's wallet
            JsonObject pay = new JsonObject();
            pay.addProperty("id", String.valueOf(nextId(b, "balance_changes", "id")));
            pay.addProperty("uid", str(d, "worker"));
            pay.addProperty("tag", "服务工匠佣金");
            pay.addProperty("state", "2");
            pay.addProperty("price", "+" + str(d, "price"));
            pay.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            pay.addProperty("name", str(d, "name"));
            pay.addProperty("moblie", str(d, "mobile"));
            pay.addProperty("ordersn", str(d, "ordersn"));
            pay.addProperty("address", str(d, "address"));
            pay.addProperty("account", str(d, "price"));
            pay.addProperty("cost", "0.00");
            table(b, "balance_changes").add(pay);
            return ok("", "结算成功");
        });
    }

    /** The centre's paid shop orders, newest first. */
    static List<JsonObject> paidOrders(Backend b, String server) {
        List<JsonObject> out = rows(b, "orders", o -> str(o, "server").equals(server) && !str(o, "status").equals("1")
                && !str(o, "status").isEmpty());
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "time")).reversed());
        return out;
    }

    static JsonObject centreOrder(Backend b, String server, String ordersn) {
        for (JsonObject o : paidOrders(b, server)) if (str(o, "ordersn").equals(ordersn)) return o;
        return null;
    }

    /**
     * The centre's service workers (member 2): those whose approved application names the centre, or whose own
     * centre it is; each as {uid, name, mobile, field}.
     */
    static List<JsonObject> workers(Backend b, String server) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : rows(b, "users", u -> str(u, "member").equals("2"))) {
            JsonObject app = null;
            for (JsonObject a : rows(b, "applications", a -> str(a, "type").equals("2") && str(a, "status").equals("1")
                    && str(a, "userid").equals(str(u, "uid")))) app = a;
            boolean ours = str(u, "member_server").equals(server) || app != null && str(app, "server").equals(server);
            if (!ours) continue;
            JsonObject w = new JsonObject();
            w.addProperty("uid", str(u, "uid"));
            String name = app != null && !str(app, "name").isEmpty() ? str(app, "name") : str(u, "nickName");
            w.addProperty("name", name.isEmpty() ? str(u, "mobile") : name);
            w.addProperty("mobile", str(u, "mobile"));
            w.addProperty("field", app == null ? "" : str(app, "field"));
            out.add(w);
        }
        return out;
    }

    static String centreName(Backend b, String server) {
        JsonObject centre = row(b, "centre_profiles", "server", server);
        if (centre == null) centre = row(b, "centres", "title", server);
        return centre == null ? server : str(centre, "server_name");
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    /** The caller's own service centre, when the caller is a city boss; else null. */
    static String ownCentre(Backend b, Backend.Call c) {
        JsonObject u = user(b, c);
        if (u == null || !str(u, "member").equals("3") || str(u, "member_server").isEmpty()) return null;
        return str(u, "member_server");
    }

    /** The centre the call names (or the caller's own when it names none), when the caller runs it; else null. */
    static String centre(Backend b, Backend.Call c) {
        String own = ownCentre(b, c);
        return own != null && (c.get("server").isEmpty() || c.get("server").equals(own)) ? own : null;
    }

    static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int whole(String s) {
        BigDecimal n = number(s);
        return n == null || n.stripTrailingZeros().scale() > 0 ? -1 : n.intValue();
    }

    static final ZoneId ZONE = ZoneId.systemDefault();

    /** A date sent as year-month-day (month and day may lack their zero), or null. */
    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("y-M-d"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Epoch seconds as date and time, or "" for none. */
    static String time(String epochSeconds) {
        return epochSeconds.isEmpty() ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(epochSeconds) * 1000));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static int nextId(Backend b, String table, String key) {
        int max = 0;
        for (JsonElement e : table(b, table)) max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), key)));
        return max + 1;
    }
}
