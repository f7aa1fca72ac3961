// Part of the backend stand-in: accounts. Log-in, SMS codes (printed to the log) with the request's signature
// checked, registration, password reset, WeChat log-in and phone binding, the profile (nickname, password, avatar),
// the IM token, the "my" summary of the Mine tab, delivery addresses, favourites and feedback. It also plays WeChat's
// OAuth server (sns/…) for the WeChat log-in: the codes a WeChat app would hand over are rows of "wxCodes".
package backend;

import static backend.Apis.array;
import static backend.Apis.page;
import static backend.Apis.pages;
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

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

final class AccountApi {

    private AccountApi() {
    }

    /** The secret the app signs its SMS requests with. */
    static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    /** How far a signed request's time may be from the server's, in milliseconds. */
    static final long SIGN_WINDOW = 5 * 60 * 1000;

    private static final Random random = new Random();

    static void register(Backend b) {
        Apis.load(b, "data-account.json");
        b.on("user/login", c -> {
            JsonObject u = Apis.row(b, "users", "mobile", c.get("mobile"));
            // an account made by binding a phone to WeChat has no password until one is set (forgot)
            if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(c.get("password"))) {
                return fail("手机号或密码错误");
            }
            return ok(profile(u));
        });
        b.on("user/send_msg", c -> {
            if (!signed(c)) return fail("签名错误");
            long time = Long.parseLong(c.get("time"));
            if (Math.abs(System.currentTimeMillis() - time) > SIGN_WINDOW) {
                JsonObject now = new JsonObject();
                now.addProperty("time", String.valueOf(System.currentTimeMillis()));
                return reply("2", "时间戳已过期", now);
            }
            String code = String.format("%06d", random.nextInt(1000000));
            b.sms.put(c.get("mobile"), code);
            Backend.log("SMS to " + c.get("mobile") + ": " + code);
            return ok("", "发送成功");
        });
        b.on("account/register", c -> {
            if (Apis.row(b, "users", "mobile", c.get("mobile")) != null) return fail("该手机号已注册");
            if (!codeOk(b, c)) return fail("验证码错误");
            JsonObject u = newUser(b, c.get("mobile"));
            u.addProperty("password", c.get("password"));
            return ok("", "注册成功");
        });
        b.on("account/forgot", c -> {
            JsonObject u = Apis.row(b, "users", "mobile", c.get("mobile"));
            if (u == null) return fail("该手机号未注册");
            if (!codeOk(b, c)) return fail("验证码错误");
            u.addProperty("password", c.get("password"));
            return ok("", "密码已重置");
        });
        b.on("account/getChatToken", c -> {
            JsonObject u = user(b, c);
            JsonObject data = new JsonObject();
            data.addProperty("token", u == null ? "" : str(u, "uid") + "@im");
            return ok(data);
        });
        b.on("account/getUserIntro", c -> {
            JsonObject u = Apis.row(b, "users", "uid", c.get("mobile"));
            return u == null ? fail("用户不存在") : ok(profile(u));
        });
        b.on("account/editIntro", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            if (c.files.containsKey("file")) {
                u.addProperty("userIcon", b.store(c.get("file"), c.files.get("file")));
                JsonObject data = new JsonObject();
                data.addProperty("userIcon", str(u, "userIcon"));
                return ok(data, "头像已更新");
            }
            if (!c.get("new_pass").isEmpty() || !c.get("old_pass").isEmpty()) {
                if (!str(u, "password").equals(c.get("old_pass"))) return fail("当前密码错误");
                if (c.get("new_pass").isEmpty()) return fail("请输入新的密码");
                u.addProperty("password", c.get("new_pass"));
                return ok("", "密码修改成功");
            }
            String nick = c.get("nickName").trim();
            if (nick.isEmpty()) return fail("昵称不能为空");
            u.addProperty("nickName", nick);
            return ok("", "昵称修改成功");
        });
        b.on("account/feedback", c -> {
            if (c.get("content").trim().isEmpty()) return fail("请输入反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("content", c.get("content"));
            f.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            table(b, "feedback").add(f);
            return ok("", "感谢您的反馈");
        });
        addresses(b);
        favourites(b);
        wechat(b);
        b.on("account/my", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonObject user = new JsonObject();
            user.addProperty("icon", str(u, "userIcon"));
            user.addProperty("nick", str(u, "nickName"));
            user.addProperty("mobile", str(u, "mobile"));
            for (String k : new String[]{"member", "member_name", "member_server", "integral"}) {
                user.addProperty(k, str(u, k));
            }
            user.add("storeInfo", u.has("storeInfo") ? u.get("storeInfo") : b.db.get("noStore"));
            JsonObject my = new JsonObject();
            my.add("user", user);
            JsonObject order = new JsonObject();
            order.addProperty("type5", String.valueOf(Apis.rows(b, "orders",
                    o -> str(o, "userid").equals(str(u, "uid")) && str(o, "status").equals("5")).size()));
            my.add("order", order);
            return ok(my);
        });
    }

    /** Delivery addresses (AddressBean): type "1" marks the one default address of a user. */
    static void addresses(Backend b) {
        b.on("account/getAddress", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonArray out = new JsonArray();
            for (JsonObject a : rows(b, "addresses", a -> str(a, "userid").equals(str(u, "uid")))) {
                out.add(Apis.pick(a, "id", "name", "mobile", "city", "address", "postcode", "type"));
            }
            return ok(out);
        });
        b.on("account/address", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            for (String k : new String[]{"name", "mobile", "city", "address"}) {
                if (c.get(k).trim().isEmpty()) return fail("请填写完整的收货信息");
            }
            JsonObject a;
            if (c.get("id").isEmpty()) {
                a = new JsonObject();
                a.addProperty("id", nextId(b, "addresses"));
                a.addProperty("userid", str(u, "uid"));
                table(b, "addresses").add(a);
            } else {
                a = mine(b, u, c.get("id"));
                if (a == null) return fail("地址不存在");
            }
            for (String k : new String[]{"name", "mobile", "city", "address", "postcode"}) a.addProperty(k, c.get(k));
            boolean makeDefault = "1".equals(c.get("default"));
            if (makeDefault) {
                for (JsonObject other : rows(b, "addresses", o -> str(o, "userid").equals(str(u, "uid")))) {
                    other.addProperty("type", "0");
                }
            }
            a.addProperty("type", makeDefault ? "1" : "0");
            return ok("", c.get("id").isEmpty() ? "地址已添加" : "地址已保存");
        });
        b.on("account/delAddress", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonObject a = mine(b, u, c.get("id"));
            if (a == null) return fail("地址不存在");
            table(b, "addresses").remove(a);
            return ok("", "已删除");
        });
    }

    /** A new row id for the table: one more than the last one given out (ids are not reused). */
    static String nextId(Backend b, String name) {
        String key = "next_" + name;
        int n = b.db.has(key) ? b.db.get(key).getAsInt() : table(b, name).size() + 1;
        b.db.addProperty(key, n + 1);
        return String.valueOf(n);
    }

    private static JsonObject mine(Backend b, JsonObject u, String id) {
        for (JsonObject a : rows(b, "addresses", a -> str(a, "id").equals(id))) {
            if (str(a, "userid").equals(str(u, "uid"))) return a;
        }
        return null;
    }

    /**
     * Favourites ("collections"), in the order they were added: products (type "product", by productid),
     * manufacturers ("business", by brand id), service centres ("2", by title) and local stores ("3", by store id).
     */
    static void favourites(Backend b) {
        b.on("account/collection", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            String type = c.get("type");
            String what = c.get("collect");
            if (type.isEmpty() || what.isEmpty()
                    || type.equals("product") && Apis.row(b, "products", "productid", what) == null
                    || type.equals("business") && Apis.row(b, "brands", "id", what) == null) {
                return fail("收藏的对象不存在");
            }
            JsonObject had = favourite(b, str(u, "uid"), type, what);
            switch (c.get("action")) {
                case "add":
                    if (had == null) {
                        JsonObject f = new JsonObject();
                        f.addProperty("userid", str(u, "uid"));
                        f.addProperty("type", type);
                        f.addProperty("collect", what);
                        table(b, "collections").add(f);
                    }
                    return ok("", "收藏成功");
                case "del":
                    if (had != null) table(b, "collections").remove(had);
                    return ok("", "已取消收藏");
                default:
                    return fail("未知的操作");
            }
        });
        // type 1: a ProductListBean page of product tiles; type 0: CollectShopBean {data[] {uid, brand, title}}
        b.on("account/myCollection", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            boolean products = "1".equals(c.get("type"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject f : rows(b, "collections", f -> str(f, "userid").equals(str(u, "uid"))
                    && str(f, "type").equals(products ? "product" : "business"))) {
                JsonObject item = products ? Apis.row(b, "products", "productid", str(f, "collect"))
                        : Apis.row(b, "brands", "id", str(f, "collect"));
                if (item != null) found.add(0, item); // newest first
            }
            int size = c.num("num", 10);
            int at = c.num("page", 1);
            JsonObject out = new JsonObject();
            if (products) {
                out.addProperty("page", String.valueOf(at));
                out.addProperty("totalPage", String.valueOf(pages(found.size(), size)));
                out.add("data", CatalogApi.tiles(page(found, at, size)));
            } else {
                JsonArray shops = new JsonArray();
                for (JsonObject brand : page(found, at, size)) {
                    JsonObject shop = new JsonObject();
                    shop.addProperty("uid", str(brand, "id"));
                    shop.addProperty("brand", str(brand, "logo"));
                    shop.addProperty("title", str(brand, "title"));
                    shops.add(shop);
                }
                out.add("data", shops);
            }
            return ok(out);
        });
    }

    /** Whether the user keeps that favourite: for the pages that show it (getProductDetail, getBrandDetail, …). */
    static boolean collected(Backend b, String uid, String type, String collect) {
        return favourite(b, uid, type, collect) != null;
    }

    private static JsonObject favourite(Backend b, String uid, String type, String collect) {
        List<JsonObject> f = rows(b, "collections", o -> str(o, "userid").equals(uid) && str(o, "type").equals(type)
                && str(o, "collect").equals(collect));
        return f.isEmpty() ? null : f.get(0);
    }

    /**
     * WeChat log-in. The app's WeChat client trades the code the WeChat app handed over for a token and the person's
     * WeChat profile at WeChat's OAuth server, played here (sns/…; its accounts are "wxAccounts", the codes handed out
     * "wxCodes"); then wx_log logs in the account bound to that unionid, or asks for a phone to bind
     * (app_xcx_register, with an SMS code).
     */
    static void wechat(Backend b) {
        b.on("sns/oauth2/access_token", c -> {
            JsonObject code = Apis.row(b, "wxCodes", "code", c.get("code"));
            if (code == null) return wxError(40029, "invalid code");
            table(b, "wxCodes").remove(code);
            JsonObject token = new JsonObject();
            // The reply carries no refresh_token, unlike WeChat's OAuth server, which returns one
            // alongside the access token so the app can renew it.
            token.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
            // expires_in is announced as 7200 seconds, but sns/userinfo below never checks a
            // token's age, so a stored token keeps working here for as long as the backend runs.
            // On WeChat's server an access token stops being accepted once it expires.
            token.addProperty("expires_in", 7200);
            token.addProperty("openid", str(code, "openid"));
            token.addProperty("scope", "snsapi_userinfo");
            table(b, "wxTokens").add(token);
            return wx(token);
        });
        b.on("sns/userinfo", c -> {
            JsonObject token = Apis.row(b, "wxTokens", "access_token", c.get("access_token"));
            if (token == null || !str(token, "openid").equals(c.get("openid"))) return wxError(40001, "invalid credential");
            JsonObject account = Apis.row(b, "wxAccounts", "openid", c.get("openid"));
            // Only openid, unionid, nickname and headimgurl come back here. WeChat's server also
            // returns further profile fields with them, such as privilege.
            return account == null ? wxError(40003, "invalid openid")
                    : wx(Apis.pick(account, "openid", "unionid", "nickname", "headimgurl"));
        });
        b.on("account/wx_log", c -> {
            if (c.get("unionid").isEmpty()) return fail("微信授权失败");
            JsonObject u = Apis.row(b, "users", "unionid", c.get("unionid"));
            JsonObject data;
            if (u == null) {
                // kept until a phone is bound to this WeChat account
                JsonObject w = Apis.row(b, "wxPending", "unionid", c.get("unionid"));
                if (w == null) {
                    w = new JsonObject();
                    w.addProperty("unionid", c.get("unionid"));
                    table(b, "wxPending").add(w);
                }
                for (String k : new String[]{"app_openid", "app_name", "app_src"}) w.addProperty(k, c.get(k));
                data = new JsonObject();
                data.addProperty("data_state", 2);
            } else {
                data = profile(u);
                data.addProperty("device", c.get("device"));
                data.addProperty("data_state", 1);
            }
            return ok(data);
        });
        b.on("account/app_xcx_register", c -> {
            JsonObject w = Apis.row(b, "wxPending", "unionid", c.get("unionid"));
            if (c.get("unionid").isEmpty() || w == null) return fail("请先用微信授权登录");
            JsonObject u = Apis.row(b, "users", "mobile", c.get("mobile"));
            if (u != null && !str(u, "unionid").isEmpty()) return fail("该手机号已绑定其他微信");
            if (!codeOk(b, c)) return fail("验证码错误");
            if (u == null) {
                u = newUser(b, c.get("mobile"));
                u.addProperty("nickName", str(w, "app_name"));
                u.addProperty("userIcon", str(w, "app_src"));
            }
            u.addProperty("unionid", c.get("unionid"));
            u.addProperty("app_openid", str(w, "app_openid"));
            table(b, "wxPending").remove(w);
            JsonObject data = profile(u);
            data.addProperty("device", c.get("device"));
            return ok(data, "绑定成功");
        });
    }

    /** A reply of WeChat's own form; "error" is there only for the stand-in's log line. */
    private static JsonObject wx(JsonObject reply) {
        JsonObject o = reply.deepCopy();
        o.addProperty("error", "0");
        return o;
    }

    private static JsonObject wxError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        o.addProperty("error", String.valueOf(code));
        return o;
    }

    /** The fields of a user the app keeps after logging in (UserInfoBean). */
    static JsonObject profile(JsonObject u) {
        return Apis.pick(u, "id", "uid", "mobile", "nickName", "userIcon", "device");
    }

    static JsonObject newUser(Backend b, String mobile) {
        JsonObject u = new JsonObject();
        int n = table(b, "users").size() + 1;
        u.addProperty("id", String.valueOf(n));
        u.addProperty("uid", String.valueOf(10000 + n));
        u.addProperty("mobile", mobile);
        u.addProperty("nickName", "");
        u.addProperty("userIcon", "");
        u.addProperty("member", "0");
        u.addProperty("member_name", "普通用户");
        u.addProperty("member_server", "");
        u.addProperty("integral", "0");
        table(b, "users").add(u);
        return u;
    }

    /** The SMS code sent is the one last sent to that phone; a code is good for one use. */
    static boolean codeOk(Backend b, Backend.Call c) {
        String code = b.sms.get(c.get("mobile"));
        if (code == null || !code.equals(c.get("code"))) return false;
        b.sms.remove(c.get("mobile"));
        return true;
    }

    /** The SMS request's sign: MD5 of its three fields joined as k=v&… (in any order) and "&key=" + the secret. */
    static boolean signed(Backend.Call c) throws Exception {
        String[] keys = {"mobile", "time", "random_str"};
        for (List<String> order : List.of(List.of(0, 1, 2), List.of(0, 2, 1), List.of(1, 0, 2), List.of(1, 2, 0),
                List.of(2, 0, 1), List.of(2, 1, 0)).stream().map(l -> l.stream().map(i -> keys[i]).toList()).toList()) {
            StringBuilder s = new StringBuilder();
            for (String k : order) s.append(k).append('=').append(c.get(k)).append('&');
            s.append("key=").append(SIGN_KEY);
            if (md5(s.toString()).equalsIgnoreCase(c.get("sign"))) return true;
        }
        return false;
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }
}
