// Part of the backend stand-in: membership: applications for a partner role (city shop owner, service worker, local
// store, manufacturer), the local store's membership fee and its renewal, activation by card (always refused: the
// stand-in holds no card), a member's bound users and income, a service worker's dispatched jobs and their proof, and
// file uploads.
//
// Tables: "applications" (apply_id, type 1 city shop owner / 2 service worker / 3 local store / 4 manufacturer,
// userid, status "0" in review / "1" approved / "-1" refused, the form's fields); "storePayments" (sn, uid, year,
// price, state, paid); "memberIncome" (uid, from, kind user/subsidy, money, saleroom, time); "deliveries" (id, worker,
// ordersn, the customer, price, status "0" sent / "1" accepted / "-1" refused / "2" proof given / "3" settled, explain,
// preview[]). A user's paid store membership runs to its row's "store_due" (yyyy-MM-dd); the user's storeInfo is worked
// out from it (or from an approved store application) each time "my" is read.
package backend;

import static backend.Apis.array;
import static backend.Apis.row;
import static backend.Apis.rows;
import static backend.Apis.str;
import static backend.Apis.table;
import static backend.Apis.user;
import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Registers backend handlers for partner applications, the Mine tab's member figures, the local
 * store's yearly fee and a service worker's dispatched jobs, all working on the backend's JSON
 * tables. account/my and account/noble_member wrap routes registered earlier: the first adds
 * storeInfo, and the second adds the membership figures to the earlier route's ok object, falling
 * back to wallet() when there is none. A fee order is stored unpaid by order/memberInfoPay. Only
 * order/memberInfoNotify with TRADE_SUCCESS extends store_due, and it makes an approved store
 * applicant member "4". Card activation always answers failure, and the payment keys it hands out
 * carry empty signatures and private keys.
 */
final class MemberApi {

    private MemberApi() {
    }

    /** A store membership this many days or fewer from its end is "about to expire". */
    static final int EXPIRY_NOTICE_DAYS = 30;

    static final String[][] FORMS = {
            {},
            {"name", "请输入姓名", "sex", "请选择性别", "mobile", "请输入手机号", "field", "请输入擅长领域", "server", "请选择服务中心",
                    "address", "请输入详细地址"},
            {"name", "请输入姓名", "sex", "请选择性别", "mobile", "请输入手机号", "field", "请输入服务领域", "server", "请选择服务中心",
                    "address", "请输入详细地址", "identity_z", "请上传身份证正面照", "identity_f", "请上传身份证反面照"},
            {"name", "请输入姓名", "mobile", "请输入手机号", "license_name", "请输入主体名称", "store_name", "请输入店铺名称",
                    "address", "请输入详细地址", "store_type", "请输入主营产品", "brand", "请输入经营品牌", "identity_z", "请上传身份证正面",
                    "identity_f", "请上传身份证反面", "license", "请上传营业执照", "server", "请选择服务中心", "autograph", "请先签名",
                    "location0", "请选择店铺位置", "location1", "请选择店铺位置"},
            {"name", "请输入姓名", "mobile", "请输入手机号", "title", "请输入企业名称", "city", "请选择企业地址", "address", "请输入详细地址",
                    "classify", "请选择主营产品", "brand_name", "请输入经营品牌", "src", "请上传营业执照"},
    };

    static void register(Backend b) {
        Apis.load(b, "data-member.json");


        // ---- applications --------------------------------------------------------------------------------------
        b.on("my/member_info_apply/*", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            String type = c.get("_tail");
            if (!type.matches("[123]")) return fail("没有这种申请");
            String missing = missing(FORMS[Integer.parseInt(type)], c);
            if (missing != null) return fail(missing);
            if (row(b, "centres", "title", c.get("server")) == null) return fail("请选择服务中心");
            if (!str(u, "member").equals("0")) return fail("您已是" + str(u, "member_name") + "，无需再申请");
            if (pending(b, u) != null) return fail("您的申请正在审核中，请耐心等待");
            JsonObject app = newApplication(b, type, c, FORMS[Integer.parseInt(type)]);
            app.addProperty("userid", str(u, "uid"));
            if (type.equals("3")) {
                JsonArray location = new JsonArray();
                location.add(c.get("location0"));
                location.add(c.get("location1"));
                app.add("location", location);
                JsonObject fees = new JsonObject();
                fees.add("price", b.db.get("storeFees"));
                return ok(fees, "提交成功");
            }
            return ok("", "提交成功，请等待审核");
        });
        b.on("account/insert_business", c -> {
            String missing = missing(FORMS[4], c);
            if (missing != null) return fail(missing);
            if (classTitle(b, c.get("classify")) == null) return fail("请选择主营产品");
            if (!rows(b, "applications", a -> str(a, "type").equals("4") && str(a, "mobile").equals(c.get("mobile"))
                    && str(a, "status").equals("0")).isEmpty()) {
                return fail("该手机号的入驻申请正在审核中");
            }
            JsonObject app = newApplication(b, "4", c, FORMS[4]);
            JsonObject u = row(b, "users", "mobile", c.get("mobile"));
            app.addProperty("userid", u == null ? "" : str(u, "uid"));
            return ok("", "提交成功，请等待审核");
        });
        b.on("account/select_class", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : table(b, "categories")) {
                for (JsonElement k : e.getAsJsonObject().getAsJsonArray("child")) {
                    out.add(Apis.pick(k.getAsJsonObject(), "id", "title"));
                }
            }
            return ok(out);
        });
        b.on("account/business_state", c -> {
            JsonObject state = new JsonObject();
            List<JsonObject> mine = rows(b, "applications", a -> !c.get("mobile").isEmpty()
                    && str(a, "mobile").equals(c.get("mobile")));
            state.addProperty("state", mine.isEmpty() ? "" : str(mine.get(mine.size() - 1), "status"));
            return ok(state);
        });

        // ---- the Mine tab: member state, bound users, income ------------------------------------------------------
        Backend.Route my = b.routes.get("account/my");
        b.on("account/my", c -> {
            JsonObject u = user(b, c);
            JsonObject info = u == null ? null : storeInfo(b, u);
            if (info != null) u.add("storeInfo", info);
            return my.handle(c);
        });
        // The member's account: the wallet part (money.money, bank, bank_option) comes from the wallet's own
        // noble_member when an area registered before this one serves it; the membership part is added here.
        Backend.Route wallet = b.routes.get("account/noble_member");
        b.on("account/noble_member", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            String uid = str(u, "uid");
            JsonObject walletReply = wallet == null ? null : wallet.handle(c);
            JsonObject out = walletReply != null && str(walletReply, "error").equals("0") && walletReply.get("data").isJsonObject()
                    ? walletReply.getAsJsonObject("data") : wallet(b, u);
            List<JsonObject> income = rows(b, "memberIncome", r -> str(r, "uid").equals(uid));
            BigDecimal fromUsers = sum(income, "user", "money");
            BigDecimal subsidy = sum(income, "subsidy", "money");
            JsonObject member = new JsonObject();
            member.addProperty("apply", pending(b, u) == null ? "0" : "1");
            member.addProperty("subsidy", subsidy.setScale(2) + "元");
            out.add("member", member);
            JsonObject money = out.has("money") ? out.getAsJsonObject("money") : new JsonObject();
            money.addProperty("funds", subsidy.setScale(2).toString());
            money.addProperty("user", fromUsers.setScale(2).toString());
            money.addProperty("total", fromUsers.add(subsidy).setScale(2).toString());
            money.addProperty("saleroom", sum(income, null, "saleroom").setScale(2).toString());
            out.add("money", money);
            JsonArray noble = new JsonArray();
            for (JsonObject bound : rows(b, "users", x -> str(x, "invite").equals(uid))) {
                JsonObject n = new JsonObject();
                n.addProperty("mobile", str(bound, "mobile"));
                n.addProperty("userIcon", str(bound, "userIcon"));
                n.addProperty("time", str(bound, "invite_time"));
                n.addProperty("money", sum(rows(b, "memberIncome", r -> str(r, "uid").equals(uid)
                        && str(r, "from").equals(str(bound, "uid"))), "user", "money").setScale(2).toString());
                noble.add(n);
            }
            out.add("noble", noble);
            out.add("subsidy", array(rows(b, "memberIncome", r -> str(r, "uid").equals(uid)
                    && str(r, "kind").equals("subsidy"))));
            return ok(out);
        });
        b.on("account/activationMember", c -> {
            if (user(b, c) == null) return fail("请先登录");
            JsonObject why = new JsonObject();
            why.addProperty("msg", "会员卡号或激活码错误");
            return reply("1", "激活失败", why);
        });

        // ---- the store membership fee ---------------------------------------------------------------------------
        b.on("order/memberInfoPay/*", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            String state = c.get("state");
            if (state.equals("1")) {
                if (!str(u, "member").equals("0") || storeApplication(b, u, "0", "1") == null) {
                    return fail("请先提交本地建材入驻申请");
                }
            } else if (state.equals("2")) {
                if (!str(u, "member").equals("4")) return fail("您还不是本地建材会员");
            } else {
                return fail("缴费类型错误");
            }
            JsonObject fee = null;
            for (JsonElement e : b.db.getAsJsonArray("storeFees")) {
                if (str(e.getAsJsonObject(), "year").equals(c.get("year"))) fee = e.getAsJsonObject();
            }
            if (fee == null) return fail("请选择缴费年限");
            if (new BigDecimal(str(fee, "price")).compareTo(new BigDecimal(c.get("price").isEmpty() ? "0" : c.get("price"))) != 0) {
                return fail("缴费金额有误，请刷新后重试");
            }
            JsonObject pay = new JsonObject();
            String sn = "M" + System.currentTimeMillis() + table(b, "storePayments").size();
            pay.addProperty("sn", sn);
            pay.addProperty("uid", str(u, "uid"));
            pay.addProperty("year", str(fee, "year"));
            pay.addProperty("price", str(fee, "price"));
            pay.addProperty("state", state);
            pay.addProperty("paid", "0");
            table(b, "storePayments").add(pay);
            JsonObject key = new JsonObject();
            JsonObject data = new JsonObject();
            if (c.get("_tail").equals("1")) {
                key.addProperty("appid", "wx-stand-in");
                key.addProperty("partnerid", "stand-in");
                key.addProperty("prepayid", sn);
                key.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                key.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                key.addProperty("sign", "");
            } else {
                data.addProperty("sn", sn);
                key.addProperty("PartnerId", "stand-in");
                key.addProperty("SellerId", "stand-in");
                key.addProperty("RsaPrivate", "");
                key.addProperty("RsaAlipayPublic", "");
                key.addProperty("NotifyUrl", b.base() + "order/memberInfoNotify");
                key.addProperty("Tn", sn);
                key.addProperty("totalPrice", str(fee, "price"));
            }
            data.add("key", key);
            return ok(data);
        });
        // The payment provider's notice that a fee was paid (the pay stand-ins never send it: they answer unpaid).
        b.on("order/memberInfoNotify", c -> {
            JsonObject pay = row(b, "storePayments", "sn", c.get("out_trade_no"));
            if (pay == null) return fail("no such payment");
            if (!c.get("trade_status").equals("TRADE_SUCCESS") || str(pay, "paid").equals("1")) return ok("");
            pay.addProperty("paid", "1");
            JsonObject u = row(b, "users", "uid", str(pay, "uid"));
            LocalDate today = LocalDate.now();
            LocalDate from = str(u, "store_due").isEmpty() || LocalDate.parse(str(u, "store_due")).isBefore(today)
                    ? today : LocalDate.parse(str(u, "store_due"));
            u.addProperty("store_due", from.plusYears(Integer.parseInt(str(pay, "year"))).toString());
            JsonObject app = storeApplication(b, u, "1");
            if (app != null) {
                u.addProperty("member", "4");
                u.addProperty("member_name", "本地建材");
            }
            return ok("");
        });

        // ---- a service worker's dispatched jobs -----------------------------------------------------------------
        b.on("my/sendorder", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            List<JsonObject> mine = rows(b, "deliveries", d -> str(d, "worker").equals(str(u, "uid")));
            if (c.get("num_state").equals("1")) {
                JsonObject count = new JsonObject();
                count.addProperty("num_state", String.valueOf(mine.stream().filter(d -> str(d, "status").equals("0")).count()));
                return ok(count);
            }
            mine.sort(Comparator.comparing((JsonObject d) -> str(d, "updatetime")).reversed()); // newest dispatch first
            JsonArray out = new JsonArray();
            for (JsonObject d : mine) {
                JsonObject o = d.deepCopy();
                o.remove("worker");
                out.add(o);
            }
            return ok(out);
        });
        b.on("my/check_sendorder", c -> {
            JsonObject d = delivery(b, c, c.get("order_id"));
            if (d == null) return fail("派单不存在");
            if (!str(d, "status").equals("0")) return fail("该派单已处理");
            if (!c.get("check").matches("[01]")) return fail("操作有误");
            d.addProperty("status", c.get("check").equals("1") ? "1" : "-1");
            return ok("", c.get("check").equals("1") ? "已接单" : "已拒绝");
        });
        Backend.Route voucher = c -> {
            JsonObject d = delivery(b, c, c.get("deliver_id"));
            if (d == null || !str(d, "ordersn").equals(c.get("ordersn"))) return fail("派单不存在");
            if (!str(d, "status").equals("1") && !str(d, "status").equals("2")) {
                return fail(str(d, "status").equals("3") ? "该派单已结算，不能修改" : "请先接单");
            }
            if (c.get("explain").trim().isEmpty()) return fail("请输入说明");
            JsonArray preview = new JsonArray();
            for (String url : c.get("preview").split(",")) {
                if (!url.trim().isEmpty()) preview.add(url.trim());
            }
            if (preview.size() == 0) return fail("请上传凭证");
            d.addProperty("explain", c.get("explain"));
            d.add("preview", preview);
            d.addProperty("status", "2");
            return ok("", "提交成功");
        };
        b.on("account/deliver_voucher", voucher);
    }

    /** The wallet part of noble_member when no wallet area serves it: the balance and the payout account. */
    static JsonObject wallet(Backend b, JsonObject u) {
        JsonObject out = new JsonObject();
        JsonObject money = new JsonObject();
        money.addProperty("money", u.has("money") ? str(u, "money") : "0.00");
        out.add("money", money);
        JsonObject bank = u.has("bank") ? u.getAsJsonObject("bank").deepCopy() : new JsonObject();
        for (String k : new String[]{"name", "mobile", "bank", "bank_card", "subbranch", "alipay"}) {
            if (!bank.has(k)) bank.addProperty(k, "");
        }
        out.add("bank", bank);
        out.add("bank_option", new JsonArray());
        return out;
    }

    /** The first of the form's fields (name, message, name, message …) that was not sent, as its message. */
    static String missing(String[] form, Backend.Call c) {
        for (int i = 0; i < form.length; i += 2) {
            if (c.get(form[i]).trim().isEmpty()) return form[i + 1];
        }
        return null;
    }

    static JsonObject newApplication(Backend b, String type, Backend.Call c, String[] form) {
        JsonObject app = new JsonObject();
        app.addProperty("apply_id", String.valueOf(table(b, "applications").size() + 1));
        app.addProperty("type", type);
        app.addProperty("status", "0");
        app.addProperty("createtime", now());
        for (int i = 0; i < form.length; i += 2) app.addProperty(form[i], c.get(form[i]).trim());
        table(b, "applications").add(app);
        return app;
    }

    /** The user's application in review (by user id, or a manufacturer's by mobile), or null. */
    static JsonObject pending(Backend b, JsonObject u) {
        for (JsonObject a : rows(b, "applications", a -> str(a, "status").equals("0"))) {
            if (str(a, "userid").equals(str(u, "uid")) || (str(a, "type").equals("4") && str(a, "mobile").equals(str(u, "mobile")))) {
                return a;
            }
        }
        return null;
    }

    /** The user's local-store application in one of the given states, or null. */
    static JsonObject storeApplication(Backend b, JsonObject u, String... states) {
        for (JsonObject a : rows(b, "applications", a -> str(a, "type").equals("3") && str(a, "userid").equals(str(u, "uid")))) {
            for (String s : states) if (str(a, "status").equals(s)) return a;
        }
        return null;
    }

    /**
     * The storeInfo of "my": a store member's paid term (state "1" running, "0" expired; time_state "1" when it ends
     * within EXPIRY_NOTICE_DAYS), or for an approved applicant who has not paid yet, state "1" with the plans; null for
     * anyone else (their storeInfo is left as it is).
     */
    static JsonObject storeInfo(Backend b, JsonObject u) {
        JsonObject info = b.db.getAsJsonObject("noStore").deepCopy();
        String due = str(u, "store_due");
        if (str(u, "member").equals("4") && !due.isEmpty()) {
            LocalDate end = LocalDate.parse(due);
            LocalDate today = LocalDate.now();
            info.addProperty("state", end.isBefore(today) ? "0" : "1");
            info.addProperty("due_date", due);
            info.addProperty("time_state", !end.isBefore(today) && !end.isAfter(today.plusDays(EXPIRY_NOTICE_DAYS)) ? "1" : "0");
        } else if (str(u, "member").equals("0") && storeApplication(b, u, "1") != null) {
            info.addProperty("state", "1");
        } else {
            return null;
        }
        info.add("price", b.db.get("storeFees"));
        return info;
    }

    static String classTitle(Backend b, String id) {
        for (JsonElement e : table(b, "categories")) {
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("child")) {
                if (str(k.getAsJsonObject(), "id").equals(id)) return str(k.getAsJsonObject(), "title");
            }
        }
        return null;
    }

    /** The caller's dispatched job with that id, or null. */
    static JsonObject delivery(Backend b, Backend.Call c, String id) {
        JsonObject d = row(b, "deliveries", "id", id);
        return d != null && str(d, "worker").equals(c.user()) && !c.user().isEmpty() ? d : null;
    }

    static BigDecimal sum(List<JsonObject> list, String kind, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject r : list) {
            if (kind == null || str(r, "kind").equals(kind)) total = total.add(new BigDecimal(str(r, field)));
        }
        return total;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
