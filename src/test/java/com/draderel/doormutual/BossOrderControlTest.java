/*
 * Drives the city boss's order-control screens end to end against the test backend, after the
 * Buyer helper has placed and paid the orders. Each test starts with twoPaidOrders, which also
 * sets the buyer field that schedule and lastStep read through, so those helpers only work after
 * it has run. Assertions check both the screen text and what the backend stored: the SMS row, the
 * order's schedule, its status and the list after a search.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.draderel.doormutual.Activity.OrderDetailActivity;
import com.draderel.doormutual.Activity.OrderStatusActivity;
import com.draderel.doormutual.Activity.User.EditAppointmentActivity;
import com.draderel.doormutual.Activity.User.EditOrderStateActivity;
import com.draderel.doormutual.Activity.User.OrderControlActivity;
import com.draderel.doormutual.Activity.User.OrderInfoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** The city boss runs the centre's orders: pay-state filter, search, detail, SMS, production and shipping. */
public class BossOrderControlTest extends AppTest {

    /**
     * Phone number and password of the city-boss account; BOSS_UID is the same account's id,
     * passed as userid when a test calls the backend directly instead of going through the
     * screens.
     */
    private static final String BOSS = "13900000003";
    private static final String PASS = "boss123456";
    private static final String BOSS_UID = "90001";

    /**
     * Null until twoPaidOrders runs, and schedule and lastStep dereference it.
     */
    private Buyer buyer;

    /** The buyer's two orders at centre HZ001: a door of shop 1 paid in full and one of shop 2 with its deposit paid. */
    private String[] twoPaidOrders() {
        buyer = new Buyer(backend);
        String[] sn = buyer.twoOrders();
        // Both orders are paid the same way, yet per the helper's description sn[0] ends paid in
        // full and sn[1] with only its deposit, which is why the second test's shipment of sn[1]
        // is refused.
        buyer.pay(sn[0]);
        buyer.pay(sn[1]);
        return sn;
    }

    private JsonArray schedule(String sn) {
        return buyer.order(sn).getAsJsonArray("schedule");
    }

    /**
     * Fetches the order twice through buyer.order and returns the title of the schedule's last
     * entry, the newest step; an empty schedule makes get(-1) throw.
     */
    private String lastStep(String sn) {
        return schedule(sn).get(schedule(sn).size() - 1).getAsJsonObject().get("title").getAsString();
    }

    @Test
    public void theBossFiltersOpensTextsTheCustomerAndSetsAProductionStep() {
        String[] sn = twoPaidOrders();
        logIn(BOSS, PASS);
        phone.tap("ll_order_control");
        assertTop(OrderControlActivity.class);
        assertShown("全款已支付", "橡木实木门", "¥2760.00", "定金已支付", "甲级防盗门", "张三");
        // Picking 定金已支付 in the pay-state filter must leave only the deposit order on screen.
        phone.tap("tv_payState");
        phone.tap("定金已支付");
        assertShown("甲级防盗门");
        assertFalse(phone.screen().contains("橡木实木门"));
        phone.tap("tv_state");
        assertTop(OrderInfoActivity.class);
        assertShown("坚固防盗", "服务网点:   杭州余杭服务中心", "2050*960", "[颜色]   银灰", "¥2380.00", "已支付定金");
        phone.tap("tv_putOrder");
        // Sending the SMS from the detail screen must write an orderSms row naming the deposit
        // order and the buyer's mobile; only the first row is read.
        JsonObject sms = backend.db.getAsJsonArray("orderSms").get(0).getAsJsonObject();
        assertEquals(sn[1], sms.get("ordersn").getAsString());
        assertEquals(Buyer.MOBILE, sms.get("mobile").getAsString());
        phone.tap("cl");
        assertTop(EditOrderStateActivity.class);
        // Adding a step before any state is picked is refused with a prompt.
        phone.tap("tv_add");
        assertShown("请先选择订单状态");
        phone.tap("niceSp");
        phone.tap("已下生产任务单");
        phone.type("ed_info", "已向厂家下达生产任务");
        phone.tap("ed_time");
        phone.tap("tv_sure");
        phone.tap("tv_add");
        assertShown("已下生产任务单：已向厂家下达生产任务");
        // The new step is also checked in the backend, as the last entry of the order's schedule.
        assertEquals("已下生产任务单", lastStep(sn[1]));
    }

    @Test
    public void aShipmentReachesTheBuyersOrderButWaitsForTheBalanceOfADepositOrder() {
        String[] sn = twoPaidOrders();
        // Calls the logistics endpoint as the boss with state 2 on the deposit-only order; the
        // refusal leaves its status at 2.
        JsonObject refused = buyer.call("account/order_logistics", "userid", BOSS_UID, "device", "d", "sn_ordersn", sn[1],
                "state", "2", "title", "商家已发货", "content", "门已装车", "time", "");
        assertEquals("尾款尚未付清，不能发货", refused.get("errorMsg").getAsString());
        assertEquals("2", buyer.order(sn[1]).get("status").getAsString());
        // The same call on the fully paid order goes through, so the buyer then sees the delivery
        // state and the shipping step.
        buyer.call("account/order_logistics", "userid", BOSS_UID, "device", "d", "sn_ordersn", sn[0],
                "state", "2", "title", "商家已发货", "content", "门已装车", "time", "");
        logIn(Buyer.MOBILE, Buyer.PASSWORD);
        phone.tap("ll_order");
        phone.tap("橡木实木门");
        assertTop(OrderDetailActivity.class);
        assertShown("包裹正在配送中", "确认收货");
        phone.tap("order_detail_status");
        assertTop(OrderStatusActivity.class);
        assertShown("商家已发货");
    }

    @Test
    public void searchFindsAnUnreleasedMadeToMeasureOrderWhichOpensInTheEditor() {
        twoPaidOrders();
        // A made-to-measure order built in the shape the backend reads, held back with released 0
        // and tied to centre HZ001 and to the buyer's uid.
        JsonObject m = JsonParser.parseString("{\"sn_ordersn\": \"DZ202612170001\", \"appointment\": \"1\", \"server\": \"HZ001\","
                + " \"userid\": \"" + buyer.uid + "\", \"linkName\": \"李四\", \"linkTell\": \"13700000002\","
                + " \"linkaddress\": \"余杭区五常大道8号\", \"deposit\": \"0\", \"concessional\": \"0.00\", \"released\": \"0\","
                + " \"time\": \"2026-12-17 09:00\", \"items\": [{\"id\": \"1\", \"title\": \"定制衣柜\", \"option\": \"\","
                + " \"option1\": \"\", \"num\": \"1\", \"price\": \"800\", \"installation_fee\": \"0\", \"logistics_fee\": \"0\","
                + " \"company\": \"2\", \"range\": \"\", \"exceed\": \"\", \"img_src\": \"\", \"size\": \"2000-1500-600\"}],"
                + " \"logistics\": [], \"sms\": []}").getAsJsonObject();
        // db.add replaces any existing makeOrders array, so this is the only made-to-measure
        // order.
        backend.db.add("makeOrders", new JsonArray());
        backend.db.getAsJsonArray("makeOrders").add(m);
        logIn(BOSS, PASS);
        phone.tap("ll_order_control");
        assertShown("李四", "定制衣柜", "¥2400.00", "编辑", "张三");
        phone.type("ed_search", "李四");
        assertEquals(1, key("ed_search"));
        assertShownOnce("定制衣柜");
        assertFalse(phone.screen().contains("张三"));
        // For this unreleased order the row offers 编辑, which opens the appointment editor.
        phone.tap("编辑");
        assertTop(EditAppointmentActivity.class);
    }
}
