// Part of the backend stand-in: coupons, the lucky draw and the wallet. Coupons are issued by service centres
// ("server", centre-style classify 1 amount off / 2 discount / 3 gift) or brand shops ("businessid", their own
// classify codes), claimed by users within their dates, quantity and per-user limit, and listed back by state.
// A draw uses one of the user's chances at a centre (earned there by a paid appointment deposit or an order of at
// least DRAW_PRICE) and picks one of the centre's eight prizes by its configured probability; won prizes are kept
// for the user and the centre. The wallet's balance is the sum of the user's balance changes; withdrawals check the
// amount and add a change.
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

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

final class CouponApi {

    private CouponApi() {
    }

    /** How long a won prize may be redeemed, in days. */
    static final int PRIZE_DAYS = 30;
    /** The smallest withdrawal to WeChat, and the step it goes in. */
    static final int WX_STEP = 100;

    static Random random = new Random();

    static void register(Backend b) {
        Apis.load(b, "data-coupon.json");
        registerCoupons(b);
        registerLottery(b);
        registerWallet(b);
    }

    // ---- coupons -------------------------------------------------------------------------------------------------

    static void registerCoupons(Backend b) {
        b.on("account/getCommonTicket", c -> {
            JsonArray common = new JsonArray();
            for (JsonObject t : rows(b, "tickets", t -> str(t, "common").equals("1") && running(t)
                    && (c.get("city").isEmpty() || str(t, "city").equals(c.get("city"))))) {
                common.add(listed(pick(view(b, t), "id", "classify", "reduce", "state", "starttime", "endtime"), t));
            }
            JsonObject data = new JsonObject();
            data.add("common", common);
            return ok(data);
        });
        b.on("account/getTicketCode", c -> {
            JsonObject u = user(b, c);
            JsonObject t = row(b, "tickets", "id", c.get("id"));
            String why = u == null ? "请先登录" : t == null ? "优惠券不存在" : claimRefused(b, t, u);
            JsonObject data = new JsonObject();
            if (why != null) {
                data.addProperty("error", "1");
                data.addProperty("msg", why);
                return ok(data);
            }
            JsonObject mine = new JsonObject();
            mine.addProperty("id", nextId(b, "user_tickets"));
            mine.addProperty("code", "DM" + str(t, "id") + String.format("%06d", random.nextInt(1000000)));
            mine.addProperty("uid", str(u, "uid"));
            mine.addProperty("ticket_id", str(t, "id"));
            mine.addProperty("time", String.valueOf(now()));
            mine.addProperty("used", "0");
            table(b, "user_tickets").add(mine);
            data.addProperty("error", "0");
            data.addProperty("msg", "已领取「" + str(t, "name") + "」，可在我的优惠券中查看");
            return ok(data);
        });
        // read from the whole body: "valid" (every usable coupon) and "data" (centre coupons by centre)
        b.on("account/myticket", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonArray valid = new JsonArray();
            JsonArray groups = new JsonArray();
            for (JsonObject mine : owned(b, u, "1")) {
                JsonObject t = row(b, "tickets", "id", str(mine, "ticket_id"));
                valid.add(readable(coupon(b, mine, t), t));
                if (str(t, "server").isEmpty()) continue;
                JsonObject group = null;
                for (JsonElement g : groups) {
                    if (str(g.getAsJsonObject(), "server").equals(str(t, "server"))) group = g.getAsJsonObject();
                }
                if (group == null) {
                    JsonObject centre = centre(b, str(t, "server"));
                    group = new JsonObject();
                    group.addProperty("server", str(t, "server"));
                    group.addProperty("name", str(centre, "server_name"));
                    group.addProperty("cover", str(centre, "cover"));
                    group.add("info", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("info").add(coupon(b, mine, t));
            }
            JsonObject reply = ok(groups);
            reply.add("valid", valid);
            return reply;
        });
        b.on("my/get_my_ticket", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonArray result = new JsonArray();
            for (JsonObject mine : owned(b, u, c.get("type"))) {
                JsonObject t = row(b, "tickets", "id", str(mine, "ticket_id"));
                result.add(t == null ? coupon(b, mine, null) : listed(coupon(b, mine, t), t));
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", String.valueOf(result.size()));
            data.add("result", result);
            return ok(data);
        });
        // the coupons the user may use at checkout with a centre (all usable ones when no centre is sent)
        b.on("account/useTicket", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonArray out = new JsonArray();
            for (JsonObject mine : owned(b, u, "1")) {
                JsonObject t = row(b, "tickets", "id", str(mine, "ticket_id"));
                if (c.get("server").isEmpty() || str(t, "server").equals(c.get("server"))) {
                    JsonObject o = coupon(b, mine, t);
                    o.addProperty("full", str(t, "full").isEmpty() ? "0" : str(t, "full"));
                    out.add(o);
                }
            }
            return ok(out);
        });


    }

    /** A brand shop's running coupons as its page lists them (ShopBean.Ticket). */
    static JsonArray shopTickets(Backend b, String businessid) {
        JsonArray out = new JsonArray();
        for (JsonObject t : rows(b, "tickets", t -> str(t, "businessid").equals(businessid) && running(t))) {
            out.add(readable(pick(view(b, t), "id", "classify", "reduce", "state", "starttime", "endtime"), t));
        }
        return out;
    }

    /** Why the user may not claim this coupon now, or null when they may. */
    static String claimRefused(Backend b, JsonObject t, JsonObject u) {
        long now = now();
        if (now < start(t)) return "活动尚未开始";
        if (now > end(t)) return "活动已结束";
        if (left(b, t) <= 0) return "优惠券已被领完";
        int limit = Integer.parseInt(str(t, "limit").isEmpty() ? "1" : str(t, "limit"));
        long mine = rows(b, "user_tickets", m -> str(m, "ticket_id").equals(str(t, "id"))
                && str(m, "uid").equals(str(u, "uid"))).size();
        if (limit > 0 && mine >= limit) return "每人限领" + limit + "张，您已领取";
        return null;
    }

    static int left(Backend b, JsonObject t) {
        return Integer.parseInt(str(t, "num")) - rows(b, "user_tickets", m -> str(m, "ticket_id").equals(str(t, "id"))).size();
    }

    /** The user's coupons of one kind: "1" unused and still valid, "2" used, "3" expired unused. */
    static List<JsonObject> owned(Backend b, JsonObject u, String type) {
        List<JsonObject> out = rows(b, "user_tickets", m -> {
            if (!str(m, "uid").equals(str(u, "uid"))) return false;
            JsonObject t = row(b, "tickets", "id", str(m, "ticket_id"));
            boolean used = str(m, "used").equals("1");
            boolean expired = t == null || now() > end(t);
            switch (type) {
                case "2": return used && t != null;
                case "3": return !used && expired;
                default: return !used && !expired;
            }
        });
        out.sort(Comparator.comparingInt((JsonObject m) -> Integer.parseInt(str(m, "id"))).reversed());
        return out;
    }

    /** One of the user's coupons as the lists read it (CouponBean.ValidBean); t is null once its issuer deleted it. */
    static JsonObject coupon(Backend b, JsonObject mine, JsonObject t) {
        JsonObject o = t == null ? new JsonObject()
                : pick(view(b, t), "classify", "reduce", "state", "starttime", "endtime", "business");
        o.addProperty("id", str(mine, "id"));
        o.addProperty("code", str(mine, "code"));
        o.addProperty("time", str(mine, "time"));
        return o;
    }

    /** The coupon as the wallet's lists read it (CouponListAdapter): classify "3" a discount (折), "4" an amount (¥). */
    static JsonObject listed(JsonObject o, JsonObject t) {
        boolean discount = str(t, "classify").equals(str(t, "server").isEmpty() ? "3" : "2");
        o.addProperty("classify", discount ? "3" : "4");
        return o;
    }

    /** The coupon with its dates as a brand shop's page and the 可用优惠券 list show them: 2024.01.01-2030.12.31. */
    static JsonObject readable(JsonObject o, JsonObject t) {
        o.addProperty("starttime", str(t, "starttime").replace('-', '.'));
        o.addProperty("endtime", str(t, "endtime").replace('-', '.'));
        return o;
    }

    /** A coupon with its dates as epoch seconds, its condition text and its issuer's name. */
    static JsonObject view(Backend b, JsonObject t) {
        JsonObject o = t.deepCopy();
        o.addProperty("starttime", String.valueOf(start(t)));
        o.addProperty("endtime", String.valueOf(end(t)));
        if (!str(t, "server").isEmpty()) {
            // a centre's coupon: its condition from the threshold; a gift coupon's is "condition|gift"
            String full = str(t, "full").isEmpty() ? "0" : str(t, "full");
            String cond = Double.parseDouble(full) > 0 ? "满" + full + "元" : "无门槛";
            o.addProperty("state", str(t, "classify").equals("3") ? cond + "|" + str(t, "gift") : cond + "可用");
            o.addProperty("business", str(centre(b, str(t, "server")), "server_name"));
        } else {
            JsonObject shop = row(b, "brands", "id", str(t, "businessid"));
            o.addProperty("business", shop == null ? "" : str(shop, "title"));
        }
        return o;
    }

    static boolean running(JsonObject t) {
        return now() >= start(t) && now() <= end(t);
    }

    /** "1" running, "2" not started, "3" ended. */
    static String phase(JsonObject t) {
        return now() < start(t) ? "2" : now() > end(t) ? "3" : "1";
    }

    static long start(JsonObject t) {
        return LocalDate.parse(str(t, "starttime")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static long end(JsonObject t) {
        return LocalDate.parse(str(t, "endtime")).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1;
    }

    /** Null when the caller runs the centre named by "server", else why not. */
    static String notCentre(Backend b, Backend.Call c) {
        JsonObject u = user(b, c);
        if (u == null) return "请先登录";
        return str(u, "member_server").isEmpty() || !str(u, "member_server").equals(c.get("server")) ? "您不是该服务中心的管理者" : null;
    }

    // ---- lucky draw ----------------------------------------------------------------------------------------------

    static void registerLottery(Backend b) {
        b.on("account/server_luck_draw", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            List<JsonObject> mine = rows(b, "draw_chances", d -> str(d, "uid").equals(str(u, "uid")));
            int total = 0;
            for (JsonObject d : mine) total += Integer.parseInt(str(d, "num"));
            // the centres where the user has draws left; with none left, every centre running a draw (at 0)
            JsonArray info = new JsonArray();
            for (JsonObject cp : rows(b, "centre_profiles", x -> true)) {
                String server = str(cp, "server");
                int left = 0;
                for (JsonObject d : mine) if (str(d, "server").equals(server)) left += Integer.parseInt(str(d, "num"));
                if ((total > 0 && left == 0) || prizes(b, server).isEmpty()) continue;
                JsonObject i = new JsonObject();
                i.addProperty("server", server);
                i.addProperty("server_name", str(cp, "server_name"));
                i.addProperty("prize_num", String.valueOf(left));
                info.add(i);
            }
            JsonObject data = new JsonObject();
            data.addProperty("num", total);
            data.addProperty("state", total > 0 ? 1 : 3);
            data.add("info", info);
            return ok(data);
        });
        b.on("account/server_prize_info", c -> {
            String server = lotteryOf(b, c);
            if (server == null) return fail("该服务中心暂未设置奖品");
            JsonArray out = new JsonArray();
            for (JsonObject p : prizes(b, server)) out.add(pick(p, "prize_name", "prize_probably", "img"));
            return ok(out);
        });
        b.on("account/luck_draw_explain", c -> {
            String server = lotteryOf(b, c);
            if (server == null) return fail("该服务中心暂未设置奖品");
            JsonArray info = new JsonArray();
            for (JsonObject p : prizes(b, server)) info.add(pick(p, "prize_name", "img"));
            JsonObject data = new JsonObject();
            data.addProperty("explain", str(centre(b, server), "explain"));
            data.addProperty("name", str(centre(b, server), "server_name"));
            data.add("info", info);
            return ok(data);
        });
        b.on("account/luck_draw", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonObject prize = draw(b, u, c.get("server"));
            if (prize == null) return fail("该服务中心暂无抽奖次数");
            JsonObject data = new JsonObject();
            data.addProperty("msg", str(prize, "prize_name"));
            data.addProperty("img", str(prize, "img"));
            return ok(data);
        });
        // the older draw screen: a draw at the first centre where the user has one
        b.on("account/get_gift", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            List<JsonObject> mine = rows(b, "draw_chances", d -> str(d, "uid").equals(str(u, "uid"))
                    && Integer.parseInt(str(d, "num")) > 0);
            JsonObject prize = mine.isEmpty() ? null : draw(b, u, str(mine.get(0), "server"));
            if (prize == null) return fail("暂无抽奖次数");
            JsonObject data = new JsonObject();
            data.addProperty("msg", str(prize, "prize_name"));
            return ok(data);
        });
        b.on("account/gift_info", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            switch (c.get("states")) {
                case "1": {
                    int total = 0;
                    for (JsonObject d : rows(b, "draw_chances", d -> str(d, "uid").equals(str(u, "uid")))) {
                        total += Integer.parseInt(str(d, "num"));
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("num", String.valueOf(total));
                    return ok(data);
                }
                case "3": {
                    // the winners feed: the latest wins at every centre, the phone number partly hidden
                    List<JsonObject> all = rows(b, "prize_records", r -> true);
                    JsonArray feed = new JsonArray();
                    for (int i = all.size() - 1; i >= 0 && feed.size() < 20; i--) {
                        JsonObject r = all.get(i);
                        JsonObject who = row(b, "users", "uid", str(r, "uid"));
                        String mobile = who == null ? "" : str(who, "mobile");
                        JsonObject f = new JsonObject();
                        f.addProperty("server", str(centre(b, str(r, "server")), "server_name"));
                        f.addProperty("name", who == null ? "" : name(who));
                        f.addProperty("mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
                        f.addProperty("prize_name", str(r, "prize_name"));
                        feed.add(f);
                    }
                    return ok(feed);
                }
                default: {
                    List<JsonObject> mine = rows(b, "prize_records", r -> str(r, "uid").equals(str(u, "uid"))
                            && !str(r, "deleted").equals("1"));
                    JsonArray out = new JsonArray();
                    for (int i = mine.size() - 1; i >= 0; i--) {
                        JsonObject r = mine.get(i);
                        JsonObject o = pick(r, "id", "prize_name", "img");
                        String expire = display(Long.parseLong(str(r, "expire"))).substring(0, 10);
                        o.addProperty("server", str(centre(b, str(r, "server")), "server_name"));
                        o.addProperty("expire_time", expire);
                        o.addProperty("time", expire);
                        o.addProperty("state_msg", prizeState(r));
                        out.add(o);
                    }
                    return ok(out);
                }
            }
        });
        // the user takes a prize off their list; the centre keeps its record
        b.on("account/gift_exchange", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonObject r = row(b, "prize_records", "id", c.get("id"));
            if (r == null || !str(r, "uid").equals(str(u, "uid")) || str(r, "deleted").equals("1")) return fail("奖品不存在");
            r.addProperty("deleted", "1");
            return ok(new JsonObject(), "已删除");
        });

    }

    /** The least an order paid at a centre costs to earn a draw there (the draw's rules). */
    static final double DRAW_PRICE = 100;

    /** The user's row of draws at the centre (the last, where there are several), or null. */
    static JsonObject chance(Backend b, String uid, String server) {
        JsonObject chance = null;
        for (JsonObject d : rows(b, "draw_chances", d -> str(d, "uid").equals(uid) && str(d, "server").equals(server))) {
            chance = d;
        }
        return chance;
    }

    /** One more draw for the user at the centre, earned by an appointment's deposit or an order paid there. */
    static void earnDraw(Backend b, String uid, String server) {
        JsonObject chance = chance(b, uid, server);
        if (chance == null) {
            chance = new JsonObject();
            chance.addProperty("uid", uid);
            chance.addProperty("server", server);
            chance.addProperty("num", "0");
            table(b, "draw_chances").add(chance);
        }
        chance.addProperty("num", String.valueOf(Integer.parseInt(str(chance, "num")) + 1));
        Backend.log("draw earned at " + server + " by " + uid);
    }

    /** One draw at the centre: uses one of the user's chances there, picks a prize by probability and keeps it. */
    static JsonObject draw(Backend b, JsonObject u, String server) {
        JsonObject chance = chance(b, str(u, "uid"), server);
        List<JsonObject> prizes = prizes(b, server);
        if (chance == null || Integer.parseInt(str(chance, "num")) <= 0 || prizes.isEmpty()) return null;
        int total = 0;
        for (JsonObject p : prizes) total += Integer.parseInt(str(p, "prize_probably"));
        if (total <= 0) return null;
        int at = random.nextInt(total);
        JsonObject prize = prizes.get(prizes.size() - 1);
        for (JsonObject p : prizes) {
            at -= Integer.parseInt(str(p, "prize_probably"));
            if (at < 0) {
                prize = p;
                break;
            }
        }
        chance.addProperty("num", String.valueOf(Integer.parseInt(str(chance, "num")) - 1));
        long now = now();
        JsonObject won = new JsonObject();
        won.addProperty("id", nextId(b, "prize_records"));
        won.addProperty("uid", str(u, "uid"));
        won.addProperty("server", server);
        won.addProperty("prize_name", str(prize, "prize_name"));
        won.addProperty("img", str(prize, "img"));
        won.addProperty("obtain_time", String.valueOf(now));
        won.addProperty("expire", String.valueOf(now + PRIZE_DAYS * 86400L));
        won.addProperty("exchange_time", "");
        won.addProperty("state", "未兑奖");
        won.addProperty("deleted", "0");
        table(b, "prize_records").add(won);
        Backend.log("draw at " + server + " for " + str(u, "uid") + ": " + str(prize, "prize_name"));
        return prize;
    }

    static String prizeState(JsonObject r) {
        return str(r, "state").equals("未兑奖") && now() > Long.parseLong(str(r, "expire")) ? "已过期" : str(r, "state");
    }

    static List<JsonObject> prizes(Backend b, String server) {
        return rows(b, "prizes", p -> str(p, "server").equals(server));
    }

    /**
     * The centre whose draw the call asks about: the one sent when it has prizes set, else the first centre where
     * the caller has draws (the draw screen asks before the user picks a centre); null when there is none.
     */
    static String lotteryOf(Backend b, Backend.Call c) {
        if (!prizes(b, c.get("server")).isEmpty()) return c.get("server");
        for (JsonObject d : rows(b, "draw_chances", d -> str(d, "uid").equals(c.user()))) {
            if (!prizes(b, str(d, "server")).isEmpty()) return str(d, "server");
        }
        return null;
    }

    /** The centre the caller runs, or null. */
    static String ownCentre(Backend b, Backend.Call c) {
        JsonObject u = user(b, c);
        return u == null || str(u, "member_server").isEmpty() ? null : str(u, "member_server");
    }

    static JsonObject centre(Backend b, String server) {
        JsonObject c = row(b, "centre_profiles", "server", server);
        if (c != null) return c;
        JsonObject none = new JsonObject();
        JsonObject store = row(b, "stores", "id", server); // a local store's coupons name the store by its id
        none.addProperty("server_name", store == null ? server : str(store, "store_name"));
        return none;
    }

    // ---- wallet --------------------------------------------------------------------------------------------------

    static void registerWallet(Backend b) {
        b.on("account/noble_member", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            List<JsonObject> changes = changes(b, u);
            JsonObject money = new JsonObject();
            money.addProperty("money", money(balance(changes)));
            money.addProperty("total", money(sum(changes, "2", "")));
            money.addProperty("funds", money(-sum(changes, "1", "余额提现")));
            money.addProperty("saleroom", money(sum(changes, "2", "订单佣金")));
            money.addProperty("user", "0");
            JsonObject member = new JsonObject();
            member.addProperty("apply", str(u, "apply").isEmpty() ? "0" : str(u, "apply"));
            member.addProperty("subsidy", "0");
            JsonObject bank = new JsonObject();
            JsonObject card = u.has("bank") ? u.getAsJsonObject("bank") : new JsonObject();
            for (String k : new String[]{"name", "alipay", "bank", "bank_card", "mobile", "subbranch"}) {
                bank.addProperty(k, str(card, k));
            }
            JsonObject data = new JsonObject();
            data.add("member", member);
            data.add("money", money);
            data.add("bank", bank);
            data.add("bank_option", table(b, "bank_options"));
            data.add("noble", new JsonArray());
            data.add("subsidy", new JsonArray());
            return ok(data);
        });
        b.on("account/change_card", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            if (c.get("name").isEmpty() || c.get("zfb").isEmpty()) return fail("请填写姓名和支付宝账号");
            JsonObject card = u.has("bank") ? u.getAsJsonObject("bank") : new JsonObject();
            card.addProperty("name", c.get("name"));
            card.addProperty("alipay", c.get("zfb"));
            u.add("bank", card);
            return ok("", "绑定成功");
        });
        b.on("account/wx_info", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            if (c.get("state").equals("1")) {
                if (c.get("app_openid").isEmpty()) return fail("微信授权失败");
                JsonObject wx = wx(b, u);
                if (!wx.has("uid")) {
                    wx.addProperty("uid", str(u, "uid"));
                    table(b, "wx_bindings").add(wx);
                }
                for (String k : new String[]{"app_openid", "app_src", "app_name"}) wx.addProperty(k, c.get(k));
                wx.addProperty("app_real_name", c.get("app_name"));
                return ok("", "绑定成功");
            }
            JsonObject wx = wx(b, u);
            JsonObject data = new JsonObject();
            for (String k : new String[]{"app_openid", "app_name", "app_src", "app_real_name"}) data.addProperty(k, str(wx, k));
            return ok(data);
        });
        b.on("account/wx_tixian", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonObject wx = wx(b, u);
            if (str(wx, "app_openid").isEmpty()) return fail("请先绑定微信");
            double amount;
            try {
                amount = Double.parseDouble(c.get("money"));
            } catch (NumberFormatException e) {
                return fail("请输入提现金额");
            }
            if (amount < WX_STEP || amount % WX_STEP != 0) return fail("提现金额须为" + WX_STEP + "元的整数倍");
            if (amount > balance(changes(b, u)) + 1e-9) return fail("余额不足");
            withdraw(b, u, amount, "微信零钱（" + str(wx, "app_name") + "）");
            return ok("", "提现申请已提交");
        });
        b.on("my/memberWithdraw", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonObject card = u.has("bank") ? u.getAsJsonObject("bank") : new JsonObject();
            if (str(card, "alipay").isEmpty()) return fail("请先绑定支付宝");
            double amount;
            try {
                amount = Double.parseDouble(c.get("money"));
            } catch (NumberFormatException e) {
                return fail("请输入提现金额");
            }
            if (amount <= 0) return fail("请输入提现金额");
            if (amount > balance(changes(b, u)) + 1e-9) return fail("余额不足");
            withdraw(b, u, amount, "支付宝（" + str(card, "alipay") + "）");
            return ok("", "提现申请已提交");
        });
        b.on("my/balance_change", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            String kind = c.get("state_name");
            List<JsonObject> all = changes(b, u);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : all) {
                if ((c.get("state").isEmpty() || str(r, "state").equals(c.get("state")))
                        && (kind.isEmpty() || str(r, "tag").equals(kind))) {
                    found.add(pick(r, "id", "tag", "price", "createtime"));
                }
            }
            if (!c.params.containsKey("page")) return ok(array(found));
            int size = c.num("pageNum", 20), page = c.num("page", 1);
            JsonObject data = new JsonObject();
            data.add("data", array(page(found, page, size)));
            data.addProperty("page", page);
            data.addProperty("pages", pages(found.size(), size));
            data.addProperty("income", money(sum(all, "2", kind)));
            data.addProperty("expenditure", money(-sum(all, "1", kind)));
            return ok(data);
        });
        b.on("my/balance_change_info", c -> {
            JsonObject u = user(b, c);
            JsonObject r = row(b, "balance_changes", "id", c.get("id"));
            if (u == null || r == null || !str(r, "uid").equals(str(u, "uid"))) return fail("记录不存在");
            JsonObject o = pick(r, "tag", "price", "createtime", "account", "cost", "name", "moblie", "ordersn", "address");
            o.addProperty("state_name", str(r, "state").equals("1") ? "支出" : "收入");
            return ok(o);
        });
    }

    /** The WeChat account the user gets payouts to (a new, unsaved row when none is bound). */
    static JsonObject wx(Backend b, JsonObject u) {
        JsonObject wx = row(b, "wx_bindings", "uid", str(u, "uid"));
        return wx == null ? new JsonObject() : wx;
    }

    /** The user's balance changes, newest first. */
    static List<JsonObject> changes(Backend b, JsonObject u) {
        List<JsonObject> out = rows(b, "balance_changes", r -> str(r, "uid").equals(str(u, "uid")));
        out.sort(Comparator.comparing((JsonObject r) -> str(r, "createtime"))
                .thenComparingInt(r -> Integer.parseInt(str(r, "id"))).reversed());
        return out;
    }

    static double balance(List<JsonObject> changes) {
        return sum(changes, "", "");
    }

    /** The signed total of the changes of one direction ("1" out, "2" in, "" both) and kind ("" every kind). */
    static double sum(List<JsonObject> changes, String state, String tag) {
        double total = 0;
        for (JsonObject r : changes) {
            if ((state.isEmpty() || str(r, "state").equals(state)) && (tag.isEmpty() || str(r, "tag").equals(tag))) {
                total += Double.parseDouble(str(r, "price"));
            }
        }
        return total;
    }

    /** Adds a withdrawal of the amount to the user's changes: 1% fee, the rest paid to the account. */
    static void withdraw(Backend b, JsonObject u, double amount, String account) {
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId(b, "balance_changes"));
        r.addProperty("uid", str(u, "uid"));
        r.addProperty("tag", "余额提现");
        r.addProperty("state", "1");
        r.addProperty("price", "-" + money(amount));
        r.addProperty("createtime", display(now()));
        r.addProperty("name", account);
        r.addProperty("moblie", str(u, "mobile"));
        r.addProperty("ordersn", "");
        r.addProperty("address", "");
        r.addProperty("account", money(amount * 0.99));
        r.addProperty("cost", money(amount * 0.01));
        table(b, "balance_changes").add(r);
        Backend.log("withdrawal of " + money(amount) + " by " + str(u, "uid") + " to " + account);
    }

    static String money(double v) {
        return String.format("%.2f", v + 0.0);
    }

    // ---- shared --------------------------------------------------------------------------------------------------

    static long now() {
        return Instant.now().getEpochSecond();
    }

    static String display(long seconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochSecond(seconds));
    }

    static String name(JsonObject u) {
        return str(u, "nickName").isEmpty() ? str(u, "mobile") : str(u, "nickName");
    }

    static String nextId(Backend b, String table) {
        int max = 0;
        for (JsonElement e : table(b, table)) max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
        return String.valueOf(max + 1);
    }
}
