/*
 * Each test drives the app through a Phone (taps, typing, list items) against a Backend whose JSON
 * db is read and seeded directly. Setup goes through Buyer: the user, address, cart rows, orders
 * and coupons are put in place before the buyer logs in, so the app loads them on first display.
 * Checks look both at what the screen shows and at the db arrays carts, orders and user_tickets.
 * Globals.setServiceNum preselects centre HZ001 where a test depends on that centre's coupon or
 * settlement.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;

import com.draderel.doormutual.Activity.MainActivity;
import com.draderel.doormutual.Activity.PayCenterActivity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.Activity.SettleCenterActivity;
import com.draderel.doormutual.Utils.Globals;
import com.draderel.doormutual.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Configure a door into the cart, manage the cart, settle it into orders, pay a manufacturer order. */
public class CartTest extends AppTest {

    /**
     * Null until a test or logInBuyer creates it; JUnit makes a new test instance per test method,
     * so each test starts without one.
     */
    private Buyer buyer;

    private void logInBuyer() {
        // Reuses a Buyer the test built first (without an address, or with coupons); building a
        // second one would call addUser again with the same mobile. The Buyer has to exist before
        // logIn, because its constructor is what adds that mobile and password.
        buyer = buyer == null ? new Buyer(backend) : buyer;
        logIn(Buyer.MOBILE, Buyer.PASSWORD);
    }

    @Test
    public void configureADoorAndAddItToTheCart() {
        logInBuyer();
        phone.tap("rb_frag_home");
        phone.item("gridview_hot", 0);
        assertTop(ProductDetailActivity.class);
        phone.tap("btn_add_cart");
        phone.tap("btn_size_yes_click");
        assertShown("请输入门洞尺寸高度");
        // walnut (+100) and Roman trim (+120) on 1280, 50 mm over the 2100 standard height: 5 steps of 20
        phone.tap("胡桃色");
        phone.tap("罗马线");
        phone.type("edit_door_height", "2150");
        phone.type("edit_door_width", "900");
        phone.type("edit_door_thick", "240");
        phone.tap("btn_size_yes_click");
        // 1280 + 100 + 120 = 1500, plus 5 × 20 = 100 for the extra height, gives the 1600.00
        // shown.
        assertShown("2150*900*240", "¥ 1600.00");
        // a glass fanlight at 260 per square metre on a 2.0 x 0.8 m opening, within the standard
        phone.tap("玻璃气窗");
        phone.type("edit_door_height", "2000");
        phone.type("edit_door_width", "800");
        phone.type("edit_door_thick", "200");
        phone.tap("btn_size_yes_click");
        // 2.0 × 0.8 = 1.6 m² × 260 = 416, and 1280 + 416 = 1696; the panel total is 1600 + 1696 =
        // 3296.
        assertShown("¥ 1696.00", "¥3296.00");
        Buyer.tapNth(phone, "bt_jia", 0);
        // Plus on row 0 raises its count to 2: 1600 × 2 = 3200, and 3200 + 1696 = 4896.
        assertShown("¥ 3200.00", "¥4896.00");
        // a door-frame row
        phone.tap("rl_to_dumb");
        phone.tap("哑口三边套");
        phone.type("edit_dumb_height", "2100");
        phone.type("edit_dumb_width", "900");
        phone.type("edit_dumb_thick", "240");
        phone.tap("btn_dumb_size_yes_click");
        phone.tap("bt_save");
        assertShown("数目：1");
        phone.tap("btn_addshopcart");
        assertShown("成功添加购物车");
        JsonObject item = backend.db.getAsJsonArray("carts").get(0).getAsJsonObject();
        assertEquals("6120.00", item.get("totalPrice").getAsString());
        // The two door rows are expected under size and the frame row under option.
        assertEquals(2, item.getAsJsonArray("size").size());
        assertEquals(1, item.getAsJsonArray("option").size());
        phone.back();
        phone.tap("rb_frag_shopcart");
        assertShown("安居门业", "橡木实木门", "¥6120.00", "x 4", "查看门套、哑口套配置");
    }

    @Test
    public void removingARowKeepsTheQuantitiesOfTheRowsAfterIt() {
        logInBuyer();
        phone.tap("rb_frag_home");
        phone.item("gridview_hot", 1); // 静音复合门, 880 a door in a fixed size
        phone.tap("btn_add_cart");
        // Each confirm adds one fixed-size row with quantity 1, giving five rows.
        for (int i = 0; i < 5; i++) phone.tap("btn_size_yes_click1");
        // quantities 1, 2, 1, 3, 1; then minus takes the first row and delete the third
        Buyer.tapNth(phone, "bt_jia", 1);
        Buyer.tapNth(phone, "bt_jia", 3);
        Buyer.tapNth(phone, "bt_jia", 3);
        Buyer.tapNth(phone, "bt_jian", 0);
        // After minus removes the first row the quantities are 2, 1, 3, 1; deleting index 1 should
        // leave 2, 3, 1, so 6 doors × 880 = 5280.
        Buyer.tapNth(phone, "item_product_attr_delete", 1);
        assertShown("¥5280.00");
        phone.tap("btn_addshopcart");
        assertShown("成功添加购物车");
        JsonObject item = backend.db.getAsJsonArray("carts").get(0).getAsJsonObject();
        assertEquals("6", item.get("totalNum").getAsString());
        assertEquals("5280.00", item.get("totalPrice").getAsString());
    }

    @Test
    public void theCartListsEachShopShowsAConfigurationSelectsAndDeletes() {
        // Seeded before logInBuyer, which then reuses this buyer.
        twoShopsInTheCart();
        logInBuyer();
        phone.tap("rb_frag_shopcart");
        // Shop 1's row is 2 × 1380 = 2760.
        assertShown("安居门业", "橡木实木门", "¥2760.00", "坚固防盗", "甲级防盗门", "¥2380.00");
        phone.tap("tv_check_detail");
        assertShown("2050*860*260", "×2", "胡桃色");
        phone.tap("bt_close_cart_detail");
        // Index 1 selects only the second shop, so the total is its 2380.
        Buyer.tapNth(phone, "cb_select_main", 1);
        assertShown("合计：¥：2380.00");
        phone.tap("btn_accounts");
        assertTop(SettleCenterActivity.class);
        phone.back();
        phone.tap("bt_cart_editor");
        phone.tap("btn_del_cartlist");
        assertShown("删除成功");
        assertEquals(1, backend.db.getAsJsonArray("carts").size());
        // Waits 500 ms so the list can redraw before the screen text is read.
        phone.waitFor(500);
        assertEquals(false, phone.screen().contains("橡木实木门"));
    }

    @Test
    public void settlingTheCartMakesOneUnpaidOrderPerShopWithTheBuyersMessage() {
        twoShopsInTheCart();
        Globals.setServiceNum("HZ001"); // the service centre chosen on an earlier checkout
        logInBuyer();
        phone.tap("rb_frag_shopcart");
        // Both shops are selected, so the settle total is 2760 + 2380 = 5140.
        Buyer.tapNth(phone, "cb_select_main", 0);
        Buyer.tapNth(phone, "cb_select_main", 1);
        phone.tap("btn_accounts");
        assertShown("收货人：张三", "安居门业", "¥2760.00", "合计：¥ 5140.00");
        phone.item("lv_settle", 1, "rl_message"); // the second shop's, below the first
        phone.type("ed_leave_message", "请周末送货");
        phone.tap("action_bar_save");
        assertShown("请周末送货");
        phone.tap("btn_submit");
        assertTop(PayCenterActivity.class);
        JsonArray orders = backend.db.getAsJsonArray("orders");
        assertEquals(2, orders.size());
        // One order per shop, and the settled items leave the cart.
        assertEquals(0, backend.db.getAsJsonArray("carts").size());
        JsonObject first = orders.get(0).getAsJsonObject();
        assertEquals("请周末送货", orders.get(1).getAsJsonObject().get("remark").getAsString());
        // Status 1 is the unpaid state also checked before payment in the deposit test.
        assertEquals("1", first.get("status").getAsString());
        // shop 2 takes a 30% deposit first: 2760 + 714 due now
        assertShown(first.get("ordersn").getAsString() + "-" + orders.get(1).getAsJsonObject().get("ordersn").getAsString(),
                "¥3474.00");
    }

    @Test
    public void aDepositOrderIsPaidInTwoStepsOnlyWhenThePayProviderSaysSo() {
        buyer = new Buyer(backend);
        buyer.addToCart("201", "2", Buyer.door("银灰", "2050*960", 1, "2380.00"));
        // The order is made through the backend before login, so the order list shows it as soon
        // as it opens.
        String sn = buyer.checkout().get(0).getAsJsonObject().get("ordersn").getAsString();
        logInBuyer();
        phone.tap("ll_order");
        // The deposit is 30% of 2380 = 714.
        assertShown("待付定金", "(实付款 ¥714.00)");
        phone.tap("btn_pay_money");
        assertTop(PayCenterActivity.class);
        assertShown("支付 ¥714.00");
        phone.tap("bt_pay_money");
        // WeChat is not on the phone: nothing answers, and the order stays unpaid
        assertTop(PayCenterActivity.class);
        assertEquals("1", buyer.order(sn).get("status").getAsString());
        // Reports FAIL to pay/notify and sends a cancelled PayResp; the order must stay at status
        // 1.
        buyer.weChatAnswers(phone, -2);
        assertTop(WXPayEntryActivity.class);
        assertShown("立即支付");
        assertEquals("1", buyer.order(sn).get("status").getAsString());
        phone.tap("立即支付");
        phone.tap("bt_pay_money");
        // errCode 0 reports SUCCESS, which moves the order to status 2 once the deposit is paid.
        buyer.weChatAnswers(phone, 0);
        assertShown("支付完成", "微信支付");
        phone.tap("支付完成");
        assertEquals("2", buyer.order(sn).get("status").getAsString());
        phone.back();
        phone.tap("ll_order");
        // The balance is 2380 − 714 = 1666.
        assertShown("待付余款", "支付余款", "(实付款 ¥1666.00)");
        phone.tap("支付余款");
        assertShown("支付 ¥1666.00");
        phone.tap("bt_pay_money");
        buyer.weChatAnswers(phone, 0);
        // After the second payment the full 2380.00 is recorded as paid.
        assertEquals("3", buyer.order(sn).get("deposit").getAsString());
        assertEquals("2380.00", buyer.order(sn).get("paid").getAsString());
    }

    @Test
    public void pullingTheCartToRefreshDropsTheSelection() {
        twoShopsInTheCart();
        logInBuyer();
        phone.tap("rb_frag_shopcart");
        Buyer.tapNth(phone, "cb_select_main", 1);
        assertShown("合计：¥：2380.00");
        // A downward stroke on the cart list refreshes it, which clears the selection and resets
        // the total.
        phone.stroke("ealv_shopcart_main", "down");
        assertShown("合计：¥ 0.00 (共0件)");
        phone.tap("btn_accounts");
        assertShown("请至少选择一件产品");
        // Settling with nothing selected shows a prompt and does not leave MainActivity.
        assertTop(MainActivity.class);
    }

    @Test
    public void settlingAsksForASelectionAndADeliveryAddress() {
        // No address is stored, so settling must prompt for one.
        buyer = new Buyer(backend, false);
        buyer.addToCart("101", "1", Buyer.door("胡桃色", "2050*860*260", 2, "1380.00"));
        Globals.setServiceNum("HZ001");
        logInBuyer();
        phone.tap("rb_frag_shopcart");
        phone.tap("btn_accounts");
        assertShown("请至少选择一件产品");
        // With a single cart row there is only one checkbox, so a plain tap finds it.
        phone.tap("cb_select_main");
        phone.tap("btn_accounts");
        assertShown("请选择收货地址");
        phone.tap("btn_submit");
        assertTop(SettleCenterActivity.class);
        assertShown("请选择收货地址");
        // Passes whether the orders array was never created or is empty.
        assertEquals(false, backend.db.has("orders") && backend.db.getAsJsonArray("orders").size() > 0);
    }

    @Test
    public void aCentreCouponTakesItsAmountOffTheShopsOrderAndIsUsedUp() {
        buyer = new Buyer(backend);
        buyer.addToCart("101", "1", Buyer.door("胡桃色", "2050*860*260", 2, "1380.00"));
        // Shop 3's 168 stays under the coupon's 1000 threshold, while shop 1's 2760 meets it.
        buyer.addToCart("303", "3", Buyer.door("银色", "", 1, "168.00"));
        String coupon = buyer.claimCentreCoupon();
        Globals.setServiceNum("HZ001");
        logInBuyer();
        phone.tap("rb_frag_shopcart");
        Buyer.tapNth(phone, "cb_select_main", 0);
        Buyer.tapNth(phone, "cb_select_main", 1);
        phone.tap("btn_accounts");
        phone.item("lv_settle", 1, "rl_coupon"); // the ¥168 shop's, under the coupon's 满1000
        phone.item("user_coupon_list", 0);
        assertShown("当前优惠券需满1000元才可使用");
        phone.tap("use_coupon_cancle");
        phone.item("lv_settle", 0, "rl_coupon");
        phone.item("user_coupon_list", 0);
        // 2760 − 100 + 168 = 2828.
        assertShown("已优惠100元", "合计：¥ 2828.00");
        phone.tap("btn_submit");
        assertTop(PayCenterActivity.class);
        assertShown("支付 ¥2828.00");
        JsonObject order = backend.db.getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("100.00", order.get("concessional").getAsString());
        assertEquals("1", backend.db.getAsJsonArray("user_tickets").get(0).getAsJsonObject().get("used").getAsString());
        // The order keeps the claim's id, and the claim is marked used.
        assertEquals(coupon, order.get("ticket").getAsString());
    }

    @Test
    public void aGiftCouponPickedInsteadOfACashOneTakesNothingOffTheTotal() {
        buyer = new Buyer(backend);
        buyer.addToCart("101", "1", Buyer.door("胡桃色", "2050*860*260", 2, "1380.00"));
        // Must run before the gift row is added, since it creates the user_tickets array when
        // missing.
        buyer.claimCentreCoupon();
        JsonObject gift = new JsonObject(); // HZ002's 满500送门吸, worth 60; with no centre chosen both are offered
        gift.addProperty("id", "2");
        gift.addProperty("code", "DM0003000001");
        gift.addProperty("uid", buyer.uid);
        gift.addProperty("ticket_id", "3");
        gift.addProperty("used", "0");
        backend.db.getAsJsonArray("user_tickets").add(gift);
        // No service centre is set here, unlike the coupon test above.
        logInBuyer();
        phone.tap("rb_frag_shopcart");
        phone.tap("cb_select_main");
        phone.tap("btn_accounts");
        phone.item("lv_settle", 0, "rl_coupon");
        phone.item("user_coupon_list", 1); // the 100 off, below the newer gift
        // 2760 − 100 = 2660.
        assertShown("已优惠100元", "合计：¥ 2660.00");
        phone.item("lv_settle", 0, "rl_coupon");
        phone.item("user_coupon_list", 0);
        // A gift coupon reports its worth but leaves the total at the full 2760.
        assertShown("已选择价值为60元的礼品券", "合计：¥ 2760.00");
    }

    @Test
    public void aFlooringPatternPickedAfterAnotherKeepsOnlyTheProductsMinimumArea() {
        logInBuyer();
        phone.tap("rb_frag_home");
        phone.item("gridview_hot", 2); // 强化复合木地板, 98 per square metre, at least 1 m²
        assertTop(ProductDetailActivity.class);
        phone.tap("btn_add_cart");
        // 柚木纹 adds 0.5 m² to the 1 m² minimum; switching to 橡木纹 drops it again
        phone.tap("柚木纹");
        phone.tap("橡木纹");
        phone.type("edit_door_height", "800");
        phone.type("edit_door_width", "800");
        // 0.8 × 0.8 = 0.64 m², below the 1 m² minimum.
        phone.tap("btn_size_yes_click");
        // 0.64 m² is charged as the 1 m² minimum at 98 per square metre
        assertShown("¥ 98.00");
    }

    /** A buyer whose cart holds a door from each of two shops: 安居门业's for 2760.00 and 坚固防盗's for 2380.00. */
    private void twoShopsInTheCart() {
        // Sets the shared field so the later logInBuyer reuses this buyer instead of adding the
        // same mobile again.
        buyer = new Buyer(backend);
        // 2 × 1380 = 2760 for shop 1; the next row is one door at 2380 for shop 2.
        buyer.addToCart("101", "1", Buyer.door("胡桃色", "2050*860*260", 2, "1380.00"));
        buyer.addToCart("201", "2", Buyer.door("银灰", "2050*960", 1, "2380.00"));
    }
}
