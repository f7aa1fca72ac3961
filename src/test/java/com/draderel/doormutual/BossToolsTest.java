/*
 * UI tests for the city boss's dispatch, coupon, lucky-draw, prize-probability and service-fee
 * screens, and for a local store's learning, live and academy entries. Data goes straight into
 * backend.db through table, row and the builders worker, order, ticket, claim and record, except
 * in logInAsStore, which goes through the backend's pay and notify endpoints. Tests drive the
 * screens with phone and assert both screen text and the rows the backend wrote. Coupon and prize
 * dates are built from LocalDate.now(), so tab and expiry checks hold on whatever day the tests
 * run.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.draderel.doormutual.Activity.ProductIntroduceActivity;
import com.draderel.doormutual.Activity.User.LearningManualDetailActivity;
import com.draderel.doormutual.Activity.User.CityBossDispatchActivity;
import com.draderel.doormutual.Activity.User.LotteryControlActivity;
import com.draderel.doormutual.Activity.User.OrderDetailActivity;
import com.draderel.doormutual.Activity.User.LotterySettingActivity;
import com.draderel.doormutual.Activity.User.ServerPrizeActivity;
import com.draderel.doormutual.Activity.discount.DiscountManagerActivity;
import com.draderel.doormutual.Activity.discount.DiscountsDetailsActivity;
import com.draderel.doormutual.Activity.discount.UpdateDiscountsActivity;
import com.draderel.doormutual.Activity.h5.H5CommonActivity;
import com.draderel.doormutual.Fragment.discount.DiscountFragment_all;
import com.draderel.doormutual.Fragment.discount.DiscountFragment_finished;
import com.draderel.doormutual.Fragment.discount.DiscountFragment_notstart;
import com.draderel.doormutual.Fragment.discount.DiscountFragment_underway;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;

/** The city boss's dispatch, coupons, lucky draw and service fees, and the local store's learning, live and academy. */
public class BossToolsTest extends AppTest {

    /**
     * Credentials for the city boss and for the local-store account that logInAsStore creates.
     */
    static final String BOSS = "13900000003", BOSS_PASSWORD = "boss123456";
    static final String STORE = "13700001803", STORE_PASSWORD = "secret1";

    // ---- dispatch delivery and installation to service workers, settle with them --------------------------

    @Test
    public void bossDispatchesAPaidOrderToAWorkerAndSettlesOnceTheJobIsDone() {
        // A role-2 account with an approved HZ001 application, so the dispatch screen offers it.
        String worker = worker("13700001801", "赵师傅", "木门安装");
        // Status 2 (paid), so the order is listed for dispatch.
        order("D202612170001", "2");
        logIn(BOSS, BOSS_PASSWORD);
        phone.tap("ll_order_dispatch");
        assertTop(CityBossDispatchActivity.class);
        assertShown("安居门业", "张女士", "未派送", "派单");
        // Searching by order number must narrow the list to this one order.
        phone.type("ed_search", "D202612170001");
        assertEquals(1, key("ed_search"));
        assertShownOnce("张女士");
        phone.tap("张女士");
        assertTop(OrderDetailActivity.class);
        assertShown("D202612170001", "1280.00", "余杭区文一西路100号3幢");
        // Submitting the dispatch form with no worker picked is refused.
        phone.tap("ll_add");
        phone.tap("tv_submit");
        assertShown("[toast] 请先选择服务工匠");
        phone.tap("rl_select_server");
        // Picks the first worker in the popup's list, the only one of the centre.
        phone.item("rl_all_serverWork", 0);
        phone.tap("tv_submit"); // the popup's
        // This price is what the worker is credited on settlement.
        phone.type("ed_price", "150");
        phone.type("ed_mark", "送货并安装两樘实木门");
        phone.tap("tv_selectTime");
        // Confirms the picker's default as the completion time; without it the submit is refused,
        // as the next test shows.
        phone.tap("tv_sure");
        phone.tap("tv_submit");
        // Confirms the dispatch dialog, after which the job shows as not yet accepted.
        phone.tap("tv_Right");
        assertShown("赵师傅", "未接单", "150.00");
        // The stored job must name the chosen worker's uid.
        JsonObject job = row("deliveries", "ordersn", "D202612170001");
        assertEquals(worker, job.get("worker").getAsString());
        assertEquals("D202612170001", job.get("ordersn").getAsString());
        // the worker accepts and gives proof of the finished job (on the worker's own screens)
        job.addProperty("status", "2");
        job.addProperty("explain", "已安装完成，客户验收");
        // Reopening the detail reloads the job, now finished but unsettled.
        phone.back();
        phone.tap("张女士");
        assertShown("已完成(未结算)");
        phone.tap("tv_goSettle2");
        // Settling asks for confirmation first.
        assertShown("确认要结算吗 ？");
        phone.tap("tv_Right");
        assertShown("已完成(已结算)");
        // Settlement writes a balance change crediting the worker +150.00, the dispatch price with
        // two decimals.
        JsonObject pay = row("balance_changes", "uid", worker);
        assertEquals(worker, pay.get("uid").getAsString());
        assertEquals("+150.00", pay.get("price").getAsString());
    }

    @Test
    public void onlyPaidOrdersOfTheCentreAreListedAndOnlyItsWorkersOffered() {
        worker("13700001801", "赵师傅", "木门安装");
        String other = backend.addUser("13700001802", "secret1", "2"); // a worker of no centre of the boss's
        order("D202612170001", "2");
        order("D202612170002", "1"); // unpaid
        logIn(BOSS, BOSS_PASSWORD);
        phone.tap("ll_order_dispatch");
        String list = phone.screen();
        // Counts occurrences by splitting: n occurrences give n + 1 pieces, and limit -1 keeps
        // trailing empty ones; exactly one row means the unpaid order of the same customer is left
        // out.
        assertEquals(1, list.split("张女士", -1).length - 1);
        phone.tap("张女士");
        phone.tap("ll_add");
        phone.tap("rl_select_server");
        assertShown("赵师傅");
        String offered = phone.screen();
        assertFalse(offered, offered.contains("13700001802"));
        // The account does exist, so its absence from the offered workers comes from the centre
        // filter.
        assertEquals(other, row("users", "mobile", "13700001802").get("uid").getAsString());
        phone.item("rl_all_serverWork", 0);
        phone.tap("tv_submit");
        phone.type("ed_price", "150");
        phone.tap("tv_submit");
        phone.tap("tv_Right");
        // Without a completion time the dispatch is refused and no deliveries row is written.
        assertShown("[toast] 请选择完成时间");
        assertNull(row("deliveries", "ordersn", "D202612170001"));
    }

    // ---- create a coupon --------------------------------------------------------------------------------------

    @Test
    public void cashCouponCreatedByTheBossShowsInHisRunningList() {
        logIn(BOSS, BOSS_PASSWORD);
        phone.tap("discount_manager");
        assertTop(DiscountManagerActivity.class);
        phone.tap("add_discounts");
        phone.type("edit_activity_name", "冬季满1000减100");
        phone.type("edit_discount_money", "100");
        phone.type("edit_must_money", "1000");
        // Start and end are both today, so the coupon runs today and lands in the running tab.
        pickToday("edit_startTime");
        pickToday("edit_endTime");
        phone.type("edit_ticket_num", "50");
        phone.type("edit_must_num", "2");
        phone.tap("tv_commit");
        assertTop(DiscountManagerActivity.class);
        assertShown("冬季满1000减100", "优惠券");
        // The backend stamps the boss's centre HZ001 on the coupon and stores the minimum spend as
        // full.
        JsonObject t = row("tickets", "name", "冬季满1000减100");
        assertEquals("HZ001", t.get("server").getAsString());
        assertEquals("1000", t.get("full").getAsString());
        phone.tap("tv_discount_underway");
        assertShown("冬季满1000减100");
    }

    // ---- run existing coupons ---------------------------------------------------------------------------------

    @Test
    public void couponDetailShowsClaimsThenEditAndDelete() {
        LocalDate today = LocalDate.now();
        // A discount coupon (classify 2) of 8.8, shown as 8.8折, with 32 issued, running from three
        // days ago.
        ticket("901", "2", "全场九折", "8.8", "0", today.minusDays(3), today.plusDays(10));
        // Two claims, one unused and one used, give 已领：2 and 剩余：30, that is 32 - 2.
        claim("901", "13900001511", false);
        claim("901", "13900000003", true);
        logIn(BOSS, BOSS_PASSWORD);
        phone.tap("discount_manager");
        phone.tap("全场九折");
        assertTop(DiscountsDetailsActivity.class);
        assertShown("查看折扣券", "8.8折", "（已领：2", "剩余：30）", "13900001511", "已领取", "已使用");
        phone.tap("tv_update");
        assertTop(UpdateDiscountsActivity.class);
        // Edits the issued count to 25, and the detail must show it after saving.
        phone.type("edit_ticket_num", "25");
        phone.tap("tv_commit");
        assertTop(DiscountsDetailsActivity.class);
        assertShown("25");
        phone.back();
        // Deletes from the list with confirmation, after which the tickets row must be gone.
        phone.tap("iv_del");
        phone.tap("tv_sure");
        assertNull(row("tickets", "id", "901"));
    }

    @Test
    public void couponTabsFollowTheDatesAgainstToday() {
        LocalDate today = LocalDate.now();
        // Dates relative to today: ended yesterday, starts tomorrow, and runs only today; the
        // today-only coupon must count as running, so start and end days are both included.
        ticket("901", "1", "已结束满减", "50", "500", today.minusDays(20), today.minusDays(1));
        ticket("902", "1", "未开始满减", "80", "800", today.plusDays(1), today.plusDays(9));
        ticket("903", "1", "今日满减", "30", "300", today, today);
        logIn(BOSS, BOSS_PASSWORD);
        phone.tap("discount_manager");
        phone.tap("tv_discount_finished");
        // Each tab must show its own coupon and neither of the others.
        tabShows(DiscountFragment_finished.class, "已结束满减", "未开始满减", "今日满减");
        phone.tap("tv_discount_notstart");
        tabShows(DiscountFragment_notstart.class, "未开始满减", "已结束满减", "今日满减");
        phone.tap("tv_discount_underway");
        tabShows(DiscountFragment_underway.class, "今日满减", "已结束满减", "未开始满减");
    }

    @Test
    public void couponsPastTheFirstPageOf20LoadAtTheEndOfTheList() {
        LocalDate today = LocalDate.now();
        for (int i = 1; i <= 25; i++) { // newest first: 满减25 to 满减6 on page 1, 满减5 to 满减1 on page 2
            // Ids 951 to 975, all running from yesterday for ten days.
            ticket(String.valueOf(950 + i), "1", "满减" + i, "10", "100", today.minusDays(1), today.plusDays(9));
        }
        logIn(BOSS, BOSS_PASSWORD);
        phone.tap("discount_manager");
        // Strokes the list up twelve times to reach its end, which loads page 2, where 满减1 sits.
        for (int i = 0; i < 12; i++) phone.stroke("pullRc", "up");
        tabShows(DiscountFragment_all.class, "满减1");
    }

    @Test
    public void perUserLimitAboveTheCountIsRefusedWithTheServersMessage() {
        // A per-user limit of 6 against 5 coupons issued.
        fillGiftCoupon("6");
        phone.tap("tv_commit");
        assertShown("[toast] 领取限制不能大于券数");
        // Lowering the limit to 1 lets the coupon through, and the stored row keeps the gift text.
        phone.type("edit_must_num", "1");
        phone.tap("tv_commit");
        assertTop(DiscountManagerActivity.class);
        assertEquals("不锈钢门锁一把", row("tickets", "name", "买门送门锁").get("gift").getAsString());
    }

    @Test
    public void giftCouponForSelectedGoodsWithNoneChosenIsRefusedByTheServer() {
        fillGiftCoupon("1");
        // Chooses selected goods without picking any; the backend refuses and stores nothing.
        phone.tap("rb_part");
        phone.tap("tv_commit");
        assertShown("[toast] 请选择参加活动的商品");
        assertNull(row("tickets", "name", "买门送门锁"));
    }

    @Test
    public void discountCouponForSelectedGoodsWithNoneChosenIsRefusedByTheServer() {
        logIn(BOSS, BOSS_PASSWORD);
        phone.tap("discount_manager");
        phone.tap("add_discount_coupon");
        phone.type("edit_activity_name", "全场九折");
        pickToday("edit_startTime");
        pickToday("edit_endTime");
        phone.type("edit_ticket_num", "5");
        phone.type("edit_must_num", "1");
        // Opens goods selection and saves straight away, so no goods are chosen.
        phone.tap("ll_select");
        phone.tap("action_bar_save");
        phone.tap("rb_part");
        phone.tap("tv_commit");
        assertShown("[toast] 请选择参加活动的商品");
        assertNull(row("tickets", "name", "全场九折"));
    }

    // ---- prizes won at the centre ------------------------------------------------------------------------------

    @Test
    public void bossRedeemsAWonPrizeForTheCustomer() {
        // A prize record expiring five days from now, so it can still be redeemed.
        table("prize_records").add(record("9", "91702", "二等奖 五金礼包", LocalDate.now().plusDays(5)));
        logIn(BOSS, BOSS_PASSWORD);
        phone.tap("ll_lottery_control");
        assertTop(LotteryControlActivity.class);
        phone.tap("二等奖 五金礼包");
        assertShown("确认兑奖");
        phone.tap("tv_goLottery");
        // Redeeming writes 已兑奖 to the record's state.
        assertEquals("已兑奖", row("prize_records", "id", "9").get("state").getAsString());
        phone.tap("tv_operation");
        phone.item("rc_state", 1); // 已兑奖
        assertShown("二等奖 五金礼包");
        // Searching by customer name must leave only the 三等奖 record, which comes from the
        // backend's existing data, as this test adds only the other one.
        phone.type("ed_search", "刘女士");
        assertEquals(1, key("ed_search"));
        assertShownOnce("三等奖 100元代金券");
    }

    @Test
    public void prizeNotRedeemedByItsDayExpiresAndCannotBeRedeemed() {
        // Expired at the end of yesterday, so the popup shows 已过期 and offers no redeem button.
        table("prize_records").add(record("9", "91703", "四等奖 50元代金券", LocalDate.now().minusDays(1)));
        logIn(BOSS, BOSS_PASSWORD);
        phone.tap("ll_lottery_control");
        phone.tap("四等奖 50元代金券");
        assertShown("已过期");
        String popup = phone.screen();
        assertFalse(popup, popup.contains("确认兑奖"));
        phone.tap("tv_back");
        phone.tap("tv_lottery_level");
        phone.item("rc_level", 3); // 四等奖
        assertShown("四等奖 50元代金券");
        String level = phone.screen();
        // Under the 四等奖 filter nothing of another level may stay, such as 一等奖 智能门锁.
        assertFalse(level, level.contains("一等奖 智能门锁"));
    }

    // ---- prize probabilities ---------------------------------------------------------------------------------

    @Test
    public void probabilitiesAreSavedOnlyWhenTheySumTo100() {
        logIn(BOSS, BOSS_PASSWORD);
        phone.tap("ll_lottery_control");
        phone.tap("tv_lotteryControl");
        assertTop(LotterySettingActivity.class);
        java.util.List<JsonObject> prizes = new java.util.ArrayList<>();
        // The centre's prizes in table order; the test relies on the screen's fields tv_right_1 to
        // tv_right_n following that same order.
        for (JsonElement e : table("prizes")) {
            if (e.getAsJsonObject().get("server").getAsString().equals("HZ001")) prizes.add(e.getAsJsonObject());
        }
        JsonObject first = prizes.get(0), last = prizes.get(prizes.size() - 1);
        int p1 = first.get("prize_probably").getAsInt(), pn = last.get("prize_probably").getAsInt();
        assertShown(first.get("prize_name").getAsString(), last.get("prize_name").getAsString());
        // Raising the first by one makes the total 101, which is refused and leaves the stored
        // value unchanged.
        phone.type("tv_right_1", String.valueOf(p1 + 1));
        phone.tap("tv_change");
        assertShown("[toast] 所有概率的和需等于100");
        assertEquals(p1, first.get("prize_probably").getAsInt());
        // Lowering the last by one cancels the earlier +1, bringing the total back to 100, so the
        // save goes through.
        phone.type("tv_right_" + prizes.size(), String.valueOf(pn - 1));
        phone.tap("tv_change");
        int sum = 0;
        for (JsonObject p : prizes) sum += p.get("prize_probably").getAsInt();
        // The saved values are read back through the same row objects the backend holds.
        assertEquals(100, sum);
        assertEquals(p1 + 1, first.get("prize_probably").getAsInt());
        assertEquals(pn - 1, last.get("prize_probably").getAsInt());
    }

    // ---- service fees per category ---------------------------------------------------------------------------

    @Test
    public void feesAreAddedPerCategoryEditedAndDeleted() {
        logIn(BOSS, BOSS_PASSWORD);
        phone.tap("ll_serverPrize");
        assertTop(ServerPrizeActivity.class);
        phone.tap("tv_add");
        phone.tap("tv_sure"); // the first category, 木门
        phone.type("ed_install_Server", "80");
        phone.type("ed_Logistics", "20");
        phone.tap("tv_commit");
        phone.tap("tv_add");
        // Turns the category wheel one item down, to the second category.
        turnWheel("wheel_sex", 1); // 防盗门
        phone.tap("tv_sure");
        phone.type("ed_install_Server", "120");
        phone.type("ed_Logistics", "30");
        phone.tap("tv_commit");
        assertShown("木门", "防盗门", "元/樘");
        // One row per category.
        assertEquals(2, table("server_fees").size());
        // Edits the first row, the 木门 fee.
        phone.tap("tv_edit");
        phone.type("ed_install_Server", "90");
        phone.tap("tv_commit");
        assertShown("[toast] 编辑成功");
        assertEquals("90", row("server_fees", "type", "木门").get("installation_fee").getAsString());
        // Deletes the first row, leaving one.
        phone.tap("tv_delete");
        phone.tap("tv_delete"); // the popup's
        assertShown("[toast] 删除成功");
        assertEquals(1, table("server_fees").size());
    }

    @Test
    public void feeWithoutAnyAmountIsRefusedAndACategoryIsAddedOnce() {
        logIn(BOSS, BOSS_PASSWORD);
        phone.tap("ll_serverPrize");
        phone.tap("tv_add");
        phone.tap("tv_sure");
        // Saving with neither fee filled in is refused.
        phone.tap("tv_commit");
        assertShown("[toast] 请填写安装费或物流费");
        phone.type("ed_install_Server", "80");
        phone.tap("tv_commit");
        phone.tap("tv_add");
        // Choosing 木门 again after it was saved is refused, so the table still holds one row.
        phone.tap("tv_sure");
        assertShown("[toast] 请不要已经存在的产品服务费(长按删除)");
        assertEquals(1, table("server_fees").size());
    }

    // ---- learning manuals and live playbacks ------------------------------------------------------------------

    @Test
    public void storeMemberStudiesManualsWatchesPlaybacksAndSearches() throws Exception {
        // Logs in as a local store whose fee is paid.
        logInAsStore();
        phone.tap("ll_productIntroduce");
        assertTop(ProductIntroduceActivity.class);
        assertShown("订单中心使用指南", "门店接单与商品上架", "实木门选购知识");
        String manuals = phone.screen();
        assertFalse(manuals, manuals.contains("会员管理操作说明")); // the city boss's section
        phone.tap("实木门选购知识");
        assertTop(LearningManualDetailActivity.class);
        assertShown("实木门与复合门的区别");
        phone.back();
        phone.tap("tv_live");
        assertShown("实木门新品直播回放", "防盗门安装直播回放");
        phone.type("ed_search", "防盗门");
        // The search keeps only the playbacks that match the term.
        phone.tap("tv_search");
        String found = phone.screen();
        assertFalse(found, found.contains("实木门新品直播回放"));
        phone.tap("防盗门安装直播回放");
        assertTop(LearningManualDetailActivity.class);
        assertShown("现场演示甲级防盗门的测量与安装");
    }

    // ---- live streams in the WeChat mini program --------------------------------------------------------------

    @Test
    public void liveEntrySaysWeChatIsMissing() throws Exception {
        logInAsStore();
        phone.tap("ll_live");
        // The test device has no WeChat installed, so the live entry stops with a toast.
        assertShown("[toast] 未检测到微信");
    }

    // ---- the business academy ---------------------------------------------------------------------------------

    @Test
    public void academyOpensTheWeChatPageInTheWebScreen() throws Exception {
        logInAsStore();
        phone.tap("mine_vip_academy02");
        assertTop(H5CommonActivity.class);
        assertShown("商学院");
        WebView web = (WebView) phone.find("webView");
        // The web view's last loaded address must be on WeChat's article host.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://mp.weixin.qq.com/"));
    }

    // ---- helpers -----------------------------------------------------------------------------------------------

    /**
     * Logs in a local store made the way the app makes one: its application approved by the city boss, then its
     * one-year fee paid, the pay provider's notice sent by the test as PaidPayTask sends it.
     */
    private void logInAsStore() throws Exception {
        // Starts as an ordinary account with role 0.
        String uid = backend.addUser(STORE, STORE_PASSWORD, "0");
        JsonObject app = new JsonObject();
        app.addProperty("type", "3");
        app.addProperty("userid", uid);
        // An approved (1) type-3 application, inserted directly as the boss's approval would leave
        // it.
        app.addProperty("status", "1");
        table("applications").add(app);
        // Asks the backend for a one-year payment order; its response carries the order's sn under
        // data.
        JsonObject pay = call("order/memberInfoPay/2", "userid", uid, "state", "1", "year", "1", "price", "1000.00");
        // Sends the payment notice for that sn with TRADE_SUCCESS; this has to happen before
        // logIn, so the account is already a store when it signs in.
        call("order/memberInfoNotify", "trade_status", "TRADE_SUCCESS",
                "out_trade_no", pay.getAsJsonObject("data").get("sn").getAsString());
        logIn(STORE, STORE_PASSWORD);
    }

    /** A service worker of the boss's centre (approved on an application naming it); returns the worker's uid. */
    private String worker(String mobile, String name, String field) {
        // Role 2; the approved application below ties the worker to HZ001.
        String uid = backend.addUser(mobile, "secret1", "2");
        JsonObject app = new JsonObject();
        app.addProperty("apply_id", String.valueOf(table("applications").size() + 1));
        app.addProperty("type", "2");
        app.addProperty("userid", uid);
        app.addProperty("status", "1");
        app.addProperty("name", name);
        app.addProperty("mobile", mobile);
        app.addProperty("field", field);
        app.addProperty("server", "HZ001");
        table("applications").add(app);
        return uid;
    }

    /** A shop order placed through the boss's centre, in the given status (1 unpaid, 2 paid). */
    private void order(String ordersn, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("ordersn", ordersn);
        // The customer is found by mobile in users; this account is not added here, so it must
        // already exist in the backend, or row returns null and this line throws.
        o.addProperty("userid", row("users", "mobile", "13900001511").get("uid").getAsString());
        o.addProperty("businessid", "1");
        o.addProperty("business", "安居门业");
        o.addProperty("status", status);
        o.addProperty("totalPrice", "1280.00");
        o.addProperty("time", "2026-12-17 09:30");
        o.addProperty("server", "HZ001");
        // The delivery address that the dispatch detail shows.
        JsonObject to = new JsonObject();
        to.addProperty("name", "张女士");
        to.addProperty("mobile", "13900001511");
        to.addProperty("city", "杭州市");
        to.addProperty("address", "余杭区文一西路100号3幢");
        o.add("address", to);
        table("orders").add(o);
    }

    /** The boss fills a gift coupon (买门送门锁 with a door lock, over 2000, 5 of them, today only) with that per-user limit. */
    private void fillGiftCoupon(String perUser) {
        // Leaves the form filled but not submitted; callers tap tv_commit themselves.
        logIn(BOSS, BOSS_PASSWORD);
        phone.tap("discount_manager");
        phone.tap("add_gift_coupon");
        phone.type("edit_activity_name", "买门送门锁");
        phone.type("edit_discount_money", "168");
        phone.type("edit_gift_detail", "不锈钢门锁一把");
        phone.type("edit_must_money", "2000");
        pickToday("edit_startTime");
        pickToday("edit_endTime");
        phone.type("edit_ticket_num", "5");
        phone.type("edit_must_num", perUser);
    }

    /** Opens a date field's picker and confirms the date it shows (today). */
    private void pickToday(String field) {
        phone.tap(field);
        phone.tap("tv_sure");
    }

    /** Taps the wheel {@code steps} items below its centre line, as a finger would, and lets it settle. */
    private void turnWheel(String id, int steps) {
        View wheel = phone.find(id);
        // y lies steps fifths of the height below the centre; for example, a 500-pixel wheel and
        // one step give 250 + 100 = 350.
        float y = wheel.getHeight() / 2f + steps * wheel.getHeight() / 5f;
        // Down and up at the same spot 50 ms apart make a tap, not a drag.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        // Gives the wheel 500 ms to settle before the next step.
        phone.waitFor(500);
    }

    /** The given tab of the coupon manager shows the first coupon and none of the others. */
    private void tabShows(Class<? extends androidx.fragment.app.Fragment> tab, String shown, String... not) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Only fragments of the requested tab class with a created view are searched.
        for (androidx.fragment.app.Fragment f : ((DiscountManagerActivity) phone.top()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) collect(f.getView(), out);
        }
        // The collected names make the failure message.
        assertTrue(out.toString(), out.contains(shown));
        for (String n : not) assertFalse(out.toString(), out.contains(n));
    }

    private static void collect(View v, java.util.List<String> out) {
        // Only tv_activity_name TextViews count, and only when shown; isShown is false if the view
        // or any ancestor is hidden, so rows of a hidden tab drop out.
        if (v.getId() == R.id.tv_activity_name && v.isShown()) out.add(((android.widget.TextView) v).getText().toString());
        // Recurses through every child of each ViewGroup.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    private com.google.gson.JsonArray table(String name) {
        // Creates an empty table on first access, so a lookup in a table nobody made returns null
        // instead of failing.
        if (!backend.db.has(name)) backend.db.add(name, new com.google.gson.JsonArray());
        return backend.db.getAsJsonArray(name);
    }

    private JsonObject row(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            // Returns the first match only; rows lacking the key are skipped, and values are
            // compared as strings.
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private void ticket(String id, String classify, String name, String reduce, String full, LocalDate from, LocalDate to) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("server", "HZ001");
        t.addProperty("classify", classify);
        t.addProperty("name", name);
        t.addProperty("reduce", reduce);
        t.addProperty("full", full);
        t.addProperty("gift", "");
        // 32 issued, with a limit of one per user.
        t.addProperty("num", "32");
        t.addProperty("limit", "1");
        t.addProperty("goods_uids_k", "1");
        t.addProperty("goods_uids_v", "");
        // LocalDate.toString gives yyyy-MM-dd.
        t.addProperty("starttime", from.toString());
        t.addProperty("endtime", to.toString());
        table("tickets").add(t);
    }

    /** A user's claimed coupon, as the user side keeps it. */
    private void claim(String ticketId, String mobile, boolean used) {
        JsonObject c = new JsonObject();
        // Ids follow the table size plus one.
        c.addProperty("id", String.valueOf(table("user_tickets").size() + 1));
        c.addProperty("uid", row("users", "mobile", mobile).get("uid").getAsString());
        c.addProperty("ticket_id", ticketId);
        // Claim time as epoch seconds, now.
        c.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        c.addProperty("used", used ? "1" : "0");
        table("user_tickets").add(c);
    }

    /** A prize won at the boss's centre, to be redeemed by the end of {@code expires}. */
    private static JsonObject record(String id, String uid, String prize, LocalDate expires) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("uid", uid);
        r.addProperty("server", "HZ001");
        r.addProperty("prize_name", prize);
        r.addProperty("img", "");
        // Obtained one day ago: now in seconds minus 86400.
        r.addProperty("obtain_time", String.valueOf(System.currentTimeMillis() / 1000 - 86400));
        // The last second of the expiry day in the system zone, which is the start of the next day
        // minus one second.
        r.addProperty("expire", String.valueOf(expires.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1));
        r.addProperty("exchange_time", "");
        r.addProperty("state", "未兑奖");
        return r;
    }
}
