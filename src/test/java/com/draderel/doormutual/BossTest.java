/*
 * Checks the city boss's member-management screens. Approving a city-shop-owner (type 1) or
 * service-worker (type 2) application must write the applicant's member fields in backend.db. A
 * reviewed application's detail must reopen without approve or refuse buttons. Applications go
 * straight into the applications table before login, and user() reads the resulting account rows.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.widget.TextView;
import com.draderel.doormutual.Activity.User.CityMasterInfoActivity;
import com.draderel.doormutual.Activity.User.ServerWorkInfoActivity;
import com.draderel.doormutual.Activity.User.VipAccountManagerActivity02;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The city boss's members, approvals, users, store reviews, demands, made-to-measure orders, orders. */
public class BossTest extends AppTest {

    static final String BOSS = "13900000003";
    static final String PASS = "boss123456";

    /** A city-shop-owner (1) or service-worker (2) application to the centre, in the shape MemberApi stores. */
    private JsonObject apply(String uid, String type, String name) {
        JsonArray apps = backend.db.getAsJsonArray("applications");
        JsonObject a = new JsonObject();
        // Ids follow the table size plus one.
        a.addProperty("apply_id", String.valueOf(apps.size() + 1));
        a.addProperty("type", type);
        a.addProperty("userid", uid);
        // Pending as 0 until the boss reviews it.
        a.addProperty("status", "0");
        a.addProperty("createtime", "2026-12-01 10:00");
        a.addProperty("name", name);
        a.addProperty("sex", "男");
        a.addProperty("mobile", backend.db.getAsJsonArray("users").get(0).getAsJsonObject().get("mobile").getAsString());
        a.addProperty("field", "木门安装");
        a.addProperty("server", "HZ001");
        a.addProperty("address", "余杭区五常大道18号");
        a.addProperty("identity_z", "");
        a.addProperty("identity_f", "");
        apps.add(a);
        return a;
    }

    private JsonObject user(String uid) {
        // Returns the first users row with that uid, or null when there is none.
        for (com.google.gson.JsonElement e : backend.db.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- city shop owners and service workers of the centre ------------------------------------------------------

    @Test
    public void approvingACityShopOwnerMakesTheApplicantAMember() {
        String uid = backend.addUser("13700001601", "secret1", "0");
        String other = backend.addUser("13700001602", "secret1", "0");
        apply(uid, "1", "刘先生");
        apply(other, "1", "周女士");
        logIn(BOSS, PASS);
        phone.tap("mine_bind_container_02");
        assertTop(VipAccountManagerActivity02.class);
        assertShown("周女士");
        // The pending label must be drawn in colour #F39700.
        assertEquals(Color.parseColor("#F39700"), ((TextView) phone.find("待审核")).getCurrentTextColor());
        phone.tap("审核"); // the newest: 周女士
        assertTop(CityMasterInfoActivity.class);
        phone.tap("tv_agree");
        // Only the newest application was approved, so the first applicant keeps member 0 while
        // the second gets member 1 and member_name 城市店主.
        assertEquals("0", user(uid).get("member").getAsString());
        assertEquals("1", user(other).get("member").getAsString());
        assertEquals("城市店主", user(other).get("member_name").getAsString());
        phone.back(); // the list reads 已通过 once opened again
        phone.tap("mine_bind_container_02");
        phone.tap("查看");
        assertTop(CityMasterInfoActivity.class);
        assertShown("周女士", "城市店主");
        String screen = phone.screen();
        // The screen text is the failure message; neither 同意 nor 拒绝 may appear.
        assertFalse(screen, screen.contains("同意") || screen.contains("拒绝"));
    }

    @Test
    public void anApprovedServiceWorkersDetailOffersNoSecondReview() {
        String uid = backend.addUser("13700001603", "secret1", "0");
        // A type-2 application, which is listed under the tv_serverWorker tab.
        apply(uid, "2", "孙师傅");
        logIn(BOSS, PASS);
        phone.tap("mine_bind_container_02");
        phone.tap("tv_serverWorker");
        phone.tap("审核");
        assertTop(ServerWorkInfoActivity.class);
        phone.tap("tv_agree");
        // A service-worker approval sets member to 2.
        assertEquals("2", user(uid).get("member").getAsString());
        phone.back(); // the lists read 已通过 once opened again
        phone.tap("mine_bind_container_02");
        phone.tap("tv_serverWorker");
        phone.tap("查看");
        assertTop(ServerWorkInfoActivity.class);
        assertShown("孙师傅", "服务工匠");
        String screen = phone.screen();
        assertFalse(screen, screen.contains("同意") || screen.contains("拒绝"));
    }
}
