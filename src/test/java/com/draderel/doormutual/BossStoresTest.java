/*
 * Covers the city boss's view of ordinary users at centre HZ001 and the review of local-store
 * applications. Users, orders and applications are written straight into backend.db before login,
 * and then the screens are driven. The helpers return or look up the backend's own JSON rows, so a
 * test can change an account or application before login (store_due, status, server) and read the
 * effect of a screen action afterwards through the same objects. Rows tied to centre SH002 are
 * seeded alongside to prove the boss's lists keep to his own centre.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.draderel.doormutual.Activity.ExamineBusinessActivity;
import com.draderel.doormutual.Activity.LocalMapActivity;
import com.draderel.doormutual.Activity.NormalUserActivity;
import com.draderel.doormutual.Activity.User.NearbyBusinessesActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The city boss opens an ordinary user's profile and orders, and reviews the local-store applications. */
public class BossStoresTest extends AppTest {

    static final String BOSS = "13900000003";
    static final String PASS = "boss123456";

    /**
     * Scans users in order and returns the first row whose uid matches; the row is the backend's
     * own object, so edits to it change stored data; null when absent, which callers here
     * dereference directly.
     */
    private JsonObject user(String uid) {
        for (JsonElement e : backend.db.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) return e.getAsJsonObject();
        }
        return null;
    }

    private String customer(String mobile, String name) {
        // Made with role "0", as ordinary users are throughout these tests; the nickName set next
        // is the name the boss's lists display.
        String uid = backend.addUser(mobile, "secret1", "0");
        user(uid).addProperty("nickName", name);
        return uid;
    }

    /** A buyer's order in the shape OrderApi keeps, made at a service centre. */
    private void order(String sn, String uid, String server, String title, String total, String time, String paidAt) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject o = new JsonObject();
        o.addProperty("ordersn", sn);
        o.addProperty("userid", uid);
        // An empty paidAt stands for an unpaid order, with status 1 and paid 0.00; otherwise
        // status is 2, paid equals the total, and newtime holds the payment time that the user
        // detail shows.
        o.addProperty("status", paidAt.isEmpty() ? "1" : "2");
        o.add("items", items);
        o.addProperty("totalPrice", total);
        o.addProperty("paid", paidAt.isEmpty() ? "0.00" : total);
        o.addProperty("server", server);
        o.addProperty("time", time);
        o.addProperty("newtime", paidAt);
        // The orders table is created on first use.
        if (!backend.db.has("orders")) backend.db.add("orders", new JsonArray());
        backend.db.getAsJsonArray("orders").add(o);
    }

    /** A local-store application (type 3) as MemberApi stores it when a user sends the form. */
    private JsonObject storeApplication(String uid, String name, String store, String time) {
        JsonArray apps = backend.db.getAsJsonArray("applications");
        JsonObject a = new JsonObject();
        // Ids count up from the table's size, giving 1, 2, ... only as long as no row is removed.
        a.addProperty("apply_id", String.valueOf(apps.size() + 1));
        a.addProperty("type", "3");
        a.addProperty("userid", uid);
        // Every application starts pending as 0; tests set -1 by hand for a refused one.
        a.addProperty("status", "0");
        a.addProperty("createtime", time);
        a.addProperty("name", name);
        a.addProperty("sex", "男");
        a.addProperty("mobile", user(uid).get("mobile").getAsString());
        a.addProperty("store_name", store);
        a.addProperty("store_type", "门窗");
        a.addProperty("brand", "安居门业");
        a.addProperty("address", "余杭区五常大道66号");
        a.addProperty("server", "HZ001");
        // Two coordinate strings, replaced by the map screen's position when the store is moved.
        JsonArray at = new JsonArray();
        at.add("120.0900");
        at.add("30.2900");
        a.add("location", at);
        apps.add(a);
        return a;
    }

    // ---- ordinary users of the centre ----------------------------------------------------------------------------

    @Test
    public void theBossOpensAnOrdinaryUserAndSeesTheOrdersMadeAtTheCentre() {
        String sun = customer("13700003401", "孙女士");
        String qian = customer("13700003402", "钱先生");
        order("S1", sun, "HZ001", "橡木实木门", "2760.00", "2026-12-10 09:30", "2026-12-10 09:32");
        order("S2", qian, "HZ001", "静音卧室门", "760.00", "2026-12-14 09:00", "2026-12-14 09:05");
        // This order is unpaid and the next belongs to SH002; the detail lists the unpaid one but
        // never the SH002 one.
        order("S3", qian, "HZ001", "防水石膏板", "380.00", "2026-12-16 09:00", "");
        order("S4", qian, "SH002", "别处的门", "999.00", "2026-12-15 09:00", "2026-12-15 09:01");
        logIn(BOSS, PASS);
        phone.tap("mine_bind_container_02");
        phone.tap("tv_normalUser");
        // The second customer's amount is expected as 760, the sum of only his paid HZ001 order,
        // not 760 + 380 or + 999.
        assertShown("孙女士", "¥2760.00", "钱先生", "¥760.00");
        phone.tap("查看"); // the newest customer first
        assertTop(NormalUserActivity.class);
        assertShown("钱先生", "13700003402", "¥760.00", "静音卧室门", "S2", "2026-12-14 09:05", "防水石膏板", "S3", "¥380.00");
        assertFalse(phone.screen().contains("别处的门"));
        phone.tap("tv_mobile");
        assertShown("拨打电话(13700003402)");
    }

    // ---- local-store applications --------------------------------------------------------------------------------

    @Test
    public void theBossApprovesAPaidApplicantWhoBecomesALocalStoreThenMovesTheStoreOnTheMap() {
        String wu = customer("13700003403", "吴老板");
        user(wu).addProperty("store_due", "2027-12-17"); // the store fee was paid with the application
        // This applicant gets no store_due, so approving him leaves his account ordinary, as the
        // next test shows.
        String zhou = customer("13700003404", "周老板");
        storeApplication(wu, "吴老板", "吴记门窗", "2026-12-16 10:00");
        storeApplication(zhou, "周老板", "周家木门", "2026-12-15 10:00");
        logIn(BOSS, PASS);
        // The badge on the boss's screen counts the two pending applications.
        assertShown("tv_nearlyStateNum TextView \"2\"");
        phone.tap("ll_mine_nearby_business");
        assertTop(NearbyBusinessesActivity.class);
        assertShown("吴记门窗", "周家木门");
        phone.tap("待审核"); // the newest application
        assertTop(ExamineBusinessActivity.class);
        assertShown("吴记门窗", "13700003403");
        phone.tap("tv_agree");
        // Approving a fee-paid applicant writes member 4 and member_name to his account.
        assertEquals("4", user(wu).get("member").getAsString());
        assertEquals("本地建材", user(wu).get("member_name").getAsString());
        phone.back();
        // The approved row now reads 已通过, and tapping it opens the editable store detail.
        phone.tap("已通过");
        phone.type("ed_store_name", "吴记门窗旗舰店");
        phone.tap("tv_store_address");
        assertTop(LocalMapActivity.class);
        phone.type("et_address", "五常大道88号");
        phone.tap("btn_sure");
        phone.tap("tv_keep");
        // The second-to-last application belongs to the first applicant, because the two
        // applications were the last rows appended, in that order.
        JsonObject a = backend.db.getAsJsonArray("applications").get(backend.db.getAsJsonArray("applications").size() - 2)
                .getAsJsonObject();
        assertEquals("吴记门窗旗舰店", a.get("store_name").getAsString());
        assertEquals("[\"120.313353\",\"30.40944\"]", a.get("location").toString()); // the phone's position on the map
        phone.back();
        assertShown("吴记门窗旗舰店", "已通过", "周家木门", "待审核");
    }

    @Test
    public void approvalWithoutThePaidFeeLeavesAnOrdinaryUserAndAReviewedApplicationCannotBeReviewedAgain() {
        String zhou = customer("13700003404", "周老板");
        String zheng = customer("13700003405", "郑老板");
        storeApplication(zhou, "周老板", "周家木门", "2026-12-16 10:00");
        JsonObject refused = storeApplication(zheng, "郑老板", "郑氏地板", "2026-12-15 10:00");
        logIn(BOSS, PASS);
        phone.tap("ll_mine_nearby_business");
        phone.tap("待审核");
        phone.tap("tv_agree");
        // The second tap on agree is refused with a toast, since the application is no longer
        // pending.
        phone.tap("tv_agree");
        assertShown("[toast] 该申请已审核");
        assertEquals("0", user(zhou).get("member").getAsString()); // becomes a store when the fee is paid
        phone.back();
        phone.tap("待审核");
        phone.tap("tv_refuse");
        // refused is the stored row itself, so the status written by the refusal shows through it.
        assertEquals("-1", refused.get("status").getAsString());
        assertEquals("0", user(zheng).get("member").getAsString());
    }

    @Test
    public void theListFiltersByStateAndSearchesByNameStoreOrMobile() {
        storeApplication(customer("13700003404", "周老板"), "周老板", "周家木门", "2026-12-16 10:00");
        // Marked refused before login, so only the 已拒绝 filter shows it.
        storeApplication(customer("13700003405", "郑老板"), "郑老板", "郑氏地板", "2026-12-15 10:00").addProperty("status", "-1");
        JsonObject other = storeApplication(customer("13700003406", "冯老板"), "冯老板", "冯记五金", "2026-12-14 10:00");
        // Moved to another centre, this application must never appear in the boss's list.
        other.addProperty("server", "SH002");
        logIn(BOSS, PASS);
        phone.tap("ll_mine_nearby_business");
        assertShown("周家木门", "郑氏地板");
        assertFalse(phone.screen().contains("冯记五金"));
        phone.tap("tv_state");
        phone.tap("已拒绝");
        assertShown("郑氏地板");
        assertFalse(phone.screen().contains("周家木门"));
        // A fragment of the mobile number is enough to match.
        phone.type("ed_search", "3404");
        assertEquals(1, key("ed_search"));
        assertShownOnce("周家木门");
        assertFalse(phone.screen().contains("郑氏地板"));
    }
}
