/*
 * Exercises the service-centre side of the app: finding centres on the map or by area, booking a
 * demand, listing, cancelling and editing bookings, reaching a centre's page from a coupon, and
 * the message and notice screens. UI tests log in through logInAsUser or logInWithAnAddress and
 * drive the phone helper, while the rule tests send requests to the backend through call and read
 * the JSON reply. The uid field ties the helpers together: book sends it, so it must be set first,
 * either by a log-in helper or straight from addUser. Several tests edit rows from backend.db in
 * place to move a booking's state before acting on it.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.Backend;

import com.draderel.doormutual.Activity.AppointActivity;
import com.draderel.doormutual.Activity.AppointmentDetailActivity;
import com.draderel.doormutual.Activity.CityActivity;
import com.draderel.doormutual.Activity.ConversationListActivity;
import com.draderel.doormutual.Activity.GoLottery02Activity;
import com.draderel.doormutual.Activity.MapActivity;
import com.draderel.doormutual.Activity.MyOrderActivity;
import com.draderel.doormutual.Activity.NavigationActivity;
import com.draderel.doormutual.Activity.NoticeActivity;
import com.draderel.doormutual.Activity.QrCodePayActivity;
import com.draderel.doormutual.Activity.ServiceCenterActivity;
import com.draderel.doormutual.Activity.User.DemandDetailActivity;
import com.draderel.doormutual.Activity.User.NeedManageOtherActivity;
import com.draderel.doormutual.Activity.YuyueActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Service centres, appointments and demands, then messages and notifications. */
public class ServiceTest extends AppTest {

    /**
     * Set by the log-in helpers or straight from addUser; book sends it as the booking user, so it
     * must be set before book is called.
     */
    private String uid;

    private void logInAsUser() {
        // JUnit makes a new instance for each test, so uid starts null in each one; when
        // logInWithAnAddress has already added the account, this skips adding it again and only
        // logs in.
        if (uid == null) uid = backend.addUser("13700000013", "pass1234", "0");
        logIn("13700000013", "pass1234");
    }

    /**
     * Logs in a new user who has one default address, as the accounts area stores it ("addresses").
     */
    private void logInWithAnAddress() {
        uid = backend.addUser("13700000013", "pass1234", "0");
        JsonObject a = new JsonObject();
        a.addProperty("id", "1");
        a.addProperty("userid", uid);
        a.addProperty("name", "张三");
        a.addProperty("mobile", "13700000013");
        a.addProperty("city", "浙江省杭州市余杭区");
        a.addProperty("address", "五常街道8号");
        a.addProperty("postcode", "311100");
        a.addProperty("type", "1");
        // JsonObject.add replaces any addresses array already in the data, so this default row is
        // the only address.
        backend.db.add("addresses", new JsonArray());
        backend.db.getAsJsonArray("addresses").add(a);
        logInAsUser();
    }

    /** From the home tab's menu, the demand form. */
    private void openDemandForm() {
        phone.tap("rb_frag_home");
        phone.tap("home_title_more");
        phone.tap("cl_demand");
    }

    /** Books with a centre as the appointment screen does (type 2 = demand); returns the stored row. */
    private JsonObject book(String server, String linkName) throws Exception {
        // ordersn is left empty and payment is the WeChat QR option; the backend adds fields such
        // as sn and id to the row, which later tests read back.
        call("account/appointment", "userid", uid, "device", "d", "ordersn", "", "server", server, "type", "2",
                "payment", "wechat_qrcode", "linkname", linkName, "linktell", "13700000013", "linkaddress", "五常街道8号");
        JsonArray all = backend.db.getAsJsonArray("appointments");
        // The stored element itself is returned, not a copy, so addProperty on it edits backend.db
        // in place; that is how tests mark a booking taken or paid.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    // ---- one test per job ----------------------------------------------------------------------------------------

    @Test
    public void mapShowsTheNearestCentreToCallOrNavigateTo() {
        logInAsUser();
        phone.tap("ll_usermap");
        assertTop(MapActivity.class);
        assertShown("杭州余杭服务中心", "余杭区文一西路998号", "米\"");
        phone.tap("layout_service_point");
        assertShown("service_point_manager TextView \"王经理\"", "service_point_phone TextView \"13800001001\"");
        phone.tap("phoneto_service_point");
        // last() is the newest intent the app sent outside itself, here the dial request.
        assertEquals("tel:13800001001", last().getDataString());
        phone.tap("goto_service_point");
        assertTrue(last().getDataString(), last().getDataString().startsWith("androidamap://navi?"));
    }

    @Test
    public void demandWithAnotherCityDistrictsCentreIsBookedAndAwaitsTheDeposit() {
        logInWithAnAddress();
        openDemandForm();
        assertTop(AppointActivity.class);
        // The name comes from the default address, and a centre is already filled in before any is
        // picked.
        assertShown("姓名：张三", "servieaddress TextView \"杭州余杭服务中心\"");
        phone.tap("server_address");
        phone.tap("switch_city");
        phone.item("list_cities", 1);
        phone.item("lv_district", 1);
        assertTop(NavigationActivity.class);
        // The second city, then the second district, gives 杭州市-西湖区 and lists its centre.
        assertShown("this_citys TextView \"杭州市-西湖区\"", "杭州西湖服务中心");
        phone.item("area_recyclerview", 0);
        phone.tap("btn_submit");
        assertShown("servieaddress TextView \"杭州西湖服务中心\"");
        // A payment option must be picked first, or appoint_pay stops with 请选择支付方式, as
        // appointmentWithoutAContactAddressIsNotSent checks.
        phone.tap("weixin_relaytivelayout_02");
        phone.tap("appoint_pay");
        assertTop(QrCodePayActivity.class);
        assertShown("100");
        JsonObject a = backend.db.getAsJsonArray("appointments").get(0).getAsJsonObject();
        // The row stores the picked centre's code HZ002, unpaid, with the address built from the
        // city, then the street: 浙江省杭州市余杭区 + 五常街道8号.
        assertEquals("HZ002", a.get("server").getAsString());
        assertEquals("2", a.get("type").getAsString());
        assertEquals("0", a.get("paid").getAsString());
        assertEquals("浙江省杭州市余杭区五常街道8号", a.get("linkaddress").getAsString());
    }

    @Test
    public void myAppointmentsCountByStateAndAPendingOneIsCancelled() throws Exception {
        logInAsUser();
        book("HZ001", "张三");
        JsonObject taken = book("HZ002", "李四");
        taken.addProperty("state", "1"); // the centre has taken it
        taken.addProperty("paid", "1"); // its deposit was paid
        phone.tap("ll_appointment");
        assertTop(YuyueActivity.class);
        // Each booking is counted under its state: HZ001 is still waiting and HZ002 is taken.
        assertShown("共2个预约", "wait_yy_tv TextView \"共1个\"", "accept_yy_tv TextView \"共1个\"", "100.00");
        phone.tap("wait_yy_tv");
        assertTop(AppointmentDetailActivity.class);
        assertShown("未接单", "杭州余杭服务中心", "待支付");
        phone.tap("预约详情");
        assertShown("self_user_dialog TextView \"张三\"", "cancle_yuyue");
        phone.tap("cancle_yuyue");
        // The pause gives the cancel request time to finish before the list is checked again.
        phone.waitFor(500);
        assertTop(YuyueActivity.class);
        // Cancelling takes the booking out of the totals, so both counts drop by one.
        assertShown("共1个预约", "wait_yy_tv TextView \"共0个\"");
    }

    @Test
    public void serviceCentreFromACouponShowsGoodsShowroomAndBooks() {
        logInAsUser();
        JsonObject claimed = new JsonObject(); // coupon 1 of centre HZ001, as claiming it stores it
        claimed.addProperty("id", "1");
        claimed.addProperty("uid", uid);
        claimed.addProperty("ticket_id", "1");
        claimed.addProperty("used", "0");
        // Replaces any user_tickets array, so the claimed coupon is the user's only one.
        backend.db.add("user_tickets", new JsonArray());
        backend.db.getAsJsonArray("user_tickets").add(claimed);
        phone.tap("ll_coupon");
        // tv_commit on the coupon row leads to the issuing centre's page.
        phone.tap("tv_commit");
        assertTop(ServiceCenterActivity.class);
        assertShown("杭州余杭服务中心", "关注: 0", "橡木实木门");
        phone.tap("rl_search");
        phone.tap("防盗门");
        phone.tap("tv_commit");
        assertShown("甲级防盗门");
        // The class filter must hide the other class's good; the screen text is passed as the
        // failure message.
        assertTrue(phone.screen(), !phone.screen().contains("橡木实木门"));
        phone.type("ed_search", "橡木");
        // Pressing the search key must send exactly one request, and the result shows the good
        // once.
        assertEquals(1, key("ed_search"));
        assertShownOnce("橡木实木门");
        phone.tap("rl_show");
        assertShown("rc_img");
        phone.tap("tv_appointment");
        assertTop(AppointActivity.class);
    }

    @Test
    public void myDemandIsViewedEditedWithAPhotoAndDeleted() throws Exception {
        logInAsUser();
        // first is the stored row, so the edit's outcome is read straight off it at the end.
        JsonObject first = book("HZ001", "张三");
        book("HZ002", "李四");
        phone.tap("ll_need_manage");
        assertTop(NeedManageOtherActivity.class);
        assertShown("杭州余杭服务中心", "杭州西湖服务中心");
        phone.tap("查看");
        assertTop(DemandDetailActivity.class);
        assertShown("tv_name TextView \"张三\"", "待处理");
        phone.tap("tv_edit");
        phone.type("ed_intro", "客厅换两扇实木门");
        phone.tap("iv");
        phone.tap("btn_bendi");
        // The pause lets the save request land before the row's fields are checked.
        phone.tap("tv_finish");
        phone.waitFor(300);
        assertEquals("客厅换两扇实木门", first.get("demand_info").getAsString());
        assertEquals(1, first.getAsJsonArray("img").size());
        phone.back();
        phone.tap("删除");
        // tv_Right confirms the delete; one of the two bookings is left.
        phone.tap("tv_Right");
        phone.waitFor(300);
        assertEquals(1, backend.db.getAsJsonArray("appointments").size());
    }

    @Test
    public void messagesOpenTheConversationList() {
        logInAsUser();
        phone.tap("ll_message");
        assertTop(ConversationListActivity.class);
        assertShown("我的消息", "暂无会话");
    }

    @Test
    public void mineNotificationButtonOpensTheNoticeCentre() {
        logInAsUser();
        phone.tap("action_bar_mess");
        assertTop(NoticeActivity.class);
        assertShown("通知中心", "系统通知");
    }

    // ---- rules and error paths -----------------------------------------------------------------------------------

    @Test
    public void appointmentWithoutAContactAddressIsNotSent() {
        logInAsUser();
        openDemandForm();
        // The checks run in a fixed order: payment method first, then centre, then address; this
        // user has no address row, so the third message is the one that stops the booking.
        phone.tap("appoint_pay");
        assertShown("请选择支付方式");
        phone.tap("weixin_relaytivelayout");
        phone.tap("appoint_pay");
        assertShown("请选择服务中心");
        phone.tap("server_address");
        phone.item("area_recyclerview", 0);
        phone.tap("btn_submit");
        phone.tap("appoint_pay");
        assertShown("请确定收货地址信息是否完善");
        // Nothing was sent, so the appointments array may not exist yet.
        assertTrue(!backend.db.has("appointments") || backend.db.getAsJsonArray("appointments").size() == 0);
    }

    @Test
    public void tappingTheCityListsHeaderKeepsTheList() {
        logInWithAnAddress();
        openDemandForm();
        phone.tap("server_address");
        phone.tap("switch_city");
        // Row 0 of the city list is its header; tapping it must leave the city screen open.
        phone.item("list_cities", 0);
        assertTop(CityActivity.class);
    }

    @Test
    public void aCityWithoutACentreOffersNoneToPickOrOnTheMap() {
        // These properties are cleared in finally, so a failed check here can't leave the location
        // set for later tests.
        System.setProperty("doormutual.city", "绍兴市"); // where the phone is
        System.setProperty("doormutual.district", "越城区");
        try {
            logInWithAnAddress(); // Mine, My orders and the draw ask for the centre nearby
            phone.tap("ll_order");
            assertTop(MyOrderActivity.class);
            phone.back();
            phone.tap("ll_goLottery");
            assertTop(GoLottery02Activity.class);
            phone.back();
            phone.tap("ll_usermap");
            assertShown("附近暂时没有服务中心");
        } finally {
            System.clearProperty("doormutual.city");
            System.clearProperty("doormutual.district");
        }
        // The rest runs with the properties cleared and picks the city by hand instead.
        phone.back();
        openDemandForm();
        phone.tap("server_address");
        phone.tap("switch_city");
        phone.item("list_cities", 3);
        phone.item("lv_district", 1);
        // The fourth city and second district give 绍兴市-上虞区, which has no centre, so the picker
        // says so and shows no navigation_title view.
        assertShown("this_citys TextView \"绍兴市-上虞区\"", "当前城市没有服务中心哦！");
        assertTrue(!phone.screen().contains("navigation_title"));
        phone.back();
        phone.back();
        phone.back();
        phone.tap("rb_frag_user");
        phone.tap("ll_usermap");
        // Even with the properties cleared, the map still reports no centre nearby.
        assertShown("附近暂时没有服务中心");
    }

    @Test
    public void onlyTheBookerCancelsAndOnlyWhileNoCentreHasTakenIt() throws Exception {
        uid = backend.addUser("13700000013", "pass1234", "0");
        String other = backend.addUser("13700000014", "pass1234", "0");
        JsonObject a = book("HZ001", "张三");
        String sn = a.get("sn").getAsString();
        // Another user's cancel of this sn fails with error 1.
        assertEquals("1", call("account/make", "userid", other, "sn", sn).get("error").getAsString());
        a.addProperty("state", "1");
        // With state 1 the booker is refused with this message; back at 0 the cancel succeeds, and
        // a second cancel of the same sn then fails.
        assertEquals("服务中心已接单，不能取消", call("account/make", "userid", uid, "sn", sn).get("errorMsg").getAsString());
        a.addProperty("state", "0");
        assertEquals("0", call("account/make", "userid", uid, "sn", sn).get("error").getAsString());
        assertEquals("1", call("account/make", "userid", uid, "sn", sn).get("error").getAsString());
    }

    @Test
    public void aDemandIsEditedOnlyByItsOwnerAndOnlyWhilePending() throws Exception {
        uid = backend.addUser("13700000013", "pass1234", "0");
        String other = backend.addUser("13700000014", "pass1234", "0");
        JsonObject a = book("HZ001", "张三");
        String id = a.get("id").getAsString();
        // A uid other than the booker's gets error 1.
        assertEquals("1", call("account/ms_demand_edit", "id", id, "uid", other, "demand_info", "x", "img", "[]")
                .get("error").getAsString());
        // With state 1 even the owner is refused, and the details still report state 1.
        a.addProperty("state", "1");
        assertEquals("需求已处理，不能修改", call("account/ms_demand_edit", "id", id, "uid", uid, "demand_info", "x",
                "img", "[]").get("errorMsg").getAsString());
        assertEquals("1", call("account/ms_demand_see_info", "id", id, "uid", uid).getAsJsonObject("data")
                .get("state").getAsString());
    }

    @Test
    public void centresAreFoundByAreaAndByDistance() throws Exception {
        // Asked for 杭州市西湖区 at these coordinates, the backend returns HZ002 with a dis value under
        // 100.
        JsonObject near = call("account/server_url", "city", "杭州市西湖区", "lat", "120.13", "lng", "30.27")
                .getAsJsonObject("data").getAsJsonObject("row");
        assertEquals("HZ002", near.get("title").getAsString());
        assertTrue(Double.parseDouble(near.get("dis").getAsString()) < 100);
        // A district with no centre still gets a row, but with an empty server_name.
        assertEquals("", call("account/server_url", "city", "绍兴市上虞区").getAsJsonObject("data").getAsJsonObject("row")
                .get("server_name").getAsString());
        // At these coordinates the first centre in the list is HZ001.
        JsonElement list = call("account/getServerList", "lat", "120.313353", "lng", "30.40944").getAsJsonObject("data")
                .getAsJsonArray("contents").get(0);
        assertEquals("HZ001", list.getAsJsonObject().get("server").getAsString());
        // areaServer takes the full province, city and district string; 永康市 in 金华市 maps to JH001.
        assertEquals("JH001", call("account/areaServer", "city", "浙江省金华市永康市").getAsJsonObject("data")
                .getAsJsonObject("row").get("title").getAsString());
    }

    // ---- the phone's part ----------------------------------------------------------------------------------------

    private Intent last() {
        // The newest intent the app sent outside itself; this throws if none was sent.
        return phone.outside.get(phone.outside.size() - 1);
    }
}
