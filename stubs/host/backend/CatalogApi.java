// Part of the backend stand-in: the launch screen, the home feed, categories, products by zone, category, keyword,
// sort and price, the brand list, a product's detail with its attributes (data-catalog.json), and favourites.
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
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class CatalogApi {

    private CatalogApi() {
    }

    static final String[] TILE = {"productid", "uid", "preview", "title", "salePrice", "marketPrice", "unit", "special",
            "business", "ticket"};

    /** How many products each of the home page's grids shows. */
    static final int HOME_GRID = 4;
    static final Comparator<JsonObject> SALES =
            Comparator.comparingInt((JsonObject p) -> Integer.parseInt(str(p, "sales"))).reversed();

    static void register(Backend b) {
        Apis.load(b, "data-catalog.json");
        for (JsonElement e : table(b, "articles")) {
            b.db.getAsJsonObject("pages").add(str(e.getAsJsonObject(), "page"), e.getAsJsonObject().get("html"));
        }
        b.on("account/getBanner", c -> ok(table(b, "splash")));
        b.on("account/getAppInfo", c -> ok(b.db.get("appInfo")));
        b.on("account/getIndexList", c -> {
            JsonObject home = new JsonObject();
            home.add("banner", table(b, "banners"));
            home.add("classify", table(b, "classify"));
            // each grid shows the first products of the list its "more" opens: 重点推荐 (hot) is getProduct by
            // sales, 超低专区 (privilege) getPrivilege, 超值专区 (boutique) getHot, and the two genres getGenre/2, /3
            List<JsonObject> bySales = rows(b, "products", p -> true);
            bySales.sort(SALES);
            home.add("hot", tiles(page(bySales, 1, HOME_GRID)));
            home.add("privilege", tiles(page(rows(b, "products", p -> inZone(p, "privilege")), 1, HOME_GRID)));
            home.add("boutique", tiles(page(rows(b, "products", p -> inZone(p, "hot")), 1, HOME_GRID)));
            for (String zone : new String[]{"genre_2", "genre_3"}) {
                home.add(zone, tiles(page(rows(b, "products", p -> inZone(p, zone)), 1, HOME_GRID)));
            }
            // the ticker's links come without the scheme: the app puts "http://" in front
            JsonArray news = new JsonArray();
            for (JsonObject n : newest(b)) {
                JsonObject item = pick(n, "title");
                item.addProperty("detail", str(n, "detail").replace("{base}", b.base().replaceFirst("^https?://", "")));
                news.add(item);
            }
            home.add("news", news);
            JsonArray recommend = new JsonArray();
            for (JsonElement e : table(b, "brands")) {
                JsonObject shop = e.getAsJsonObject();
                JsonObject r = new JsonObject();
                r.addProperty("brand", str(shop, "logo"));
                r.addProperty("uid", str(shop, "id"));
                recommend.add(r);
            }
            home.add("recommend", recommend);
            return ok(home);
        });
        b.on("account/getInfomation", c -> ok(array(newest(b))));
        b.on("account/getClassList", c -> ok(table(b, "categories")));
        b.on("account/getBrandList", c -> {
            // one group per top category, holding the brands that sell in it
            JsonArray out = new JsonArray();
            for (JsonElement e : table(b, "categories")) {
                String top = str(e.getAsJsonObject(), "id");
                JsonArray brands = new JsonArray();
                for (JsonElement s : table(b, "brands")) {
                    String id = str(s.getAsJsonObject(), "id");
                    if (!rows(b, "products", p -> str(p, "businessid").equals(id) && parentOf(b, str(p, "typeid")).equals(top)).isEmpty()) {
                        brands.add(pick(s.getAsJsonObject(), "id", "title", "logo", "grade", "volume", "special"));
                    }
                }
                if (brands.size() == 0) continue;
                JsonObject group = new JsonObject();
                group.addProperty("title", str(e.getAsJsonObject(), "title"));
                group.add("brand", brands);
                out.add(group);
            }
            return ok(out);
        });
        b.on("account/getProduct", c -> list(c, rows(b, "products", p -> matches(b, p, c))));
        b.on("account/getPrivilege", c -> list(c, rows(b, "products", p -> inZone(p, "privilege"))));
        b.on("account/getHot", c -> list(c, rows(b, "products", p -> inZone(p, "hot"))));
        b.on("account/getGenre/*", c -> list(c, rows(b, "products", p -> inZone(p, "genre_" + c.get("_tail")))));
        b.on("account/getBrandDetail", c -> {
            JsonObject shop = row(b, "brands", "id", c.get("businessid"));
            if (shop == null) return fail("店铺不存在");
            JsonObject u = user(b, c);
            JsonObject d = pick(shop, "title", "logo", "visual", "volume", "intro");
            d.addProperty("collect", u != null && collected(b, str(u, "uid"), "business", str(shop, "id")) != null ? "1" : "0");
            d.add("ticket", array(rows(b, "tickets", t -> str(t, "businessid").equals(str(shop, "id")))));
            List<JsonObject> all = rows(b, "products", p -> str(p, "businessid").equals(str(shop, "id")) && inShopFilter(b, p, c));
            int size = c.num("num", 10);
            int page = c.num("page", 1);
            JsonObject items = new JsonObject();
            items.addProperty("page", String.valueOf(page));
            items.addProperty("totalpage", String.valueOf(pages(all.size(), size)));
            JsonArray data = new JsonArray();
            for (JsonObject p : page(all, page, size)) {
                data.add(pick(p, "productid", "title", "preview", "salePrice", "marketPrice", "special", "unit", "business"));
            }
            items.add("data", data);
            d.add("items", items);
            return ok(d);
        });
        b.on("account/GetClassifyBus", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : table(b, "categories")) {
                for (JsonElement k : e.getAsJsonObject().getAsJsonArray("child")) {
                    String id = str(k.getAsJsonObject(), "id");
                    if (!rows(b, "products", p -> str(p, "businessid").equals(c.get("uid")) && str(p, "typeid").equals(id)).isEmpty()) {
                        out.add(pick(k.getAsJsonObject(), "id", "title"));
                    }
                }
            }
            return ok(out);
        });
        b.on("account/getProductDetail", c -> {
            JsonObject p = row(b, "products", "productid", c.get("productid"));
            if (p == null) return fail("商品不存在或已下架");
            return ok(detail(b, p, user(b, c)));
        });
        b.on("account/collection", c -> {
            JsonObject u = user(b, c);
            if (u == null) return fail("请先登录");
            JsonObject mark = collected(b, str(u, "uid"), c.get("type"), c.get("collect"));
            if (c.get("action").equals("del")) {
                if (mark != null) table(b, "collections").remove(mark);
                return ok("", "已取消收藏");
            }
            if (mark == null) {
                mark = new JsonObject();
                mark.addProperty("userid", str(u, "uid"));
                mark.addProperty("type", c.get("type"));
                mark.addProperty("collect", c.get("collect"));
                table(b, "collections").add(mark);
            }
            return ok("", "收藏成功");
        });
    }

    /** The ProductDetailBean: the product, its shop, its attributes (table "details"), products like it, and
     *  whether the caller has it among the favourites. */
    static JsonObject detail(Backend b, JsonObject p, JsonObject u) {
        JsonObject d = pick(p, "productid", "title", "preview", "salePrice", "marketPrice", "unit");
        JsonObject shop = row(b, "brands", "id", str(p, "businessid"));
        JsonObject brand = new JsonObject();
        brand.addProperty("businessid", str(p, "businessid"));
        brand.addProperty("title", shop == null ? str(p, "business") : str(shop, "title"));
        brand.addProperty("logo", shop == null ? "" : str(shop, "logo"));
        d.add("brand", brand);
        JsonObject attrs = row(b, "details", "productid", str(p, "productid"));
        if (attrs == null) attrs = new JsonObject();
        d.addProperty("custom", attrs.has("custom") ? str(attrs, "custom") : "0");
        d.addProperty("isRemark", attrs.has("isRemark") ? str(attrs, "isRemark") : "0");
        d.addProperty("lowest", attrs.has("lowest") ? str(attrs, "lowest") : "0");
        for (String k : new String[]{"size", "style", "option"}) {
            d.add(k, attrs.has(k) ? attrs.get(k) : new JsonArray());
        }
        d.add("limit", attrs.has("limit") ? attrs.get("limit") : JsonNull.INSTANCE);
        d.add("detail", attrs.has("detail") ? attrs.get("detail") : new JsonArray());
        JsonArray other = new JsonArray();
        for (JsonObject o : rows(b, "products", o -> !str(o, "productid").equals(str(p, "productid"))
                && (str(o, "businessid").equals(str(p, "businessid")) || str(o, "typeid").equals(str(p, "typeid"))))) {
            if (other.size() < 4) other.add(pick(o, "productid", "preview"));
        }
        d.add("other", other);
        boolean mine = u != null && collected(b, str(u, "uid"), "product", str(p, "productid")) != null;
        d.addProperty("collect", mine ? "1" : "0");
        return d;
    }

    /** The caller's favourite of that type and id (a product, a shop, a service centre, a store), or null. */
    static JsonObject collected(Backend b, String userid, String type, String id) {
        List<JsonObject> marks = rows(b, "collections", m -> str(m, "userid").equals(userid)
                && str(m, "type").equals(type) && str(m, "collect").equals(id));
        return marks.isEmpty() ? null : marks.get(0);
    }

    /** The news, newest first. */
    static List<JsonObject> newest(Backend b) {
        List<JsonObject> all = rows(b, "news", n -> true);
        all.sort(Comparator.comparing((JsonObject n) -> str(n, "time")).reversed());
        return all;
    }

    static boolean inZone(JsonObject p, String zone) {
        for (JsonElement z : p.getAsJsonArray("zones")) {
            if (z.getAsString().equals(zone)) return true;
        }
        return false;
    }

    /** A product matches the category (or its parent), the keyword and the price range that were sent. */
    static boolean matches(Backend b, JsonObject p, Backend.Call c) {
        String type = c.get("typeid");
        if (!type.isEmpty() && !type.equals(str(p, "typeid")) && !type.equals(parentOf(b, str(p, "typeid")))) return false;
        String key = c.get("keyword");
        if (!key.isEmpty() && !str(p, "title").contains(key) && !str(p, "business").contains(key)
                && !categoryTitle(b, str(p, "typeid")).contains(key)) return false;
        double price = Double.parseDouble(str(p, "salePrice"));
        if (!c.get("minPrice").isEmpty() && price < Double.parseDouble(c.get("minPrice"))) return false;
        return c.get("maxPrice").isEmpty() || price <= Double.parseDouble(c.get("maxPrice"));
    }

    /** A shop's product matches the category, the price range (price_large is the lower bound, price_small the
     *  upper) and the search word that were sent. */
    static boolean inShopFilter(Backend b, JsonObject p, Backend.Call c) {
        String type = c.get("class_id");
        if (!type.isEmpty() && !type.equals(str(p, "typeid")) && !type.equals(parentOf(b, str(p, "typeid")))) return false;
        if (!c.get("search").isEmpty() && !str(p, "title").contains(c.get("search"))) return false;
        double price = Double.parseDouble(str(p, "salePrice"));
        if (!c.get("price_large").isEmpty() && price < Double.parseDouble(c.get("price_large"))) return false;
        return c.get("price_small").isEmpty() || price <= Double.parseDouble(c.get("price_small"));
    }

    static String categoryTitle(Backend b, String id) {
        for (JsonElement e : table(b, "categories")) {
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("child")) {
                if (str(k.getAsJsonObject(), "id").equals(id)) return str(k.getAsJsonObject(), "title");
            }
        }
        return "";
    }

    static String parentOf(Backend b, String child) {
        for (JsonElement e : table(b, "categories")) {
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("child")) {
                if (str(k.getAsJsonObject(), "id").equals(child)) return str(e.getAsJsonObject(), "id");
            }
        }
        return "";
    }

    /** The ProductListBean page: sorted by {@code order} (1 rating, 2 sales, 3 price up, 4 price down). */
    static JsonObject list(Backend.Call c, List<JsonObject> all) {
        Comparator<JsonObject> price = Comparator.comparingDouble(p -> Double.parseDouble(str(p, "salePrice")));
        switch (c.get("order")) {
            case "1": all.sort(Comparator.comparingDouble((JsonObject p) -> Double.parseDouble(str(p, "rating"))).reversed()); break;
            case "2": all.sort(SALES); break;
            case "3": case "5": all.sort(price); break;
            case "4": all.sort(price.reversed()); break;
            default: break;
        }
        int size = c.num("num", 10);
        int page = c.num("page", 1);
        JsonObject out = new JsonObject();
        out.addProperty("page", String.valueOf(page));
        out.addProperty("totalPage", String.valueOf(pages(all.size(), size)));
        out.add("data", tiles(page(all, page, size)));
        return ok(out);
    }

    static JsonArray tiles(List<JsonObject> products) {
        JsonArray a = new JsonArray();
        for (JsonObject p : products) a.add(pick(p, TILE));
        return a;
    }
}
