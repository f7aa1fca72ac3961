// Part of the backend stand-in: a service centre's procurement (StartPurchaseActivity, PurchaseFragment).
// The manufacturers a centre buys from are the table "suppliers" (data-seller.json, what the operator enters):
//   {uid, server (centre code), businessid (a brand of data.json), price (purchase amount), frozen_rate (% of it
//    held back), name, mobile, city (the supplier's contact), quote[] and policy[] (picture URLs)}.
// Their goods are the brand's products, with the factory price from "supply_prices" {productid, costPrice}. The
// centre's own price for a good is a row of "service_prices" {server, b_uid, g_uid, price}; a good with such a price
// counts as on sale (ok_sales), the others as not (no_sales).
package backend;

import static backend.Apis.page;
import static backend.Apis.pages;
import static backend.Apis.pick;
import static backend.Apis.row;
import static backend.Apis.rows;
import static backend.Apis.str;
import static backend.Apis.table;
import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.CartApi.fmt;
import static backend.CatalogApi.categoryTitle;
import static backend.CartApi.money;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

final class SellerApi {

    private SellerApi() {
    }

    static void register(Backend b) {
        Apis.load(b, "data-seller.json");

        // the centre's suppliers, by brand name
        b.on("account/server_demand_b", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : rows(b, "suppliers", s -> str(s, "server").equals(c.get("server")))) {
                JsonObject brand = row(b, "brands", "id", str(s, "businessid"));
                String title = brand == null ? "" : str(brand, "title");
                if (!title.contains(c.get("search").trim())) continue;
                JsonObject r = pick(s, "uid");
                r.addProperty("title", title);
                out.add(r);
            }
            return ok(out);
        });
        b.on("account/server_demand_b_info", c -> {
            JsonObject s = supplier(b, c.get("server"), c.get("uid"));
            if (s == null) return fail("没有该供应商");
            JsonObject brand = row(b, "brands", "id", str(s, "businessid"));
            List<JsonObject> goods = goods(b, s);
            JsonObject d = pick(s, "name", "mobile", "city", "frozen_rate");
            d.addProperty("id", str(s, "businessid"));
            d.addProperty("title", brand == null ? "" : str(brand, "title"));
            d.addProperty("logo", brand == null ? "" : str(brand, "logo"));
            d.addProperty("price", fmt(money(str(s, "price"))));
            JsonArray classes = new JsonArray();
            for (JsonObject p : goods) {
                String name = categoryTitle(b, str(p, "typeid"));
                if (!classes.contains(new JsonPrimitive(name))) classes.add(name);
            }
            d.add("class_name", classes);
            d.addProperty("goods_num", String.valueOf(goods.size()));
            d.addProperty("order_num", String.valueOf(rows(b, "orders", o -> str(o, "businessid").equals(str(s, "businessid"))
                    && str(o, "server").equals(str(s, "server"))).size()));
            d.addProperty("frozen_payment_money", fmt(money(str(s, "price")).multiply(money(str(s, "frozen_rate")))
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)));
            int onSale = 0;
            for (JsonObject p : goods) {
                if (servicePrice(b, s, str(p, "productid")) != null) onSale++;
            }
            d.addProperty("ok_sales", String.valueOf(onSale));
            d.addProperty("no_sales", String.valueOf(goods.size() - onSale));
            return ok(d);
        });
        b.on("account/b_goods_info", c -> {
            JsonObject s = supplier(b, c.get("server"), c.get("uid"));
            if (s == null || !str(s, "businessid").equals(c.get("id"))) return fail("没有该供应商");
            List<JsonObject> goods = goods(b, s);
            int size = Math.max(1, c.num("pageNum", 8));
            int pageNo = Math.max(1, c.num("page", 1));
            JsonArray list = new JsonArray();
            for (JsonObject p : page(goods, pageNo, size)) {
                JsonObject g = pick(p, "title", "preview", "salePrice");
                g.addProperty("uid", str(p, "productid"));
                g.addProperty("class_name", categoryTitle(b, str(p, "typeid")));
                JsonObject cost = row(b, "supply_prices", "productid", str(p, "productid"));
                BigDecimal costPrice = cost == null ? BigDecimal.ZERO : money(str(cost, "costPrice"));
                BigDecimal sale = money(str(p, "salePrice"));
                g.addProperty("costPrice", fmt(costPrice));
                // profit as a share of the sale price, in whole percent
                g.addProperty("saleRatio", sale.signum() == 0 ? "0" : sale.subtract(costPrice).multiply(BigDecimal.valueOf(100))
                        .divide(sale, 0, RoundingMode.HALF_UP).toPlainString());
                JsonObject mine = servicePrice(b, s, str(p, "productid"));
                g.addProperty("service_price", mine == null ? "" : str(mine, "price"));
                list.add(g);
            }
            JsonObject out = new JsonObject();
            out.add("data", list);
            out.addProperty("page", list.size() == 0 ? 0 : pageNo);
            out.addProperty("pages", pages(goods.size(), size));
            return ok(out);
        });
        b.on("account/service_price", c -> {
            JsonObject s = supplier(b, c.get("server"), c.get("b_uid"));
            if (s == null) return fail("没有该供应商");
            String g = c.get("g_uid");
            if (goods(b, s).stream().noneMatch(p -> str(p, "productid").equals(g))) return fail("没有该商品");
            BigDecimal price;
            try {
                price = new BigDecimal(c.get("price").trim());
            } catch (NumberFormatException e) {
                return fail("请输入正确的价格");
            }
            if (price.signum() <= 0) return fail("请输入正确的价格");
            JsonObject mine = servicePrice(b, s, g);
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("server", str(s, "server"));
                mine.addProperty("b_uid", str(s, "uid"));
                mine.addProperty("g_uid", g);
                table(b, "service_prices").add(mine);
            }
            mine.addProperty("price", fmt(price));
            return ok("", "设置成功");
        });
        b.on("account/b_policy_urlinfo", c -> {
            JsonObject s = row(b, "suppliers", "uid", c.get("uid"));
            if (s == null) return fail("没有该供应商");
            String key = "1".equals(c.get("state")) ? "quote" : "policy";
            return ok(s.has(key) ? s.getAsJsonArray(key) : new JsonArray());
        });
    }

    private static JsonObject supplier(Backend b, String server, String uid) {
        JsonObject s = row(b, "suppliers", "uid", uid);
        return s != null && str(s, "server").equals(server) ? s : null;
    }

    private static List<JsonObject> goods(Backend b, JsonObject supplier) {
        return rows(b, "products", p -> str(p, "businessid").equals(str(supplier, "businessid")));
    }

    private static JsonObject servicePrice(Backend b, JsonObject supplier, String goodsId) {
        List<JsonObject> found = rows(b, "service_prices", x -> str(x, "server").equals(str(supplier, "server"))
                && str(x, "b_uid").equals(str(supplier, "uid")) && str(x, "g_uid").equals(goodsId));
        return found.isEmpty() ? null : found.get(0);
    }
}
