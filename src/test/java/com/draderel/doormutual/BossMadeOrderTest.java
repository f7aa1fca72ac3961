/*
 * Tests the city boss's side of the app: book posts customer bookings straight to the backend, and
 * the boss then logs in and works through the demand screen and the appointment-order screen.
 * Results are checked on screen and in the appointment records that book returns. Those records
 * are the backend database's own JSON objects, so changes the app makes through the backend show
 * up in them. The order tests enter products with fillProduct and check the prices the screens
 * compute from height, width, unit price and fees.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.draderel.doormutual.Activity.NeedManageActivity;
import com.draderel.doormutual.Activity.ProductImage02Activity;
import com.draderel.doormutual.Activity.User.AppointmentOrderActivity;
import com.draderel.doormutual.Activity.User.EditAppointmentActivity;
import com.draderel.doormutual.Activity.User.NeedManageDealActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The city boss handles the demands sent to the centre and turns appointments into orders. */
public class BossMadeOrderTest extends AppTest {

    /**
     * These tests never add the boss account, so logIn relies on the backend knowing it from the
     * start.
     */
    static final String BOSS = "13900000003";
    static final String PASS = "boss123456";

    private String customer;

    /** The customer books with a centre as the appointment screen does (AppointActivity: type 0 at brand shop 1, 2 a demand). */
    private JsonObject book(String server, String type, String linkName) throws Exception {
        // The customer is created on the first booking only, so every booking in one test belongs
        // to the same user; JUnit's new instance for each test starts this field at null again.
        if (customer == null) customer = backend.addUser("13700005601", "secret56", "0");
        call("account/appointment", "userid", customer, "device", "d", "server", server, "type", type, "makeid", "1",
                "payment", "wechat_qrcode", "linkname", linkName, "linktell", "13700005601", "linkaddress", "五常大道18号");
        // Returns the last appointments entry, the record just made; it is the stored JSON object
        // itself, so edits to it reach the backend, and the backend's later changes show in it.
        JsonArray all = backend.db.getAsJsonArray("appointments");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** 李先生 books a demand with HZ001, and the boss opens 制作订单 for it. */
    private void makeAnOrderForABookedDemand() throws Exception {
        book("HZ001", "2", "李先生");
        logIn(BOSS, PASS);
        phone.tap("ll_appointment_order");
        // With one booking there is a single 制作订单 button to tap.
        phone.tap("制作订单");
    }

    private void fillProduct(String title, String type, String high, String wide, String price) {
        phone.type("ed_productName", title);
        phone.tap(type);
        phone.type("ed_high", high);
        phone.type("ed_wide", wide);
        // Length, logistics fee and installation fee are fixed at 50, 50 and 100, so each unit's
        // price gains 150 in fees.
        phone.type("ed_long", "50");
        phone.type("ed_price", price);
        phone.type("ed_logistics_fee", "50");
        phone.type("ed_installation_fee", "100");
    }

    // ---- demands sent to the centre --------------------------------------------------------------------------------

    @Test
    public void theCentreSeesItsCustomersDemandsAndMarksOneHandled() throws Exception {
        book("HZ001", "2", "李先生");
        JsonObject mine = book("HZ001", "2", "张女士");
        // The fields are written straight into the stored record, so the deal screen has text and
        // two images to show.
        mine.addProperty("demand_info", "客厅换两扇实木门"); // as the customer's own edit of the appointment stores them
        mine.getAsJsonArray("img").add(backend.base() + "img/p101.png");
        mine.getAsJsonArray("img").add(backend.base() + "img/p102.png");
        // This one is booked with HZ002, so the HZ001 boss must not see it.
        book("HZ002", "2", "王先生"); // another centre's
        logIn(BOSS, PASS);
        phone.tap("ll_need_manage");
        assertTop(NeedManageActivity.class);
        assertShown("张女士", "李先生", "待处理");
        assertFalse(phone.screen().contains("王先生"));

        phone.tap("去处理"); // the newest: 张女士
        assertTop(NeedManageDealActivity.class);
        assertShown("客厅换两扇实木门", "杭州余杭服务中心", "确认处理");
        assertEquals(2, ((RecyclerView) phone.find("rc_img")).getAdapter().getItemCount());
        phone.tap("iv");
        assertTop(ProductImage02Activity.class);
        phone.back();
        phone.type("ed", "已电话联系，周五上门量尺寸");
        phone.tap("tv_commit");
        phone.tap("tv_submit");
        assertShown("tv_state TextView \"已处理\"");
        // The backend record itself now holds state 1 and the remark typed on the deal screen.
        assertEquals("1", mine.get("state").getAsString());
        assertEquals("已电话联系，周五上门量尺寸", mine.get("server_remarks").getAsString());
        phone.back();
        assertTop(NeedManageActivity.class);
        // The handled demand now offers 查看, while the other one still offers 去处理.
        assertShown("查看", "去处理");
    }

    // ---- appointments made into orders -----------------------------------------------------------------------------

    @Test
    public void anAppointmentBecomesAMadeToMeasureOrderReleasedWithADepositToItsCustomer() throws Exception {
        book("HZ001", "0", "张女士");
        JsonObject booking = book("HZ001", "0", "李先生");
        logIn(BOSS, PASS);
        phone.tap("ll_appointment_order");
        assertTop(AppointmentOrderActivity.class);
        assertShown("张女士", "李先生");
        phone.type("ed_search", "李先生");
        // Pressing the search key must send exactly one request; a second request would list the
        // result twice.
        assertEquals(1, key("ed_search"));
        assertShownOnce("制作订单"); // 李先生's alone, listed once
        phone.tap("制作订单");
        assertTop(EditAppointmentActivity.class);
        phone.tap("tv_commit");
        // Submitting with no product name shows a prompt instead of adding a product.
        assertShown("请先输入产品名称");

        fillProduct("实木复合门", "tv_type01", "2000", "900", "1200");
        phone.type("ed_1", "颜色");
        phone.type("ed_2", "胡桃色");
        phone.tap("tv_putImg");
        phone.tap("btn_bendi");
        phone.tap("tv_add");
        phone.tap("tv_commit");
        // 2000*900*50 is the height, width and length as typed.
        assertShown("2000*900*50", "[颜色]   胡桃色", "tv_allPrice TextView \"2700.00\"", "price_s TextView \"2700.00\"");
        phone.tap("switch_deposit");
        phone.type("ed_concessional", "100");
        phone.tap("tv_putOrder");
        phone.tap("tv_sure");
        assertTop(AppointmentOrderActivity.class);
        assertEquals("1", booking.get("state").getAsString()); // the centre has taken the booking up

        // the customer's own order list (MyOrderActivity) now holds it, the deposit due first
        JsonObject listed = call("account/myOrders", "userid", customer, "type", "1").getAsJsonObject("data")
                .getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("杭州余杭服务中心", listed.get("business").getAsString());
        assertEquals("1", listed.get("deposit").getAsString());
        // 2600.00 is the 2700.00 total less the 100 concession typed in ed_concessional.
        assertEquals("2600.00", listed.get("totalPrice").getAsString());
        assertEquals("780.00", listed.get("allPrice").getAsString());
        JsonObject item = listed.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("实木复合门", item.get("title").getAsString());
        assertTrue(item.get("preview").getAsString().startsWith(backend.base() + "files/"));
        JsonObject row = item.getAsJsonArray("option").get(0).getAsJsonObject().getAsJsonObject("aboutSize");
        assertEquals("2000*900*50", row.get("size").getAsString()); // its sheet reads 2000*900*50×1

        phone.tap("tv_state");
        // The filter's second entry lists completed orders, where only the order just made
        // appears.
        phone.item("rc_state", 1); // 已完成
        assertShown("李先生", "已完成");
        assertFalse(phone.screen().contains("张女士"));
    }

    @Test
    public void squareMetreProductsAreChargedAtLeastTheMinimumAreaAndAnEditOrDeleteReprices() throws Exception {
        makeAnOrderForABookedDemand();
        fillProduct("玻璃隔断", "tv_type02", "2000", "900", "300");
        phone.type("ed_limit_range", "2");
        phone.tap("tv_commit");
        // 2.0 m × 0.9 m = 1.8 m², charged as the minimum 2 m² at 300 + 50 + 100 each
        assertShown("tv_madness TextView \"2\"", "tv_allPrice TextView \"900.00\"");
        fillProduct("门套", "tv_type03", "2100", "100", "80");
        phone.tap("tv_commit");
        // a one-side frame is priced by its height: 2.1 m at 80 + 50 + 100
        assertShown("tv_madness TextView \"2.1\"", "price_s TextView \"1383.00\"");

        phone.tap("编辑"); // the first product
        phone.type("ed_price", "320");
        phone.tap("保存修改");
        // At 320 the partition costs 2 × 470 = 940, and with the frame's 483 the total is 1423.00.
        assertShown("tv_allPrice TextView \"940.00\"", "price_s TextView \"1423.00\"");
        phone.tap("删除");
        phone.tap("tv_sure");
        // Deleting the partition leaves only the frame's 483.
        assertShown("price_s TextView \"483.00\"");
        assertFalse(phone.screen().contains("玻璃隔断"));
        phone.tap("编辑"); // the one left
        // The edit form opens with the remaining product's own values.
        assertShown("ed_productName EditText \"门套\"", "ed_price EditText \"80\"");
    }

    @Test
    public void editingAProductOffersTheTypesOfItsOwnPricing() throws Exception {
        makeAnOrderForABookedDemand();
        fillProduct("玻璃隔断", "tv_type02", "2000", "900", "300");
        phone.tap("tv_commit");
        fillProduct("门套", "tv_type03", "2100", "100", "80");
        phone.tap("tv_commit");
        phone.tap("编辑"); // the square-metre product
        phone.tap("ed_selectTYpe");
        phone.tap("tv_sure"); // the wheel's first type
        // For the product entered with tv_type02, that first type must read 平方米计算, its
        // square-metre pricing.
        assertShown("ed_selectTYpe EditText \"平方米计算\"");
    }
}
