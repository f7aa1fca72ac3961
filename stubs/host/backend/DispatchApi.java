// Part of the backend stand-in: the city boss's tools for his service centre (coupons, lucky-draw prizes and their
// records, service fees, dispatch to service workers) and the learning manuals and live playbacks.
//
// Tables: "tickets" (the centre's coupons: id, server, classify 1 cash / 2 discount / 3 gift, name, reduce, full, num
// = coupons left, limit = per user, state = "<condition>|<gift>" for gifts, goods_uids_k "1" all / "0" chosen goods,
// goods_uids_v = comma product uids, starttime/endtime = epoch seconds (start and end of the days chosen));
// claims are read from "usertickets" (ticket_id, userid, time, state "0" unused / "1" used).
// "lottery_prizes" (id, server, prize_name, prize_probably = whole percent, img; entered by the operator);
// "lottery_records" (prize_info_id, server, userid, prize_name, obtain_time, expire_time (yyyy-MM-dd),
// exchange_time, overdue_time, state "1" not drawn / "4" won, not redeemed / "2" redeemed / "3" expired).
// "fee_classify" (id, type; the operator's product categories) and "server_fees" (id, server, type and the fee fields
// of ServerFeeInfoBean). "manuals" (id, title, img, video_duration, time, member_tag[], region_tag "1".."6" manuals /
// "7" live playbacks, description, img_src[], video_src).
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
        Apis.load(b, "data-a17.json");
        coupons(b);
        lottery(b);
        fees(b);
        manuals(b);
    }

    // ---- coupons -------------------------------------------------------------------------------------------------

    static void coupons(Backend b) {
        b.on("account/server_get_ticket", c -> {
            String server = centre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            long now = System.currentTimeMillis() / 1000;
            List<JsonObject> found = rows(b, "tickets", t -> str(t, "server").equals(server)
                    && (c.get("state").isEmpty() || c.get("state").equals(phase(t, now))));
            found.sort(Comparator.comparingInt((JsonObject t) -> Integer.parseInt(str(t, "id"))).reversed());
            JsonArray info = new JsonArray();
            for (JsonObject t : page(found, c.num("page", 1), c.num("pagenum", 20))) {
                JsonObject o = pick(t, "id", "name", "classify", "num");
                o.addProperty("starttime", day(str(t, "starttime")));
                o.addProperty("endtime", day(str(t, "endtime")));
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
            if (num <= 0) return fail("请输入剩余券数");
            if (limit <= 0) return fail("请输入领取限制");
            if (limit > num) return fail("领取限制不能大于券数");
            Long start = epoch(c.get("starttime"), false);
            Long end = epoch(c.get("endtime"), true);
            if (start == null || end == null) return fail("请选择活动时间");
            if (end < start) return fail("结束时间不能早于开始时间");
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
                t.addProperty("createtime", now());
                table(b, "tickets").add(t);
            }
            t.addProperty("name", c.get("name").trim());
            t.addProperty("reduce", reduce.toPlainString());
            t.addProperty("full", full.toPlainString());
            t.addProperty("num", String.valueOf(num));
            t.addProperty("limit", String.valueOf(limit));
            t.addProperty("state", classify.equals("3")
                    ? (full.signum() > 0 ? "满" + full.toPlainString() + "元可用" : "无门槛") + "|" + c.get("state").trim() : "");
            t.addProperty("goods_uids_k", some ? "0" : "1");
            t.addProperty("goods_uids_v", String.join(",", goods));
            t.addProperty("starttime", String.valueOf(start));
            t.addProperty("endtime", String.valueOf(end));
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
                List<JsonObject> claims = rows(b, "usertickets", u -> str(u, "ticket_id").equals(str(t, "id")));
                JsonArray info = new JsonArray();
                for (JsonObject u : page(claims, c.num("page", 1), c.num("pagenum", 10))) {
                    JsonObject who = row(b, "users", "uid", str(u, "userid"));
                    JsonObject r = new JsonObject();
                    r.addProperty("user", who == null ? str(u, "userid") : str(who, "mobile"));
                    r.addProperty("time", str(u, "time"));
                    r.addProperty("status", str(u, "state").equals("1") ? "2" : "1");
                    info.add(r);
                }
                JsonObject out = new JsonObject();
                out.addProperty("count", String.valueOf(claims.size()));
                out.addProperty("num", str(t, "num"));
                out.addProperty("countnum", info.size());
                out.add("ticket_info", info);
                return ok(out);
            }
            JsonObject out = pick(t, "id", "name", "classify", "reduce", "full", "num", "limit", "state", "starttime", "endtime");
            JsonArray v = new JsonArray();
            for (String uid : str(t, "goods_uids_v").split(",")) {
                JsonObject p = uid.isEmpty() ? null : row(b, "products", "uid", uid);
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

    /** "1" running, "2" not started, "3" ended, at {@code now} (epoch seconds). */
    static String phase(JsonObject t, long now) {
        if (now < Long.parseLong(str(t, "starttime"))) return "2";
        return now > Long.parseLong(str(t, "endtime")) ? "3" : "1";
    }

    // ---- the lucky draw ------------------------------------------------------------------------------------------

    static void lottery(Backend b) {
        b.on("account/lottery_allocation", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonArray out = new JsonArray();
            for (JsonObject p : rows(b, "lottery_prizes", p -> str(p, "server").equals(server))) {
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
            List<JsonObject> prizes = rows(b, "lottery_prizes", p -> str(p, "server").equals(server));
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
            String state = "";
            for (String[] s : PRIZE_STATES) if (s[0].equals(c.get("state"))) state = s[1];
            if (!c.get("state").isEmpty() && state.isEmpty()) return fail("状态有误");
            String want = state;
            String level = c.get("state_info");
            String key = c.get("search").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : rows(b, "lottery_records", r -> str(r, "server").equals(server))) {
                expire(r);
                JsonObject who = row(b, "users", "uid", str(r, "userid"));
                String name = who == null ? "" : str(who, "nickName").isEmpty() ? str(who, "mobile") : str(who, "nickName");
                String mobile = who == null ? "" : str(who, "mobile");
                if (!want.isEmpty() && !str(r, "state").equals(want)) continue;
                if (!level.isEmpty() && !str(r, "prize_name").startsWith(level)) continue;
                if (!key.isEmpty() && !name.contains(key) && !mobile.contains(key)) continue;
                JsonObject o = pick(r, "prize_info_id", "prize_name", "expire_time", "state");
                o.addProperty("name", name);
                o.addProperty("mobile", mobile);
                found.add(o);
            }
            found.sort(Comparator.comparingInt((JsonObject r) -> Integer.parseInt(str(r, "prize_info_id"))).reversed());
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
            JsonObject r = row(b, "lottery_records", "prize_info_id", c.get("prize_info_id"));
            if (r == null || !str(r, "server").equals(server)) return fail("中奖记录不存在");
            expire(r);
            return ok(pick(r, "prize_info_id", "prize_name", "obtain_time", "expire_time", "exchange_time", "overdue_time", "state"));
        });
        b.on("account/lottery_exchange", c -> {
            String server = ownCentre(b, c);
            if (server == null) return fail("无权管理该服务中心");
            JsonObject r = row(b, "lottery_records", "prize_info_id", c.get("prize_info_id"));
            if (r == null || !str(r, "server").equals(server)) return fail("中奖记录不存在");
            expire(r);
            switch (str(r, "state")) {
                case "4":
                    r.addProperty("state", "2");
                    r.addProperty("exchange_time", now());
                    return ok("", "兑奖成功");
                case "2": return fail("该奖品已兑换");
                case "3": return fail("该奖品已过期");
                default: return fail("该用户还未抽奖");
            }
        });
    }

    /** A won prize not redeemed by the end of its expiry day becomes expired. */
    static void expire(JsonObject r) {
        if (str(r, "state").equals("4") && !str(r, "expire_time").isEmpty()
                && LocalDate.parse(str(r, "expire_time").substring(0, 10)).isBefore(LocalDate.now())) {
            r.addProperty("state", "3");
            r.addProperty("overdue_time", str(r, "expire_time").substring(0, 10));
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

    /** A date sent as year-month-day (month and day may lack their zero) as epoch seconds: its first or last second. */
    static Long epoch(String date, boolean endOfDay) {
        try {
            LocalDate d = LocalDate.parse(date.trim(), DateTimeFormatter.ofPattern("y-M-d"));
            long start = d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            return endOfDay ? d.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1 : start;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String day(String epochSeconds) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(epochSeconds) * 1000));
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
