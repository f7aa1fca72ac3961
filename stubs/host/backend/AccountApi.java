// Part of the backend stand-in: accounts. Log-in, SMS codes (printed to the log) with the request's signature
// checked, registration, password reset, the profile, the IM token and the "my" summary of the Mine tab.
package backend;

import static backend.Apis.str;
import static backend.Apis.table;
import static backend.Apis.user;
import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.reply;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Random;

final class AccountApi {

    private AccountApi() {
    }

    /** The secret the app signs its SMS requests with. */
    static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    /** How far a signed request's time may be from the server's, in milliseconds. */
    static final long SIGN_WINDOW = 5 * 60 * 1000;

    private static final Random random = new Random();

    static void register(Backend b) {
        b.on("user/login", c -> {
            JsonObject u = Apis.row(b, "users", "mobile", c.get("mobile"));
            if (u == null || !str(u, "password").equals(c.get("password"))) return fail("手机号或密码错误");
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
            if (!codeOk(b, c)) return fail("验证码错误");
            if (Apis.row(b, "users", "mobile", c.get("mobile")) != null) return fail("该手机号已注册");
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

    static boolean codeOk(Backend b, Backend.Call c) {
        String code = b.sms.get(c.get("mobile"));
        return code != null && code.equals(c.get("code"));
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
