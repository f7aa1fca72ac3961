// Part of the backend stand-in: service centres, appointments, demands and messages. Cities and their districts,
// the service centres (code = title, place, goods, categories, showroom pictures) come from data-service.json. A centre
// is picked by area or by distance from the point the app sends (its "lat" carries the longitude, "lng" the
// latitude). An appointment (type 0, at a shop) or a demand (type 2) is one row of "appointments", kept unpaid
// until a payment confirms it (the pay stand-ins never do); the user lists it by state, cancels it while no centre
// has taken it, and edits or deletes a pending demand.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ServiceApi {

    private ServiceApi() {
    }

    /** The deposit an appointment or a demand is paid with. */
    static final String DEPOSIT = "100.00";

    static void register(Backend b) {
        Apis.load(b, "data-service.json");

        // ---- cities ----------------------------------------------------------------------------------------------
        b.on("account/getCity", c -> {
            JsonArray names = new JsonArray();
            for (JsonObject city : rows(b, "cities", x -> true)) {
                if (!c.get("city").isEmpty()) {
                    if (same(str(city, "city"), c.get("city"))) city.getAsJsonArray("districts").forEach(names::add);
                } else if (str(city, "city").contains(c.get("keyword"))) {
                    names.add(str(city, "city"));
                }
            }
            return ok(names);
        });
        b.on("user/get_city", c -> {
            String key = c.get("keyword");
            JsonArray found = new JsonArray();
            for (JsonObject city : rows(b, "cities", x -> true)) {
                if (str(city, "city").contains(key) || str(city, "province").contains(key)) found.add(str(city, "city"));
                for (JsonElement d : city.getAsJsonArray("districts")) {
                    if (d.getAsString().contains(key)) found.add(str(city, "city") + "-" + d.getAsString());
                }
            }
            return ok(found);
        });

        // ---- service centres -------------------------------------------------------------------------------------
        b.on("user/get_server", c -> {
            String[] part = c.get("city").split("-", 2);
            String district = part.length > 1 ? part[1] : "";
            JsonObject out = new JsonObject();
            out.add("city", choices(rows(b, "centres", s -> inCity(s, part[0]))));
            out.add("area", choices(rows(b, "centres", s -> inCity(s, part[0]) && same(str(s, "district"), district))));
            return ok(out);
        });
        b.on("account/areaServer", c -> {
            String area = c.get("city");
            List<JsonObject> found = rows(b, "centres", s -> area.contains(strip(str(s, "district")))
                    && (area.contains(strip(str(s, "city"))) || same(area, str(s, "district"))));
            if (found.isEmpty()) found = rows(b, "centres", s -> area.contains(strip(str(s, "city"))));
            JsonObject data = new JsonObject();
            if (!found.isEmpty()) data.add("row", pick(found.get(0), "title", "server_name", "address", "mobile"));
            return ok(data);
        });
        b.on("account/server_url", c -> {
            List<JsonObject> found = rows(b, "centres", s -> c.get("city").contains(strip(str(s, "city"))));
            JsonObject data = new JsonObject();
            if (found.isEmpty()) { // no centre in the city: a row with an empty name and no place
                JsonObject none = new JsonObject();
                for (String k : new String[]{"title", "server_name", "mobile"}) none.addProperty(k, "");
                data.add("row", none);
                return ok(data);
            }
            JsonObject s = nearest(found, c);
            JsonObject r = pick(s, "title", "server_name", "name", "address", "mobile", "cover", "location");
            r.addProperty("dis", String.valueOf(Math.round(distance(s, c))));
            r.addProperty("follow", String.valueOf(followers(b, str(s, "title")).size()));
            r.addProperty("follow_state", followers(b, str(s, "title")).contains(c.user()) ? "1" : "0");
            data.add("row", r);
            return ok(data);
        });
        b.on("account/getServerList", c -> {
            List<JsonObject> all = rows(b, "centres", s -> true);
            all.sort(Comparator.comparingDouble(s -> distance(s, c)));
            JsonArray contents = new JsonArray();
            for (JsonObject s : all) {
                JsonObject r = new JsonObject();
                r.addProperty("server", str(s, "title"));
                r.addProperty("title", str(s, "server_name"));
                r.addProperty("address", str(s, "address"));
                r.addProperty("dis", String.format(Locale.ROOT, "%.2f", distance(s, c) / 1000));
                contents.add(r);
            }
            JsonObject data = new JsonObject();
            data.add("contents", contents);
            return ok(data);
        });
        b.on("account/server_goods", c -> {
            JsonObject s = centreOf(b, c.get("city"));
            List<JsonObject> goods = new ArrayList<>();
            if (s != null) {
                for (JsonElement e : s.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    JsonObject p = row(b, "products", "productid", str(g, "productid"));
                    if (p != null && goodsMatch(g, p, c)) goods.add(p);
                }
            }
            int size = c.num("pageNum", 10);
            int page = c.num("page", 1);
            JsonArray items = new JsonArray();
            for (JsonObject p : page(goods, page, size)) {
                JsonObject t = pick(p, "title", "preview", "salePrice", "marketPrice", "special", "ticket");
                t.addProperty("uid", str(p, "productid"));
                items.add(t);
            }
            JsonObject data = new JsonObject();
            data.add("data", items);
            data.addProperty("page", page);
            data.addProperty("pages", pages(goods.size(), size));
            return ok(data);
        });
        b.on("account/getClassify", c -> {
            JsonObject s = row(b, "centres", "title", c.get("server"));
            if (s == null) s = centreOf(b, c.get("city"));
            return s == null ? ok(new JsonArray()) : ok(s.getAsJsonArray("classify"));
        });
        b.on("account/server_imgs", c -> {
            JsonObject s = centreOf(b, c.get("city"));
            return s == null ? ok(new JsonArray()) : ok(s.getAsJsonArray("images"));
        });

        // ---- appointments and demands ----------------------------------------------------------------------------
        b.on("account/appointment", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonObject s = row(b, "centres", "title", c.get("server"));
            if (s == null) return fail("请选择服务中心");
            if (!c.get("payment").equals("wechat") && !c.get("payment").equals("wechat_qrcode")) return fail("请选择支付方式");
            if (c.get("linktell").isEmpty()) return fail("请填写联系方式");
            String type = c.get("type").equals("0") ? "0" : "2";
            JsonObject shop = type.equals("0") ? row(b, "brands", "id", c.get("makeid")) : null;
            if (type.equals("0") && shop == null) return fail("预约的店铺不存在");
            JsonObject a = new JsonObject();
            a.addProperty("id", String.valueOf(nextId(b)));
            a.addProperty("sn", "YY" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + a.get("id").getAsString());
            a.addProperty("userid", str(u, "uid"));
            a.addProperty("type", type);
            a.addProperty("makeid", type.equals("0") ? c.get("makeid") : "");
            a.addProperty("make", shop != null ? str(shop, "title") : str(s, "server_name"));
            a.addProperty("image", shop != null ? str(shop, "logo") : str(s, "cover"));
            a.addProperty("server", str(s, "title"));
            a.addProperty("linkName", c.get("linkname"));
            a.addProperty("linkTell", c.get("linktell"));
            a.addProperty("linkaddress", c.get("linkaddress"));
            a.addProperty("time", now());
            a.addProperty("price", DEPOSIT);
            a.addProperty("payment", c.get("payment"));
            a.addProperty("paid", "0");
            a.addProperty("state", "0");
            a.addProperty("demand_info", "");
            a.add("img", new JsonArray());
            a.addProperty("server_remarks", "");
            table(b, "appointments").add(a);
            JsonObject payment = new JsonObject(); // the deposit's, paid when the provider reports it (CartApi)
            payment.addProperty("prepayid", "prepay_" + str(a, "sn"));
            payment.addProperty("appointment", str(a, "sn"));
            payment.add("ordersn", new JsonArray());
            payment.addProperty("state", "0");
            table(b, "payments").add(payment);
            JsonObject data = new JsonObject();
            if (c.get("payment").equals("wechat")) {
                JsonObject key = new JsonObject();
                key.addProperty("appid", "YOUR_WECHAT_APP_ID");
                key.addProperty("partnerid", "PARTNER_ID_PLACEHOLDER");
                key.addProperty("prepayid", "prepay_" + str(a, "sn"));
                key.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                key.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign here is the upper-case MD5 of the appointment number followed by the
                // nonce. WeChat Pay instead signs all the request fields, sorted by name, together
                // with the merchant's key. Its app pay request also carries a "package" field,
                // which this one leaves out.
                key.addProperty("sign", AccountApi.md5(str(a, "sn") + key.get("noncestr").getAsString()).toUpperCase(Locale.ROOT));
                data.add("key", key);
            } else {
                data.addProperty("key", "weixin://wxpay/bizpayurl?pr=" + str(a, "sn"));
            }
            return ok(data, "预约已提交，请支付定金");
        });
        b.on("account/myMake", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonObject lists = new JsonObject();
            String[] names = {"unused", "used", "complete"};
            for (String n : names) lists.add(n, new JsonArray());
            int total = 0;
            double paid = 0;
            for (JsonObject a : rows(b, "appointments", a -> str(a, "userid").equals(str(u, "uid")))) {
                int state = Integer.parseInt(str(a, "state"));
                if (state < 0) continue;
                total++;
                if (str(a, "paid").equals("1")) paid += Double.parseDouble(str(a, "price"));
                lists.getAsJsonArray(names[Math.min(state, 2)]).add(makeItem(b, a));
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(total));
            data.addProperty("price", String.valueOf(Math.round(paid)));
            data.add("data", lists);
            return ok(data);
        });
        b.on("account/make", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonObject a = row(b, "appointments", "sn", c.get("sn"));
            if (a == null || !str(a, "userid").equals(str(u, "uid")) || str(a, "state").equals("-1")) return fail("预约不存在");
            if (!str(a, "state").equals("0")) return fail("服务中心已接单，不能取消");
            a.addProperty("state", "-1");
            return ok("", "取消预约成功");
        });
        b.on("account/ms_demand_see", c -> {
            List<JsonObject> mine = rows(b, "appointments", a -> str(a, "type").equals("2")
                    && str(a, "userid").equals(c.user()) && !str(a, "state").equals("-1"));
            JsonObject data = new JsonObject();
            if (c.get("num_state").equals("1")) {
                data.addProperty("num_state", String.valueOf(mine.size()));
                return ok(data);
            }
            JsonArray items = new JsonArray();
            for (JsonObject a : page(mine, c.num("page", 1), c.num("pageNum", 10))) {
                JsonObject d = pick(a, "id");
                d.addProperty("uid", str(a, "userid"));
                d.addProperty("server", serverName(b, a));
                d.addProperty("add_time", str(a, "time"));
                d.addProperty("state", demandState(a));
                items.add(d);
            }
            data.add("data", items);
            data.addProperty("page", c.num("page", 1));
            data.addProperty("pages", pages(mine.size(), c.num("pageNum", 10)));
            return ok(data);
        });
        b.on("account/ms_demand_see_info", c -> {
            JsonObject a = demand(b, c);
            if (a == null) return fail("需求不存在");
            JsonObject s = row(b, "centres", "title", str(a, "server"));
            JsonObject d = new JsonObject();
            d.addProperty("name", str(a, "linkName"));
            d.addProperty("mobile", str(a, "linkTell"));
            d.addProperty("city", s == null ? "" : str(s, "province") + str(s, "city") + str(s, "district"));
            d.addProperty("address", str(a, "linkaddress"));
            d.addProperty("server_name", serverName(b, a));
            d.addProperty("add_time", str(a, "time"));
            d.addProperty("demand_info", str(a, "demand_info"));
            d.addProperty("state", demandState(a));
            d.add("img", a.get("img"));
            d.addProperty("server_remarks", str(a, "server_remarks"));
            return ok(d);
        });
        b.on("account/ms_demand_edit", c -> {
            JsonObject a = demand(b, c);
            if (a == null) return fail("需求不存在");
            if (!demandState(a).equals("0")) return fail("需求已处理，不能修改");
            JsonArray img;
            try {
                img = c.get("img").isEmpty() ? new JsonArray() : JsonParser.parseString(c.get("img")).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail("图片格式错误");
            }
            a.addProperty("demand_info", c.get("demand_info"));
            a.add("img", img);
            return ok("", "修改成功");
        });
        b.on("account/ms_demand_del", c -> {
            JsonObject a = demand(b, c);
            if (a == null) return fail("需求不存在");
            table(b, "appointments").remove(a);
            return ok("", "删除成功");
        });
        b.on("account/postFile", c -> {
            byte[] file = c.files.get("file");
            if (file == null || file.length == 0) return fail("请选择图片");
            return ok(b.store(c.get("file"), file));
        });
    }

    // ---- centres ---------------------------------------------------------------------------------------------------

    /** A place name without its last 市/区/县 ("杭州市" and "杭州" name the same city). */
    static String strip(String name) {
        return name.length() > 2 && "市区县".indexOf(name.charAt(name.length() - 1)) >= 0
                ? name.substring(0, name.length() - 1) : name;
    }

    static boolean same(String a, String b) {
        return !a.isEmpty() && strip(a).equals(strip(b));
    }

    /** The centre is in the named city (or province). */
    static boolean inCity(JsonObject s, String name) {
        return same(str(s, "city"), name) || same(str(s, "province"), name);
    }

    /** The centre serving "city-district" (or "citydistrict"): the district's, else the city's first. */
    static JsonObject centreOf(Backend b, String area) {
        for (JsonObject s : rows(b, "centres", x -> true)) {
            if (area.contains(strip(str(s, "city"))) && area.contains(strip(str(s, "district")))) return s;
        }
        for (JsonObject s : rows(b, "centres", x -> true)) {
            if (area.contains(strip(str(s, "city")))) return s;
        }
        return null;
    }

    static JsonArray choices(List<JsonObject> centres) {
        JsonArray out = new JsonArray();
        for (JsonObject s : centres) {
            JsonObject r = pick(s, "title", "server_name", "address");
            r.addProperty("city", str(s, "server_name")); // the heading of its row
            out.add(r);
        }
        return out;
    }

    static JsonObject nearest(List<JsonObject> centres, Backend.Call c) {
        return centres.stream().min(Comparator.comparingDouble(s -> distance(s, c))).orElse(null);
    }

    /** Metres from the sent point (lat = longitude, lng = latitude) to the centre; 0 when no point was sent. */
    static double distance(JsonObject s, Backend.Call c) {
        if (c.get("lat").isEmpty() || c.get("lng").isEmpty()) return 0;
        double lon1 = Math.toRadians(Double.parseDouble(c.get("lat")));
        double lat1 = Math.toRadians(Double.parseDouble(c.get("lng")));
        JsonArray at = s.getAsJsonArray("location");
        double lon2 = Math.toRadians(at.get(0).getAsDouble());
        double lat2 = Math.toRadians(at.get(1).getAsDouble());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The users following a centre: favourites of type 2 whose collect is the centre's code. */
    static List<String> followers(Backend b, String title) {
        List<String> out = new ArrayList<>();
        for (JsonObject f : rows(b, "collections", f -> str(f, "type").equals("2") && str(f, "collect").equals(title))) {
            out.add(str(f, "userid"));
        }
        return out;
    }

    /** A centre good matches the category, the price range (price_large is the lower bound) and the search. */
    static boolean goodsMatch(JsonObject g, JsonObject p, Backend.Call c) {
        if (!c.get("class_id").isEmpty() && !c.get("class_id").equals(str(g, "class_id"))) return false;
        double price = Double.parseDouble(str(p, "salePrice"));
        if (!c.get("price_large").isEmpty() && price < Double.parseDouble(c.get("price_large"))) return false;
        if (!c.get("price_small").isEmpty() && price > Double.parseDouble(c.get("price_small"))) return false;
        return c.get("search").isEmpty() || str(p, "title").contains(c.get("search"));
    }

    // ---- appointments ----------------------------------------------------------------------------------------------

    static int nextId(Backend b) {
        int max = 0;
        for (JsonObject a : rows(b, "appointments", x -> true)) max = Math.max(max, Integer.parseInt(str(a, "id")));
        return max + 1;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    static String serverName(Backend b, JsonObject a) {
        JsonObject s = row(b, "centres", "title", str(a, "server"));
        return s == null ? str(a, "server") : str(s, "server_name");
    }

    /** A YuyueBean item: its state as text, with the centre's card. */
    static JsonObject makeItem(Backend b, JsonObject a) {
        JsonObject item = pick(a, "sn", "time", "image", "make", "linkName", "linkTell", "linkaddress");
        String[] states = {"未接单", "已接单", "已完成"};
        item.addProperty("status", str(a, "paid").equals("1") ? states[Math.min(Integer.parseInt(str(a, "state")), 2)] : "待支付");
        JsonObject s = row(b, "centres", "title", str(a, "server"));
        JsonObject server = new JsonObject();
        server.addProperty("title", s == null ? "" : str(s, "server_name"));
        server.addProperty("name", s == null ? "" : str(s, "name"));
        server.addProperty("mobile", s == null ? "" : str(s, "mobile"));
        server.addProperty("address", s == null ? "" : str(s, "address"));
        item.add("server", server);
        return item;
    }

    /** A demand's state: "0" until a centre has taken it up, then "1". */
    static String demandState(JsonObject a) {
        return str(a, "state").equals("0") ? "0" : "1";
    }

    /** The caller's (uid) demand with the sent id, or null. */
    static JsonObject demand(Backend b, Backend.Call c) {
        JsonObject a = row(b, "appointments", "id", c.get("id"));
        boolean mine = a != null && str(a, "type").equals("2") && str(a, "userid").equals(c.get("uid"))
                && !str(a, "state").equals("-1");
        return mine ? a : null;
    }
}
