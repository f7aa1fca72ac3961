// Part of the backend stand-in: nearby local stores, by distance from the point the app sends.
package backend;

import static backend.Apis.rows;
import static backend.Apis.str;
import static backend.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class StoreApi {

    private StoreApi() {
    }

    static void register(Backend b) {
        // the app sends the longitude as "lat" and the latitude as "lng"; locations are [lng, lat]
        b.on("account/nearbyStore", c -> {
            String key = c.get("search");
            List<JsonObject> found = rows(b, "stores", s -> key.isEmpty() || str(s, "store_name").contains(key)
                    || str(s, "brand").contains(key));
            JsonArray out = new JsonArray();
            for (JsonObject s : found) {
                JsonObject o = s.deepCopy();
                o.addProperty("dis", c.get("lat").isEmpty() ? 0 : metres(s, c.get("lat"), c.get("lng")));
                out.add(o);
            }
            List<JsonObject> sorted = new java.util.ArrayList<>();
            out.forEach(e -> sorted.add(e.getAsJsonObject()));
            sorted.sort(Comparator.comparingLong(o -> o.get("dis").getAsLong()));
            return ok(Apis.array(sorted));
        });
    }

    /** Great-circle distance in whole metres from (lng, lat) to the row's location [lng, lat]. */
    static long metres(JsonObject row, String lng, String lat) {
        JsonArray loc = row.getAsJsonArray("location");
        double lng1 = Math.toRadians(Double.parseDouble(lng)), lat1 = Math.toRadians(Double.parseDouble(lat));
        double lng2 = Math.toRadians(loc.get(0).getAsDouble()), lat2 = Math.toRadians(loc.get(1).getAsDouble());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
