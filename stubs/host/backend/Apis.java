// Part of the backend stand-in: registers every area's endpoints, and the small helpers they share.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class Apis {

    private Apis() {
    }

    static void registerAll(Backend b) {
        AccountApi.register(b);
        CatalogApi.register(b);
        StoreApi.register(b);
        CartApi.register(b);
        OrderApi.register(b);
        ServiceApi.register(b);
        CouponApi.register(b);
        MemberApi.register(b);
        BossApi.register(b);
        DispatchApi.register(b);
        SellerApi.register(b);
    }

    /** Adds an area's own data file (beside data.json) to the data: its tables are appended to those of the same name. */
    static void load(Backend b, String file) {
        java.io.InputStream in = Backend.class.getResourceAsStream(file);
        JsonObject more = com.google.gson.JsonParser.parseReader(
                new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        for (String key : more.keySet()) {
            if (more.get(key).isJsonArray() && b.db.has(key)) table(b, key).addAll(more.getAsJsonArray(key));
            else b.db.add(key, more.get(key));
        }
    }

    static JsonArray table(Backend b, String name) {
        if (!b.db.has(name)) b.db.add(name, new JsonArray());
        return b.db.getAsJsonArray(name);
    }

    static List<JsonObject> rows(Backend b, String name, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(b, name)) {
            if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject row(Backend b, String name, String key, String value) {
        for (JsonElement e : table(b, name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** The user a call comes from (its userid or uid), or null for a guest. */
    static JsonObject user(Backend b, Backend.Call c) {
        return c.user().isEmpty() ? null : row(b, "users", "uid", c.user());
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A copy of the row with only the named fields. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) out.add(k, o.get(k));
        }
        return out;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** Page {@code page} (1-based) of {@code size} rows. */
    static List<JsonObject> page(List<JsonObject> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static int pages(int count, int size) {
        return (count + size - 1) / size;
    }
}
