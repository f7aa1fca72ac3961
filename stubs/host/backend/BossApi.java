// Part of the backend stand-in: the city boss (member 3, running the service centre member_server): its members
// (city shop owners' and service workers' applications to the centre, approved or refused; ordinary users who
// ordered or booked there), the local-store applications naming the centre, the demands sent to it, the
// appointments it turns into made-to-measure orders, and those orders' production and shipping.
//
// Reads "applications" (MemberApi: apply_id, type, userid, status, server, the form), "appointments" (ServiceApi:
// id, sn, userid, type "0" booking / "2" demand, server, link*, state "0" open / "1" taken / "2" done / "-1"
// cancelled, demand_info, img, server_remarks) and "orders" (OrderApi). Keeps "makeOrders": {sn_ordersn,
// appointment (id), server, userid, link*, deposit "0"/"1", concessional, released "0"/"1", time, items[] {id,
// title, option, option1, num, price, installation_fee, logistics_fee, company, range, exceed, img_src, size},
// logistics[] {title, content, time}, is_sms, sms[]}. A released make order is also the customer's order in
// "orders" (same number), paid through the buyer's order screens; its pay state is read from there.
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

final class BossApi {

    private BossApi() {
    }

    static final String[] ROLES = {"", "城市店主", "服务工匠"};
    static final String[] UNITS = {"", "个", "平方米", "米", "米", "米", "樘"};

    static void register(Backend b) {
        Apis.load(b, "data-boss.json");

        // ---- city shop owners and service workers of the centre ----------------------------------------------------
        b.on("account/select_dorg", c -> boss(b, c, (u) -> {
            String centre = str(u, "member_server");
            if (c.get("num_state").equals("1")) {
                return count(rows(b, "applications", a -> (str(a, "type").equals("1") || str(a, "type").equals("2"))
                        && str(a, "server").equals(centre) && str(a, "status").equals("0")).size());
            }
            String type = c.get("state");
            if (!type.equals("1") && !type.equals("2")) return fail("类型错误");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : rows(b, "applications", a -> str(a, "type").equals(type) && str(a, "server").equals(centre))) {
                JsonObject r = pick(a, "apply_id", "userid", "name", "sex", "status");
                r.add("field", fields(a));
                r.addProperty("status_name", statusName(str(a, "status")));
                JsonObject member = row(b, "users", "uid", str(a, "userid"));
                r.addProperty("num", String.valueOf(type.equals("1") ? bound(b, member).size() : services(b, member).size()));
                r.addProperty("price", fmt(type.equals("1") ? monthSales(b, member) : serviceMoney(b, member)));
                found.add(r);
            }
            Comparator<JsonObject> order = c.get("sort").equals("2")
                    ? Comparator.comparing((JsonObject r) -> money(str(r, "price"))).reversed()
                    : Comparator.comparing((JsonObject r) -> Integer.parseInt(str(r, "apply_id"))).reversed();
            found.sort(order);
            return list(found, c.num("page", 1), c.num("page_count", 20));
        }));
        b.on("account/select_apply", c -> boss(b, c, (u) -> {
            JsonObject a = c.get("apply_id").isEmpty()
                    ? approved(b, c.get("uid"), str(u, "member_server"))
                    : application(b, c.get("apply_id"), str(u, "member_server"));
            if (a == null) return fail("申请不存在");
            JsonObject member = row(b, "users", "uid", str(a, "userid"));
            JsonObject r = pick(a, "name", "sex", "mobile", "address", "field", "status", "createtime");
            r.addProperty("status_name", str(a, "status").equals("1") ? ROLES[Integer.parseInt(str(a, "type"))] : statusName(str(a, "status")));
            JsonObject centre = row(b, "centres", "title", str(a, "server"));
            r.addProperty("server_name", centre == null ? str(a, "server") : str(centre, "server_name"));
            r.addProperty("user_img", member == null ? "" : str(member, "userIcon"));
            r.addProperty("integral", member == null ? "0" : (str(member, "integral").isEmpty() ? "0" : str(member, "integral")));
            r.addProperty("integral_name", "积分");
            boolean owner = str(a, "type").equals("1");
            r.addProperty("proportion", owner ? "10%" : "100%");
            BigDecimal income = owner ? MemberApi.sum(income(b, member), null, "money") : serviceMoney(b, member);
            BigDecimal balance = member == null || str(member, "money").isEmpty() ? BigDecimal.ZERO : money(str(member, "money"));
            r.addProperty("month_money", fmt(owner ? monthSales(b, member) : serviceMoney(b, member)));
            r.addProperty("total_money", fmt(owner ? MemberApi.sum(income(b, member), null, "saleroom") : serviceMoney(b, member)));
            r.addProperty("income", fmt(income));
            r.addProperty("expenditure", fmt(income.subtract(balance).max(BigDecimal.ZERO)));
            r.addProperty("money", fmt(balance));
            r.addProperty("number", String.valueOf(owner ? bound(b, member).size() : services(b, member).size()));
            r.add("info", pick(a, "identity_z", "identity_f"));
            return ok(r);
        }));
        b.on("account/apply_to_examine", c -> boss(b, c, (u) -> {
            JsonObject a = application(b, c.get("apply_id"), str(u, "member_server"));
            if (a == null || str(a, "type").equals("3")) return fail("申请不存在");
            if (!str(a, "status").equals("0")) return fail("该申请已审核");
            String state = c.get("state");
            if (!state.equals("1") && !state.equals("-1")) return fail("审核状态错误");
            a.addProperty("status", state);
            a.addProperty("checktime", now());
            if (state.equals("1")) {
                JsonObject member = row(b, "users", "uid", str(a, "userid"));
                if (member == null) return fail("申请人不存在");
                member.addProperty("member", str(a, "type"));
                member.addProperty("member_name", ROLES[Integer.parseInt(str(a, "type"))]);
                member.addProperty("server", str(a, "server"));
                a.addProperty("createtime", now());
            }
            return ok("", state.equals("1") ? "审核通过" : "已拒绝");
        }));
        b.on("account/sel_tag1", c -> boss(b, c, (u) -> {
            JsonObject member = row(b, "users", "mobile", c.get("mobile"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : bound(b, member)) {
                JsonObject r = pick(x, "nickName", "mobile");
                r.addProperty("money", fmt(MemberApi.sum(rows(b, "memberIncome", i -> str(i, "uid").equals(str(member, "uid"))
                        && str(i, "from").equals(str(x, "uid"))), null, "money")));
                r.addProperty("time", str(x, "invite_time"));
                out.add(r);
            }
            return list(out, c.num("page", 1), c.num("page_num", 50));
        }));

        // ---- ordinary users of the centre -------------------------------------------------------------------------
        b.on("account/ordinary_users", c -> boss(b, c, (u) -> {
            String centre = str(u, "member_server");
            if (!c.get("server").equals(centre)) return fail("服务中心错误");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : rows(b, "users", x -> str(x, "member").equals("0") && customer(b, x, centre))) {
                JsonObject r = pick(x, "uid", "nickName", "mobile", "userIcon");
                JsonObject inviter = row(b, "users", "uid", str(x, "invite"));
                r.addProperty("invite_name", inviter == null ? "" : str(inviter, "nickName"));
                r.addProperty("invite", inviter == null ? "" : str(inviter, "mobile"));
                r.addProperty("money", fmt(spent(b, x, centre)));
                // since when: the user's own date, else the first order or booking at the centre
                String since = str(x, "time").isEmpty() ? str(x, "invite_time") : str(x, "time");
                if (since.isEmpty()) {
                    for (String t : new String[]{"orders", "appointments"}) {
                        for (JsonObject o : rows(b, t, o -> str(o, "userid").equals(str(x, "uid")) && str(o, "server").equals(centre))) {
                            if (since.isEmpty() || str(o, "time").compareTo(since) < 0) since = str(o, "time");
                        }
                    }
                }
                r.addProperty("time", since);
                out.add(r);
            }
            out.sort(Comparator.comparing((JsonObject r) -> str(r, "time")).reversed());
            return list(out, c.num("page", 1), c.num("page_num", 10));
        }));
        b.on("account/ordinary_users_info", c -> boss(b, c, (u) -> {
            String centre = str(u, "member_server");
            JsonObject x = row(b, "users", "uid", c.get("uid"));
            if (x == null || !str(x, "member").equals("0") || !customer(b, x, centre)) return fail("用户不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rows(b, "orders", o -> str(o, "userid").equals(str(x, "uid")) && str(o, "server").equals(centre))) {
                JsonObject r = pick(o, "ordersn");
                JsonArray items = o.getAsJsonArray("items");
                r.addProperty("title", items.size() == 0 ? str(o, "business")
                        : str(items.get(0).getAsJsonObject(), "title") + (items.size() > 1 ? " 等" + items.size() + "件" : ""));
                r.addProperty("money", str(o, "totalPrice"));
                // the time it was paid, or ordered while unpaid
                r.addProperty("newtime", str(o, "newtime").isEmpty() ? str(o, "time") : str(o, "newtime"));
                out.add(r);
            }
            out.sort(Comparator.comparing((JsonObject r) -> str(r, "newtime")).reversed());
            return list(out, c.num("page", 1), c.num("page_num", 10));
        }));

        // ---- local-store applications ----------------------------------------------------------------------------
        // MemberApi's "applications" of type 3 naming the centre. A row in review or refused is reviewed by its a_id; an
        // approved one is the centre's local store, opened and edited by its n_id (the same apply_id).
        b.on("account/nearby_store", c -> boss(b, c, (u) -> {
            String centre = str(u, "member_server");
            List<JsonObject> mine = rows(b, "applications", a -> str(a, "type").equals("3") && str(a, "server").equals(centre));
            if (c.get("num_state").equals("1")) {
                return count((int) mine.stream().filter(a -> str(a, "status").equals("0")).count());
            }
            String state = c.get("state").equals("3") ? "0" : c.get("state");
            String key = c.get("search").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : mine) {
                if (!state.isEmpty() && !str(a, "status").equals(state)) continue;
                if (!key.isEmpty() && !str(a, "name").contains(key) && !str(a, "store_name").contains(key)
                        && !str(a, "mobile").contains(key)) continue;
                JsonObject r = pick(a, "name", "mobile", "store_name", "createtime", "status");
                boolean store = str(a, "status").equals("1");
                r.addProperty("a_id", store ? "" : str(a, "apply_id"));
                r.addProperty("n_id", store ? str(a, "apply_id") : "");
                String st = str(a, "status");
                r.addProperty("status_name", st.equals("1") ? "已通过" : st.equals("-1") ? "已拒绝" : "待审核");
                out.add(r);
            }
            out.sort(Comparator.comparing((JsonObject r) -> str(r, "createtime")).reversed());
            return list(out, c.num("page", 1), c.num("pageNum", 15));
        }));
        b.on("account/nearby_store_info", c -> boss(b, c, (u) -> {
            boolean byStore = c.get("a_id").isEmpty();
            JsonObject a = store(b, byStore ? c.get("n_id") : c.get("a_id"), str(u, "member_server"));
            if (a == null || (byStore && !str(a, "status").equals("1"))) return fail("申请不存在");
            JsonObject r = pick(a, "name", "sex", "mobile", "store_name", "address", "store_type", "brand", "license",
                    "identity_z", "identity_f", "autograph", "createtime");
            // the store itself carries no review state: the screen shows it as the form to edit
            if (!byStore) r.addProperty("status", str(a, "status"));
            r.add("logo", a.has("logo") ? a.get("logo") : new JsonArray());
            r.add("preview", a.has("preview") ? a.get("preview") : new JsonArray());
            JsonArray at = a.has("location") && a.get("location").isJsonArray() ? a.getAsJsonArray("location") : null;
            r.addProperty("location", at == null || at.size() < 2 ? ""
                    : "[\"" + at.get(1).getAsString() + "\",\"" + at.get(0).getAsString() + "\"]");
            return ok(r);
        }));
        b.on("account/member_info_apply_state", c -> boss(b, c, (u) -> {
            JsonObject a = store(b, c.get("a_id"), str(u, "member_server"));
            if (a == null) return fail("申请不存在");
            if (!str(a, "status").equals("0")) return fail("该申请已审核");
            String state = c.get("state");
            if (!state.equals("1") && !state.equals("-1")) return fail("审核状态错误");
            JsonObject member = row(b, "users", "uid", str(a, "userid"));
            if (state.equals("1") && member == null) return fail("申请人不存在");
            a.addProperty("status", state);
            a.addProperty("applytime", str(a, "createtime"));
            a.addProperty("createtime", now()); // shown as the time it was approved or refused
            a.addProperty("checktime", now());
            // An approved applicant whose store fee is paid is a local store now; one who has not paid becomes it
            // when the fee is paid (MemberApi's memberInfoNotify).
            if (state.equals("1") && str(member, "member").equals("0") && !str(member, "store_due").isEmpty()) {
                member.addProperty("member", "4");
                member.addProperty("member_name", "本地建材");
                member.addProperty("server", str(a, "server"));
            }
            return ok("", state.equals("1") ? "审核通过" : "已拒绝");
        }));
        b.on("account/member_info_apply_edit", c -> boss(b, c, (u) -> {
            JsonObject a = store(b, c.get("n_id"), str(u, "member_server"));
            if (a == null || !str(a, "status").equals("1")) return fail("店铺不存在");
            for (String[] k : new String[][]{{"name", "请输入姓名"}, {"store_name", "请输入店铺名"}, {"address", "请输入详细地址"},
                    {"store_type", "请输入店铺分类"}, {"brand", "请输入经营品牌"}}) {
                if (c.get(k[0]).trim().isEmpty()) return fail(k[1]);
            }
            for (String k : new String[]{"name", "store_name", "address", "store_type", "brand", "sex", "license"}) {
                if (!c.get(k).trim().isEmpty()) a.addProperty(k, c.get(k).trim());
            }
            for (String k : new String[]{"preview", "logo"}) {
                JsonArray urls = new JsonArray();
                for (String s : c.get(k).split(",")) if (!s.trim().isEmpty()) urls.add(s.trim());
                a.add(k, urls);
            }
            if (!c.get("location0").isEmpty() && !c.get("location1").isEmpty()) {
                try {
                    new BigDecimal(c.get("location0"));
                    new BigDecimal(c.get("location1"));
                } catch (NumberFormatException e) {
                    return fail("请选择店铺位置");
                }
                JsonArray at = new JsonArray();
                at.add(c.get("location0"));
                at.add(c.get("location1"));
                a.add("location", at);
            }
            a.addProperty("edittime", now());
            return ok("", "修改成功");
        }));

        // ---- demands sent to the centre ----------------------------------------------------------------------------
        b.on("account/server_demand_see", c -> {
            List<JsonObject> mine = rows(b, "appointments", a -> str(a, "type").equals("2") && !c.get("server").isEmpty()
                    && str(a, "server").equals(c.get("server")) && !str(a, "state").equals("-1"));
            if (c.get("num_state").equals("1")) {
                return count((int) mine.stream().filter(a -> ServiceApi.demandState(a).equals("0")).count());
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : mine) {
                JsonObject r = pick(a, "id");
                r.addProperty("name", str(a, "linkName"));
                r.addProperty("mobile", str(a, "linkTell"));
                r.addProperty("add_time", str(a, "time"));
                r.addProperty("state", ServiceApi.demandState(a));
                out.add(r);
            }
            out.sort(Comparator.comparing((JsonObject r) -> Integer.parseInt(str(r, "id"))).reversed());
            return list(out, c.num("page", 1), c.num("pageNum", 10));
        });
        b.on("account/server_demand_see_info", c -> {
            JsonObject a = centreDemand(b, c);
            if (a == null) return fail("需求不存在");
            JsonObject s = row(b, "centres", "title", str(a, "server"));
            JsonObject d = new JsonObject();
            d.addProperty("name", str(a, "linkName"));
            d.addProperty("mobile", str(a, "linkTell"));
            d.addProperty("city", s == null ? "" : str(s, "province") + str(s, "city") + str(s, "district"));
            d.addProperty("address", str(a, "linkaddress"));
            d.addProperty("server_name", ServiceApi.serverName(b, a));
            d.addProperty("add_time", str(a, "time"));
            d.addProperty("demand_info", str(a, "demand_info"));
            d.addProperty("state", ServiceApi.demandState(a));
            d.addProperty("server_remarks", str(a, "server_remarks"));
            d.add("img", a.get("img"));
            return ok(d);
        });
        b.on("account/server_demand_edit", c -> {
            JsonObject a = centreDemand(b, c);
            if (a == null) return fail("需求不存在");
            if (!ServiceApi.demandState(a).equals("0")) return fail("该需求已处理");
            a.addProperty("server_remarks", c.get("demand_info").trim());
            a.addProperty("state", "1");
            return ok("", "处理成功");
        });

        // ---- appointments made into orders -------------------------------------------------------------------------
        b.on("account/make_info", c -> {
            JsonObject u = user(b, c);
            if (u == null || !str(u, "member").equals("3")) return fail("您不是城市总裁");
            String centre = str(u, "member_server");
            List<JsonObject> mine = rows(b, "appointments", a -> str(a, "server").equals(centre) && !str(a, "state").equals("-1"));
            if (c.get("num_state").equals("1")) {
                return count((int) mine.stream().filter(a -> !made(b, a)).count());
            }
            String key = c.get("search");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : mine) {
                if (c.get("state").equals("1") && made(b, a) || c.get("state").equals("2") && !made(b, a)) continue;
                if (!key.isEmpty() && !(str(a, "linkName") + str(a, "linkTell") + str(a, "linkaddress")).contains(key)) continue;
                JsonObject r = pick(a, "id", "linkName", "linkTell", "time");
                r.addProperty("linkAddress", str(a, "linkaddress"));
                r.addProperty("make_status_name", made(b, a) ? "已完成" : "制作订单");
                out.add(r);
            }
            out.sort(Comparator.comparing((JsonObject r) -> Integer.parseInt(str(r, "id"))).reversed());
            return list(out, c.num("page", 1), c.num("pageNum", 20));
        });
        b.on("account/order_make_add", c -> boss(b, c, (u) -> {
            JsonObject m;
            if (!c.get("sn_ordersn").isEmpty()) {
                m = makeOrder(b, c.get("sn_ordersn"), str(u, "member_server"));
                if (m == null) return fail("订单不存在");
            } else {
                JsonObject a = row(b, "appointments", "id", c.get("id"));
                if (a == null || !str(a, "server").equals(str(u, "member_server")) || str(a, "state").equals("-1")) {
                    return fail("预约不存在");
                }
                m = rows(b, "makeOrders", x -> str(x, "appointment").equals(str(a, "id"))).stream().findFirst().orElse(null);
                if (m == null) m = newMakeOrder(b, a);
            }
            if (str(m, "released").equals("1")) return fail("订单已发布，不能修改");
            JsonObject item = new JsonObject();
            String bad = fill(item, c);
            if (bad != null) return fail(bad);
            item.addProperty("id", String.valueOf(b.db.get("makeSerial").getAsInt() + 1));
            b.db.addProperty("makeSerial", b.db.get("makeSerial").getAsInt() + 1);
            m.getAsJsonArray("items").add(item);
            JsonObject out = new JsonObject();
            out.addProperty("sn_ordersn", str(m, "sn_ordersn"));
            return ok(out, "添加成功");
        }));
        b.on("account/order_make_sel", c -> boss(b, c, (u) -> {
            JsonObject m = makeOrder(b, c.get("sn_ordersn"), str(u, "member_server"));
            if (m == null) return fail("订单不存在");
            return ok(selection(m));
        }));
        b.on("account/order_make_edit", c -> boss(b, c, (u) -> {
            JsonObject m = makeOrder(b, c.get("sn_ordersn"), str(u, "member_server"));
            if (m == null) return fail("订单不存在");
            if (str(m, "released").equals("1")) return fail("订单已发布，不能修改");
            JsonObject item = item(m, c.get("id"));
            if (item == null) return fail("产品不存在");
            JsonObject changed = new JsonObject();
            String bad = fill(changed, c);
            if (bad != null) return fail(bad);
            for (String k : changed.keySet()) item.add(k, changed.get(k));
            return ok("", "修改成功");
        }));
        b.on("account/order_make_del", c -> boss(b, c, (u) -> {
            JsonObject m = makeOrder(b, c.get("sn_ordersn"), str(u, "member_server"));
            if (m == null) return fail("订单不存在");
            if (str(m, "released").equals("1")) return fail("订单已发布，不能修改");
            JsonObject item = item(m, c.get("id"));
            if (item == null) return fail("产品不存在");
            m.getAsJsonArray("items").remove(item);
            return ok("", "删除成功");
        }));
        b.on("account/order_make_release", c -> boss(b, c, (u) -> {
            JsonObject m = makeOrder(b, c.get("sn_ordersn"), str(u, "member_server"));
            if (m == null) return fail("订单不存在");
            if (str(m, "released").equals("1")) return fail("订单已发布");
            if (m.getAsJsonArray("items").size() == 0) return fail("请先添加产品");
            BigDecimal total = total(m, "moneys");
            BigDecimal off;
            try {
                off = c.get("concessional").trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(c.get("concessional").trim());
            } catch (NumberFormatException e) {
                return fail("优惠金额格式错误");
            }
            if (off.signum() < 0 || off.compareTo(total) > 0) return fail("优惠金额不能大于订单金额");
            m.addProperty("deposit", c.get("deposit").equals("1") ? "1" : "0");
            m.addProperty("concessional", fmt(off));
            m.addProperty("released", "1");
            release(b, m, total, off);
            JsonObject a = row(b, "appointments", "id", str(m, "appointment"));
            if (a != null && str(a, "state").equals("0")) a.addProperty("state", "1"); // the centre has taken it up
            step(m, "已下单", "服务中心已发布订单，等待客户付款");
            return ok("", "发布成功");
        }));

        // ---- the centre's orders -----------------------------------------------------------------------------------
        // The customers' orders at the centre ("orders" with its server: from the cart, or released made-to-measure
        // orders) and its made-to-measure orders not yet released ("makeOrders", still editable). Pay state: 1 unpaid,
        // 2 deposit paid (balance due), 3 paid in full. Status steps the boss adds go into the order's schedule,
        // which the buyer's order status screen shows. Texts sent to customers are kept in "orderSms" {ordersn,
        // mobile, state, text, time}.
        b.on("account/order_info", c -> boss(b, c, (u) -> {
            String centre = str(u, "member_server");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : rows(b, "orders", o -> str(o, "server").equals(centre))) {
                JsonObject a = o.getAsJsonObject("address");
                JsonObject r = new JsonObject();
                r.addProperty("sn_ordersn", str(o, "ordersn"));
                r.addProperty("name", str(a, "name"));
                r.addProperty("mobile", str(a, "mobile"));
                r.addProperty("address", str(a, "city") + str(a, "address"));
                List<String> t = new ArrayList<>();
                for (JsonElement e : o.getAsJsonArray("items")) t.add(str(e.getAsJsonObject(), "title"));
                r.addProperty("title", String.join("、", t));
                r.addProperty("price", str(o, "totalPrice"));
                r.addProperty("time", str(o, "time"));
                r.addProperty("status", paidState(o));
                r.addProperty("device_type", 0);
                all.add(r);
            }
            for (JsonObject m : rows(b, "makeOrders", m -> str(m, "server").equals(centre) && !str(m, "released").equals("1"))) {
                JsonObject r = pick(m, "sn_ordersn", "time");
                r.addProperty("name", str(m, "linkName"));
                r.addProperty("mobile", str(m, "linkTell"));
                r.addProperty("address", str(m, "linkaddress"));
                r.addProperty("title", titles(m));
                r.addProperty("price", fmt(total(m, "moneys").subtract(money(str(m, "concessional")))));
                r.addProperty("status", 1);
                r.addProperty("device_type", 1);
                all.add(r);
            }
            String state = c.get("state");
            String key = c.get("search").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : all) {
                if (!state.isEmpty() && !state.equals(str(r, "status"))) continue;
                if (!key.isEmpty() && !(str(r, "sn_ordersn") + str(r, "name") + str(r, "mobile") + str(r, "title")).contains(key)) continue;
                out.add(r);
            }
            out.sort(Comparator.comparing((JsonObject r) -> str(r, "time")).reversed());
            return list(out, c.num("page", 1), c.num("pageNum", 15));
        }));
        b.on("account/order_info_one", c -> boss(b, c, (u) -> {
            JsonObject o = centreOrder(b, c.get("sn_ordersn"), str(u, "member_server"));
            JsonObject m = makeOrder(b, c.get("sn_ordersn"), str(u, "member_server"));
            if (o == null && m == null) return fail("订单不存在");
            JsonObject r = m != null ? info(b, m) : orderInfo(b, o);
            r.remove("remark"); // no message: the app shows "暂无留言"
            if (o != null) {
                JsonArray steps = o.getAsJsonArray("schedule");
                JsonObject last = steps.get(steps.size() - 1).getAsJsonObject();
                r.addProperty("receipt_title", str(last, "title"));
                r.addProperty("receipt_content", str(last, "content"));
                r.addProperty("receipt_time", str(last, "time"));
                String paid = String.valueOf(paidState(o));
                r.addProperty("state", paid);
                r.addProperty("order_state", paid);
                r.addProperty("is_sms", str(o.getAsJsonObject("address"), "mobile").isEmpty() ? "0" : "1");
                r.addProperty("payment", str(o, "pay"));
                if (!str(o, "remark").isEmpty()) r.addProperty("remark", str(o, "remark"));
            }
            return ok(r);
        }));
        b.on("account/sms_info.html", c -> {
            JsonObject o = row(b, "orders", "ordersn", c.get("sn"));
            if (o == null || str(o, "server").isEmpty()) return fail("订单不存在");
            String state = c.get("state");
            if (!state.equals("1") && !state.equals("2")) return fail("短信类型错误");
            int paid = paidState(o);
            if (state.equals("1") && paid != 1) return fail("订单已付款，无需提醒");
            if (state.equals("2") && paid == 1) return fail("订单尚未付款");
            String mobile = str(o.getAsJsonObject("address"), "mobile");
            if (mobile.isEmpty()) return fail("客户没有留手机号");
            JsonObject sms = new JsonObject();
            sms.addProperty("ordersn", str(o, "ordersn"));
            sms.addProperty("mobile", mobile);
            sms.addProperty("state", state);
            sms.addProperty("text", state.equals("1") ? "您的订单" + str(o, "ordersn") + "尚未付款，请尽快完成支付"
                    : "您的订单" + str(o, "ordersn") + "已收到付款，已为您下单生产");
            sms.addProperty("time", now());
            table(b, "orderSms").add(sms);
            Backend.log("sms to " + mobile + ": " + str(sms, "text"));
            return ok("", "短信已发送");
        });
        b.on("account/order_logistics", c -> boss(b, c, (u) -> {
            JsonObject o = centreOrder(b, c.get("sn_ordersn"), str(u, "member_server"));
            if (o == null) {
                if (makeOrder(b, c.get("sn_ordersn"), str(u, "member_server")) == null) return fail("订单不存在");
                return c.get("state").equals("2") ? fail("订单尚未发布") : ok(new JsonArray());
            }
            if (c.get("state").equals("2")) {
                String title = c.get("title");
                if (title.isEmpty()) return fail("请先选择订单状态");
                if (!List.of(STEPS).contains(title)) return fail("订单状态错误");
                if (c.get("content").trim().isEmpty()) return fail("请输入状态描述内容");
                if (title.equals("商家已发货")) {
                    if (str(o, "status").equals("1")) return fail("订单尚未付款，不能发货");
                    if (str(o, "deposit").equals("2")) return fail("尾款尚未付清，不能发货");
                    if (str(o, "status").equals("2")) {
                        JsonObject centre = row(b, "centres", "title", str(o, "server"));
                        JsonObject logistics = new JsonObject();
                        logistics.addProperty("state", "1");
                        logistics.addProperty("name", centre == null ? "" : str(centre, "name"));
                        logistics.addProperty("mobile", centre == null ? "" : str(centre, "mobile"));
                        logistics.addProperty("time", now());
                        o.add("logisticsInfo", logistics);
                        o.addProperty("status", "3");
                    }
                }
                OrderApi.step(o, title, c.get("content").trim() + (c.get("time").isEmpty() ? "" : "，预计送达：" + c.get("time")));
                return ok("", "添加成功");
            }
            JsonArray out = new JsonArray();
            JsonArray steps = o.getAsJsonArray("schedule");
            for (int i = steps.size() - 1; i >= 0; i--) { // the latest first
                JsonObject s = steps.get(i).getAsJsonObject();
                JsonObject r = pick(s, "title", "time");
                r.addProperty("content", str(s, "title") + "：" + str(s, "content"));
                out.add(r);
            }
            return ok(out);
        }));
    }

    // ---- the centre's orders ---------------------------------------------------------------------------------------

    /** The production and shipping steps the boss may set (EditOrderStateActivity's list). */
    static final String[] STEPS = {"已下生产任务单", "厂家重新编辑订单", "厂商已接单", "已生产完成准备发货", "商家已发货", "交易已完成"};

    /** The customer's order at the centre with that number, or null. */
    static JsonObject centreOrder(Backend b, String sn, String centre) {
        JsonObject o = row(b, "orders", "ordersn", sn);
        return o != null && !centre.isEmpty() && str(o, "server").equals(centre) ? o : null;
    }

    /** 1 unpaid, 2 deposit paid and balance due, 3 paid in full. */
    static int paidState(JsonObject o) {
        if (str(o, "status").equals("1")) return 1;
        return str(o, "deposit").equals("2") ? 2 : 3;
    }

    /** A cart or buy-now order as order_info_one reads it: one goods row per configured row of its items. */
    static JsonObject orderInfo(Backend b, JsonObject o) {
        JsonObject centre = row(b, "centres", "title", str(o, "server"));
        JsonObject a = o.getAsJsonObject("address");
        JsonObject r = new JsonObject();
        r.addProperty("business_name", str(o, "business"));
        r.addProperty("business_genre", "品牌厂家");
        r.addProperty("business_logo", str(o, "logo"));
        r.addProperty("business_city", centre == null ? "" : str(centre, "province") + str(centre, "city"));
        r.addProperty("server_name", centre == null ? "" : str(centre, "server_name"));
        r.addProperty("server", str(o, "server"));
        r.addProperty("server_mobile", centre == null ? "" : str(centre, "mobile"));
        r.addProperty("server_address", centre == null ? "" : str(centre, "address"));
        r.addProperty("user_name", str(a, "name"));
        r.addProperty("user_mobile", str(a, "mobile"));
        r.addProperty("user_address", str(a, "city") + str(a, "address"));
        r.addProperty("sn_ordersn", str(o, "ordersn"));
        r.addProperty("time", str(o, "time"));
        r.addProperty("z_num", str(o, "totalNum"));
        r.addProperty("z_installation_fee", str(o, "installation_fee"));
        r.addProperty("z_logistics_fee", str(o, "logistics_fee"));
        r.addProperty("z_insurance", str(o, "insurance"));
        r.addProperty("z_concessional", str(o, "concessional"));
        r.addProperty("z_price", str(o, "totalPrice"));
        JsonArray goods = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            List<JsonObject> configured = new ArrayList<>();
            for (String part : new String[]{"size", "option"}) {
                for (JsonElement x : item.getAsJsonArray(part)) {
                    if (x.getAsJsonObject().has("aboutSize")) configured.add(x.getAsJsonObject());
                }
            }
            for (JsonObject row : configured) {
                JsonObject about = row.getAsJsonObject("aboutSize");
                JsonObject option = new JsonObject();
                for (String k : row.keySet()) {
                    if (k.equals("aboutSize") || !row.get(k).isJsonObject()) continue;
                    option.add(k, pick(row.getAsJsonObject(k), "name"));
                }
                JsonObject g = new JsonObject();
                g.addProperty("id", String.valueOf(goods.size() + 1));
                g.addProperty("goods_name", str(item, "title"));
                g.add("option", option);
                g.addProperty("size", str(about, "size"));
                g.addProperty("num", str(about, "num"));
                g.addProperty("price", str(about, "price"));
                g.addProperty("installation_fee", "0.00");
                g.addProperty("logistics_fee", "0.00");
                int unit = List.of(UNITS).indexOf(str(item, "unit"));
                g.addProperty("company", unit > 0 ? String.valueOf(unit) : "");
                g.addProperty("price_company", str(item, "unit"));
                g.addProperty("Madness", str(about, "num"));
                g.addProperty("moneys", str(about, "moneys"));
                g.addProperty("img_src", str(item, "preview"));
                goods.add(g);
            }
        }
        r.add("goods_info", goods);
        return r;
    }

    // ---- the caller ------------------------------------------------------------------------------------------------

    interface BossRoute {
        JsonObject handle(JsonObject boss) throws Exception;
    }

    /** Runs the route for a logged-in city boss with a centre, else answers why not. */
    static JsonObject boss(Backend b, Backend.Call c, BossRoute route) throws Exception {
        JsonObject u = user(b, c);
        if (u == null) return fail("请先登录");
        if (!str(u, "member").equals("3") || str(u, "member_server").isEmpty()) return fail("您不是城市总裁");
        return route.handle(u);
    }

    // ---- members ---------------------------------------------------------------------------------------------------

    /** The application's fields of work (sent as one text, comma-separated) as a list. */
    static JsonArray fields(JsonObject a) {
        JsonArray out = new JsonArray();
        for (String f : str(a, "field").split("[,，、]")) if (!f.trim().isEmpty()) out.add(f.trim());
        return out;
    }

    static String statusName(String status) {
        return status.equals("1") ? "已通过" : status.equals("-1") ? "未通过" : "待审核";
    }

    /** The centre's city-owner or worker application with that id. */
    static JsonObject application(Backend b, String id, String centre) {
        JsonObject a = row(b, "applications", "apply_id", id);
        return a != null && str(a, "server").equals(centre) && !str(a, "type").equals("3") && !str(a, "type").equals("4") ? a : null;
    }

    /** The approved application of a member of the centre. */
    static JsonObject approved(Backend b, String uid, String centre) {
        for (JsonObject a : rows(b, "applications", a -> str(a, "userid").equals(uid) && str(a, "status").equals("1"))) {
            if (application(b, str(a, "apply_id"), centre) != null) return a;
        }
        return null;
    }

    /** The centre's local-store application with that id. */
    static JsonObject store(Backend b, String id, String centre) {
        JsonObject a = row(b, "applications", "apply_id", id);
        return a != null && str(a, "type").equals("3") && str(a, "server").equals(centre) ? a : null;
    }

    static List<JsonObject> bound(Backend b, JsonObject member) {
        return member == null ? new ArrayList<>() : rows(b, "users", x -> str(x, "invite").equals(str(member, "uid")));
    }

    static List<JsonObject> income(Backend b, JsonObject member) {
        return member == null ? new ArrayList<>() : rows(b, "memberIncome", i -> str(i, "uid").equals(str(member, "uid")));
    }

    /** Sales this month of the users bound to a city shop owner. */
    static BigDecimal monthSales(Backend b, JsonObject member) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject i : income(b, member)) if (str(i, "time").startsWith(month)) sum = sum.add(money(str(i, "saleroom")));
        return sum;
    }

    /** A worker's finished (settled) jobs. */
    static List<JsonObject> services(Backend b, JsonObject member) {
        return member == null ? new ArrayList<>()
                : rows(b, "deliveries", d -> str(d, "worker").equals(str(member, "uid")) && str(d, "status").equals("3"));
    }

    static BigDecimal serviceMoney(Backend b, JsonObject member) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject d : services(b, member)) sum = sum.add(money(str(d, "price")));
        return sum;
    }

    /** An ordinary user is the centre's when it ordered or booked there. */
    static boolean customer(Backend b, JsonObject x, String centre) {
        String uid = str(x, "uid");
        return str(x, "server").equals(centre)
                || !rows(b, "orders", o -> str(o, "userid").equals(uid) && str(o, "server").equals(centre)).isEmpty()
                || !rows(b, "appointments", a -> str(a, "userid").equals(uid) && str(a, "server").equals(centre)).isEmpty();
    }

    static BigDecimal spent(Backend b, JsonObject x, String centre) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : rows(b, "orders", o -> str(o, "userid").equals(str(x, "uid")) && str(o, "server").equals(centre))) {
            sum = sum.add(money(str(o, "paid")));
        }
        return sum;
    }

    // ---- demands ---------------------------------------------------------------------------------------------------

    static JsonObject centreDemand(Backend b, Backend.Call c) {
        JsonObject a = row(b, "appointments", "id", c.get("id"));
        return a != null && str(a, "type").equals("2") && !c.get("server").isEmpty() && str(a, "server").equals(c.get("server"))
                && !str(a, "state").equals("-1") ? a : null;
    }

    // ---- made-to-measure orders ------------------------------------------------------------------------------------

    static boolean made(Backend b, JsonObject a) {
        return !rows(b, "makeOrders", m -> str(m, "appointment").equals(str(a, "id")) && str(m, "released").equals("1")).isEmpty();
    }

    static JsonObject makeOrder(Backend b, String sn, String centre) {
        JsonObject m = row(b, "makeOrders", "sn_ordersn", sn);
        return m != null && str(m, "server").equals(centre) ? m : null;
    }

    static JsonObject newMakeOrder(Backend b, JsonObject a) {
        JsonObject m = new JsonObject();
        m.addProperty("sn_ordersn", "DZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + str(a, "id"));
        m.addProperty("appointment", str(a, "id"));
        m.addProperty("server", str(a, "server"));
        m.addProperty("userid", str(a, "userid"));
        m.addProperty("linkName", str(a, "linkName"));
        m.addProperty("linkTell", str(a, "linkTell"));
        m.addProperty("linkaddress", str(a, "linkaddress"));
        m.addProperty("deposit", "0");
        m.addProperty("concessional", "0.00");
        m.addProperty("released", "0");
        m.addProperty("is_sms", "1");
        m.addProperty("time", now());
        m.add("items", new JsonArray());
        m.add("logistics", new JsonArray());
        m.add("sms", new JsonArray());
        table(b, "makeOrders").add(m);
        return m;
    }

    static JsonObject item(JsonObject m, String id) {
        for (JsonElement e : m.getAsJsonArray("items")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** Copies the sent item fields into the item; returns what is wrong with them, or null. */
    static String fill(JsonObject item, Backend.Call c) {
        if (c.get("title").trim().isEmpty()) return "请先输入产品名称";
        if (!c.get("company").matches("[1-6]")) return "请先选择门的类型";
        String[] size = c.get("size").split("-", -1);
        if (size.length != 3) return "请输入尺寸";
        try {
            for (String s : size) new BigDecimal(s.trim());
            for (String k : new String[]{"num", "price", "installation_fee", "logistics_fee"}) {
                if (new BigDecimal(c.get(k).trim()).signum() < 0) return "金额不能为负数";
            }
            if (new BigDecimal(c.get("num").trim()).signum() <= 0) return "请修改购买数量";
            for (String k : new String[]{"range", "exceed"}) if (!c.get(k).trim().isEmpty()) new BigDecimal(c.get(k).trim());
        } catch (NumberFormatException e) {
            return "请输入正确的数字";
        }
        for (String k : new String[]{"title", "option", "option1", "num", "price", "installation_fee", "logistics_fee",
                "company", "range", "exceed", "img_src", "size"}) {
            item.addProperty(k, c.get(k).trim());
        }
        return null;
    }

    /** The quantity an item is priced by: pieces, or square metres (at least range) or metres of frame (sizes in mm). */
    static BigDecimal quantity(JsonObject item) {
        BigDecimal num = money(str(item, "num"));
        String[] s = str(item, "size").split("-", -1);
        BigDecimal h = money(s[0]).movePointLeft(3);
        BigDecimal w = money(s[1]).movePointLeft(3);
        BigDecimal range = str(item, "range").isEmpty() ? BigDecimal.ZERO : money(str(item, "range"));
        BigDecimal per;
        switch (str(item, "company")) {
            case "2": per = h.multiply(w).max(range); break;
            case "3": per = h; break;
            case "4": per = h.multiply(BigDecimal.valueOf(2)).add(w); break;
            case "5": per = h.add(w).multiply(BigDecimal.valueOf(2)); break;
            default: per = BigDecimal.ONE;
        }
        return num.multiply(per).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal moneys(JsonObject item) {
        return quantity(item).multiply(money(str(item, "price")).add(money(str(item, "installation_fee")))
                .add(money(str(item, "logistics_fee")))).setScale(2, RoundingMode.HALF_UP);
    }

    /** The item as the app reads it, with its computed quantity and money. */
    static JsonObject shown(JsonObject m, JsonObject item) {
        JsonObject r = item.deepCopy();
        r.addProperty("sn_ordersn", str(m, "sn_ordersn"));
        r.addProperty("ordersn", str(m, "sn_ordersn"));
        r.addProperty("productid", "");
        JsonObject option = new JsonObject();
        String[] names = str(item, "option").split(",");
        String[] values = str(item, "option1").split(",");
        for (int i = 0; i < names.length; i++) {
            if (names[i].trim().isEmpty()) continue;
            JsonObject v = new JsonObject();
            v.addProperty("name", i < values.length ? values[i].trim() : "");
            option.add(names[i].trim(), v);
        }
        r.add("option", option);
        r.addProperty("tagNum", str(item, "option").isEmpty() ? "0" : String.valueOf(str(item, "option").split(",").length));
        r.addProperty("installation_fee_remark", "");
        r.addProperty("logistics_fee_remark", "");
        r.addProperty("Madness", quantity(item).stripTrailingZeros().toPlainString());
        r.addProperty("price_company", UNITS[Integer.parseInt(str(item, "company"))]);
        r.addProperty("moneys", fmt(moneys(item)));
        return r;
    }

    static BigDecimal total(JsonObject m, String what) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : m.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            switch (what) {
                case "num": sum = sum.add(money(str(i, "num"))); break;
                case "moneys": sum = sum.add(moneys(i)); break;
                default: sum = sum.add(quantity(i).multiply(money(str(i, what))));
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    static JsonObject selection(JsonObject m) {
        JsonObject order = new JsonObject();
        order.addProperty("num_s", total(m, "num").stripTrailingZeros().toPlainString());
        order.addProperty("installation_fee_s", fmt(total(m, "installation_fee")));
        order.addProperty("logistics_fee_s", fmt(total(m, "logistics_fee")));
        order.addProperty("price_s", fmt(total(m, "moneys")));
        order.addProperty("deposit", str(m, "deposit"));
        order.addProperty("concessional", str(m, "concessional"));
        JsonArray detail = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("items")) {
            JsonObject s = shown(m, e.getAsJsonObject());
            s.addProperty("size", str(s, "size").replace("-", "*")); // read back as high*wide*thick
            detail.add(s);
        }
        JsonObject out = new JsonObject();
        out.add("order", order);
        out.add("orders_detail", detail);
        return out;
    }

    static String titles(JsonObject m) {
        List<String> t = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("items")) t.add(str(e.getAsJsonObject(), "title"));
        return String.join("、", t);
    }

    static JsonObject step(JsonObject m, String title, String content) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("content", content);
        s.addProperty("time", now());
        m.getAsJsonArray("logistics").add(s);
        return s;
    }

    /** Makes the released order the customer's order in "orders", payable in full or with a deposit first. */
    static void release(Backend b, JsonObject m, BigDecimal total, BigDecimal off) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject about = new JsonObject();
            about.addProperty("size", str(i, "size").replace("-", "*")); // the order sheets show size×num
            about.addProperty("num", str(i, "num"));
            about.addProperty("allPrice", fmt(moneys(i).divide(money(str(i, "num")), 2, RoundingMode.HALF_UP)));
            about.addProperty("price", str(about, "allPrice"));
            about.addProperty("moneys", fmt(moneys(i)));
            JsonObject opt = new JsonObject();
            opt.add("aboutSize", about);
            JsonArray option = new JsonArray();
            option.add(opt);
            JsonObject item = new JsonObject();
            item.addProperty("productid", "");
            item.addProperty("title", str(i, "title"));
            item.addProperty("preview", str(i, "img_src"));
            item.addProperty("unit", UNITS[Integer.parseInt(str(i, "company"))]);
            item.add("option", option);
            item.add("size", new JsonArray());
            item.addProperty("totalNum", str(i, "num"));
            item.addProperty("totalPrice", fmt(moneys(i)));
            items.add(item);
        }
        JsonObject address = new JsonObject();
        address.addProperty("name", str(m, "linkName"));
        address.addProperty("mobile", str(m, "linkTell"));
        address.addProperty("city", "");
        address.addProperty("address", str(m, "linkaddress"));
        JsonObject o = OrderApi.newOrder(b, str(m, "userid"), "", items, address, str(m, "server"), "", null);
        String sn = str(m, "sn_ordersn");
        o.addProperty("ordersn", sn);
        for (JsonElement e : o.getAsJsonArray("items")) e.getAsJsonObject().addProperty("ordersn", sn);
        JsonObject centre = row(b, "centres", "title", str(m, "server"));
        o.addProperty("business", centre == null ? str(m, "server") : str(centre, "server_name"));
        o.addProperty("logo", centre == null ? "" : str(centre, "cover"));
        o.addProperty("price", fmt(total(m, "price")));
        o.addProperty("installation_fee", fmt(total(m, "installation_fee")));
        o.addProperty("logistics_fee", fmt(total(m, "logistics_fee")));
        BigDecimal due = total.subtract(off);
        o.addProperty("concessional", fmt(off));
        o.addProperty("totalPrice", fmt(due));
        if (str(m, "deposit").equals("1")) {
            o.addProperty("deposit", "1");
            o.addProperty("allPrice", fmt(due.multiply(money(b.db.get("makeDepositRate").getAsString())).setScale(2, RoundingMode.HALF_UP)));
        } else {
            o.addProperty("deposit", "0");
            o.addProperty("allPrice", fmt(due));
        }
    }

    /** 1 unpaid (or not released), 2 deposit paid, 3 paid in full: from the customer's order. */
    static int payState(Backend b, JsonObject m) {
        JsonObject o = row(b, "orders", "ordersn", str(m, "sn_ordersn"));
        return o == null ? 1 : paidState(o);
    }

    static JsonObject info(Backend b, JsonObject m) {
        JsonObject o = row(b, "orders", "ordersn", str(m, "sn_ordersn"));
        JsonObject centre = row(b, "centres", "title", str(m, "server"));
        JsonObject r = new JsonObject();
        r.addProperty("business_name", centre == null ? "" : str(centre, "server_name"));
        r.addProperty("business_genre", "全屋定制");
        r.addProperty("business_logo", centre == null ? "" : str(centre, "cover"));
        r.addProperty("business_city", centre == null ? "" : str(centre, "province") + str(centre, "city"));
        r.addProperty("server_name", centre == null ? "" : str(centre, "server_name"));
        r.addProperty("server", str(m, "server"));
        r.addProperty("server_mobile", centre == null ? "" : str(centre, "mobile"));
        r.addProperty("server_address", centre == null ? "" : str(centre, "address"));
        int pay = payState(b, m);
        r.addProperty("state", String.valueOf(pay));
        r.addProperty("is_sms", str(m, "released").equals("1") ? "1" : "0");
        r.addProperty("order_state", String.valueOf(pay));
        JsonArray steps = m.getAsJsonArray("logistics");
        JsonObject last = steps.size() == 0 ? null : steps.get(steps.size() - 1).getAsJsonObject();
        r.addProperty("receipt_title", last == null ? "待发布" : str(last, "title"));
        r.addProperty("receipt_content", last == null ? "订单尚未发布" : str(last, "content"));
        r.addProperty("receipt_time", last == null ? str(m, "time") : str(last, "time"));
        r.addProperty("user_name", str(m, "linkName"));
        r.addProperty("user_mobile", str(m, "linkTell"));
        r.addProperty("user_address", str(m, "linkaddress"));
        r.addProperty("sn_ordersn", str(m, "sn_ordersn"));
        r.addProperty("time", str(m, "time"));
        r.addProperty("payment", o == null || str(o, "status").equals("1") ? "未支付" : str(o, "pay"));
        r.addProperty("z_num", total(m, "num").stripTrailingZeros().toPlainString());
        r.addProperty("z_installation_fee", fmt(total(m, "installation_fee")));
        r.addProperty("z_logistics_fee", fmt(total(m, "logistics_fee")));
        r.addProperty("z_insurance", "0.00");
        r.addProperty("z_concessional", str(m, "concessional"));
        r.addProperty("z_price", fmt(total(m, "moneys").subtract(money(str(m, "concessional")))));
        r.addProperty("remark", o == null ? "" : str(o, "remark"));
        JsonArray goods = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("items")) {
            JsonObject s = shown(m, e.getAsJsonObject());
            s.addProperty("goods_name", str(s, "title"));
            goods.add(s);
        }
        r.add("goods_info", goods);
        return r;
    }

    // ---- replies ---------------------------------------------------------------------------------------------------

    static JsonObject count(int n) {
        JsonObject d = new JsonObject();
        d.addProperty("num_state", String.valueOf(n));
        return ok(d);
    }

    static JsonObject list(List<JsonObject> all, int page, int size) {
        JsonObject d = new JsonObject();
        d.add("data", Apis.array(page(all, page, size)));
        d.addProperty("page", page);
        d.addProperty("pages", pages(all.size(), size));
        return ok(d);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
