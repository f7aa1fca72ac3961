/*
 * Drives the store screens as a guest or as a logged-in buyer: the nearby list sorted by distance
 * and searchable, a store's page with filters, sorting, showroom, follow and details, its coupon,
 * sharing, and a full purchase through settlement and payment. startAsGuest skips the first-run
 * notice and the splash, and logInBuyer adds an account with a default address so settlement has
 * one to show. openStore reaches a store's page from the 商家 tab by its name. Checks read the
 * phone's screen text, toasts and the intents sent outside the app.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.draderel.doormutual.Activity.LaunchActivity;
import com.draderel.doormutual.Activity.LoginActivity;
import com.draderel.doormutual.Activity.NearlyProductDetailActivity;
import com.draderel.doormutual.Activity.PayCenter02Activity;
import com.draderel.doormutual.Activity.ProductImage02Activity;
import com.draderel.doormutual.Activity.QrCodePayActivity;
import com.draderel.doormutual.Activity.SettleCenter02Activity;
import com.draderel.doormutual.Activity.ShopDetailActivity;
import com.draderel.doormutual.Activity.nearly.NearlyDetailsActivity;
import com.draderel.doormutual.Utils.PreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Nearby stores, a store's page, its coupons, sharing it, buying one of its goods. */
public class StoreTest extends AppTest {

    @Test
    public void nearbyStoresComeByDistanceAndSearchAndRouteToOne() {
        startAsGuest();
        phone.tap("rb_frag_shopper");
        String list = phone.screen();
        // The screen is read as one string, so comparing indexOf positions checks the order of the
        // rows, nearer store first.
        assertTrue(list, list.indexOf("永康门窗体验店") < list.indexOf("家和建材城"));
        assertShown("0.64km");
        phone.type("home_search_edit", "坚固");
        phone.tap("nearby_search");
        assertShown("坚固防盗专卖店");
        assertFalse(phone.screen().contains("永康门窗体验店"));
        phone.tap("导航");
        Intent route = phone.outside.get(phone.outside.size() - 1);
        // 导航 sends a web direction link whose destination carries the store's latitude, longitude
        // and street.
        assertTrue(route.getDataString(), route.getDataString().startsWith("http://api.map.baidu.com/direction?"));
        assertTrue(route.getDataString(), route.getDataString().contains("destination=latlng:30.3700,120.0500|name:余杭区良渚街道6号&"));
    }

    @Test
    public void aStoreShowsItsGoodsByClassAndPriceItsShowroomAndItsDetailsAndCanBeFollowed() {
        logInBuyer();
        openStore("永康门窗体验店");
        assertShown("共2张", "实木复合室内门", "铝合金推拉门", "静音卧室门", "钢化玻璃淋浴门");
        phone.tap("iv_search");
        phone.tap("推拉门");
        // Class and price band together keep 铝合金推拉门 and drop 钢化玻璃淋浴门.
        phone.tap("1001~2000");
        phone.tap("确定");
        assertShown("铝合金推拉门");
        assertFalse(phone.screen().contains("钢化玻璃淋浴门"));
        phone.tap("rl_classly");
        phone.tap("价格从低到高");
        String sorted = phone.screen();
        // Low to high puts 静音卧室门 before 实木复合室内门.
        assertTrue(sorted, sorted.indexOf("静音卧室门") < sorted.indexOf("实木复合室内门"));
        phone.type("home_search_edit", "淋浴");
        // Pressing search in the name field sends exactly one request, and the match shows once.
        assertEquals(1, key("home_search_edit"));
        assertShownOnce("钢化玻璃淋浴门");
        phone.tap("rl_show");
        // Splitting on the image-row text gives one more piece than there are matches, so 4 pieces
        // mean 3 showroom images.
        assertEquals(3, phone.screen().split(" iv ImageView").length - 1);
        phone.tap("iv_collect");
        phone.tap("iv_next_more");
        phone.tap("商家详情");
        assertTop(NearlyDetailsActivity.class);
        assertShown("已关注", "138-0000-0001", "余杭区文一西路100号");
        phone.tap("rl_phone");
        // The dial intent carries the number without the dashes shown on screen.
        assertEquals("tel:13800000001", phone.outside.get(phone.outside.size() - 1).getDataString());
        phone.tap("营业执照");
        assertTop(ProductImage02Activity.class);
        assertShown("1/1");
    }

    @Test
    public void aClaimedStoreCouponIsStampedAndCannotBeClaimedTwice() {
        logInBuyer();
        openStore("永康门窗体验店");
        phone.tap("rl_discount");
        assertShown("满500元可用", "有效期至2030-12-31");
        assertFalse(phone.screen().contains("iv_state"));
        phone.tap("tv_commit");
        // A claimed coupon shows its iv_state stamp; a second claim is refused by toast.
        assertShown("[toast] 领取成功", "iv_state");
        phone.tap("tv_commit");
        assertShown("[toast] 您已领取过该优惠券");
    }

    @Test
    public void sharingAStoreSaysWeChatIsNotInstalled() {
        logInBuyer();
        openStore("家和建材城");
        phone.tap("iv_next_more");
        phone.tap("分享");
        assertShown("[toast] 您还未安装微信客户端");
        // The share panel closes after the toast.
        assertFalse(phone.screen().contains("cl_share"));
    }

    @Test
    public void buyingAStoreGoodMakesAnUnpaidOrderThatThePayCentreAsksToPay() {
        logInBuyer();
        openStore("永康门窗体验店");
        phone.tap("rl_discount");
        phone.tap("tv_commit");
        phone.tap("rl_all");
        phone.tap("铝合金推拉门");
        assertTop(NearlyProductDetailActivity.class);
        assertShown("¥1580/扇", "运费：¥30.00");
        phone.tap("btn_buy");
        // Two passes through the size dialog, one per colour, each add a line of quantity 1 at
        // ¥1580: 2 × 1580 = 3160, the total shown; only the first line carries the remark.
        phone.tap("银灰");
        phone.type("edRemark", "门框加宽");
        phone.tap("btn_size_yes_click");
        phone.tap("香槟金");
        phone.tap("btn_size_yes_click");
        assertShown("¥3160.00");
        phone.tap("btn_immediately");
        assertTop(SettleCenter02Activity.class);
        phone.tap("rl_coupon");
        // The first coupon listed is the store's coupon claimed just above.
        phone.item("user_coupon_list", 0);
        phone.tap("rl_message");
        phone.type("ed_leave_message", "请周末送货");
        phone.tap("action_bar_save");
        // goods 3160, less the coupon's 50, plus the freight of 30
        assertShown("收货地址：浙江省杭州市余杭区文一西路1号", "tv_pay_business_name TextView \"永康门窗体验店\"",
                "tv_message TextView \"请周末送货\"", "合计：¥ 3140.00");
        phone.tap("btn_submit");
        assertTop(PayCenter02Activity.class);
        assertShown("永康门窗体验店", "支付 ¥3140.00");
        phone.tap("bt_pay_money");
        // Paying with no method picked keeps the pay centre open; choosing the QR option then
        // opens the QR screen.
        assertTop(PayCenter02Activity.class);
        phone.tap("cb_qr_code");
        phone.tap("bt_pay_money");
        assertTop(QrCodePayActivity.class);
        assertShown("3140.00");
        // Three backs return to the tabs so the order can be found under Mine.
        phone.back();
        phone.back();
        phone.back();
        phone.tap("rb_frag_user");
        phone.tap("ll_order");
        assertShown("¥3160.00", "数量：2");
        phone.tap("tv_pay_check_detail");
        // Each line keeps its own quantity of 1, and the first carries the remark.
        assertShown("门框加宽", "tv_door_size TextView \"×1\"");
        phone.tap("bt_close_cart_detail");
        phone.tap("cl_order");
        assertShown("商品总价", "¥ 3160.00", "- ¥ 50.00", "+ ¥ 30.00", "¥ 3140.00");
        phone.tap("tv_check_detail");
        assertShown("备注:\t门框加宽", "tv_door_size TextView \"×1\"");
        phone.tap("bt_close_cart_detail");
        phone.tap("查看详情");
        assertShown("请周末送货");
    }

    @Test
    public void theStoreCouponComesOffTheOrderOnceAndItsThresholdIsChecked() {
        logInBuyer();
        openStore("家和建材城");
        phone.tap("rl_discount");
        phone.tap("tv_commit");
        phone.tap("rl_all");
        phone.tap("防水石膏板");
        phone.tap("btn_buy");
        phone.tap("btn_size_yes_click");
        phone.tap("btn_immediately");
        phone.tap("rl_coupon");
        phone.item("user_coupon_list", 0);
        // 防水石膏板 totals ¥48, under the coupon's ¥300 threshold, so the coupon is refused and the
        // total stays 48.
        assertShown("[toast] 当前优惠券需满300元才可使用，请选择其他可用优惠券", "合计：¥ 48.00");
        phone.back();
        phone.tap("环保乳胶漆");
        phone.tap("btn_buy");
        phone.tap("btn_size_yes_click");
        // Confirming the size dialog twice makes two lines, enough to reach the threshold, so the
        // ¥30 coupon applies.
        phone.tap("btn_size_yes_click");
        phone.tap("btn_immediately");
        phone.tap("rl_coupon");
        phone.item("user_coupon_list", 0);
        assertShown("已优惠30元", "合计：¥ 568.00");
        phone.tap("btn_submit");
        // Submitting the order uses the coupon up, so the next purchase offers none.
        assertShown("支付 ¥568.00");
        phone.back();
        phone.tap("环保乳胶漆");
        phone.tap("btn_buy");
        phone.tap("btn_size_yes_click");
        phone.tap("btn_immediately");
        phone.tap("rl_coupon");
        assertShown("暂无可用优惠券");
    }

    @Test
    public void theStoreListFollowsThePhonesLocation() {
        // The phone is put at the 坚固防盗专卖店 coordinates (longitude first here, latitude first in the
        // route link above), so that store sorts first at 0.0km.
        System.setProperty("doormutual.location", "120.0500,30.3700");
        try {
            startAsGuest();
            phone.tap("rb_frag_shopper");
            String list = phone.screen();
            assertTrue(list, list.indexOf("坚固防盗专卖店") < list.indexOf("永康门窗体验店"));
            assertShown("0.0km");
        } finally {
            // Cleared in finally so the location does not carry into later tests.
            System.clearProperty("doormutual.location");
        }
    }

    @Test
    public void aGuestIsAskedToLogInToFollowAndABlankSearchIsRefused() {
        startAsGuest();
        phone.tap("rb_frag_shopper");
        // key on an empty field must refuse the search.
        phone.key("home_search_edit");
        assertShown("[toast] 请输入搜索关键字");
        openStore("永康门窗体验店");
        // A guest's follow tap opens login instead.
        phone.tap("iv_collect");
        assertTop(LoginActivity.class);
    }

    @Test
    public void unfollowingInTheDetailsUndoesTheFollow() {
        logInBuyer();
        openStore("坚固防盗专卖店");
        assertShown("暂无LOGO");
        phone.tap("iv_collect");
        phone.tap("iv_next_more");
        phone.tap("商家详情");
        assertShown("已关注");
        phone.tap("tv_collect");
        // Unfollowing flips the button back, and reopening the store shows that the follow stayed
        // off.
        assertShown("+关注");
        phone.back();
        phone.back();
        openStore("坚固防盗专卖店");
        phone.tap("iv_next_more");
        phone.tap("商家详情");
        assertShown("+关注");
    }

    private void startAsGuest() {
        // Marks the notice as seen so launch goes to the splash, which ib_leapfrog skips.
        PreferencesUtil.saveBoolean(LaunchActivity.HOME_HINT, true);
        phone.launch(LaunchActivity.class);
        phone.tap("ib_leapfrog");
    }

    /** A buyer with a default delivery address logs in. */
    private void logInBuyer() {
        String uid = backend.addUser("13700000012", "secret12", "0");
        JsonObject address = new JsonObject();
        address.addProperty("id", "1");
        address.addProperty("userid", uid);
        address.addProperty("name", "李明");
        address.addProperty("mobile", "13700000012");
        address.addProperty("city", "浙江省杭州市余杭区");
        address.addProperty("address", "文一西路1号");
        address.addProperty("postcode", "311100");
        address.addProperty("type", "1");
        // Adds to the addresses array already in backend.db; getAsJsonArray gives null if there is
        // none, and this line would then throw.
        backend.db.getAsJsonArray("addresses").add(address);
        logIn("13700000012", "secret12");
    }

    private void openStore(String name) {
        phone.tap("rb_frag_shopper");
        phone.tap(name);
        assertTop(ShopDetailActivity.class);
    }
}
