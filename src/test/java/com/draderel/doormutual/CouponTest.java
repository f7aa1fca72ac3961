/*
 * Checks coupons, the lucky draw and the wallet by writing rows straight into backend.db, then
 * logging in and reading the screens and the db again. The own, won, change and bindWechat helpers
 * build those rows, each numbering its id from the current size of its array. The Buyer tests
 * instead drive purchases and payments through backend calls without the UI, so that draw chances
 * are earned the same way a real order would earn them. deliverWechatAuth acts as WeChat's reply
 * by starting WXEntryActivity with the extras the SDK reads.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.draderel.doormutual.Activity.BindWxActivity;
import com.draderel.doormutual.Activity.CashManagementActivity;
import com.draderel.doormutual.Activity.CouponActivity;
import com.draderel.doormutual.Activity.CouponReceiveActivity;
import com.draderel.doormutual.Activity.LotteryHistory02Activity;
import com.draderel.doormutual.Activity.LuckyExplainActivity;
import com.draderel.doormutual.Activity.MoneyDetailsActivity;
import com.draderel.doormutual.Activity.MyTicketsActivity;
import com.draderel.doormutual.Activity.ServiceCenterActivity;
import com.draderel.doormutual.Activity.ShopActivity;
import com.draderel.doormutual.Activity.TheBalanceOfMyActivity;
import com.draderel.doormutual.Activity.TxDetailsActivity;
import com.draderel.doormutual.Activity.User.BanlanceDetailActivity;
import com.draderel.doormutual.wxapi.WXEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

/** Coupons and the lucky draw, then the wallet, then the rules they rest on. */
public class CouponTest extends AppTest {

    // ---- coupons and the lucky draw --------------------------------------------------------------------------------

    @Test
    public void myValidCouponsAreGroupedByCentreAndOpenTheCentre() {
        String uid = backend.addUser("13700000011", "secret1", "0");
        // Ticket 8001 belongs to a different centre from ticket 1, so the list must show two
        // groups.
        own(uid, "8001", "0"); // a local store's
        own(uid, "1", "0");
        logIn("13700000011", "secret1");
        phone.tap("ll_coupon");
        assertShown("杭州余杭服务中心", "满1000元可用", "有效期至2030-12-31");
        ((android.widget.ListView) phone.find("recy_ticket")).setSelection(2); // a finger scrolls to the next group
        // This matches the shop-name view exactly, since the screen text gives each view's id, its
        // type and its quoted text.
        assertShown("buss_name TextView \"永康门窗体验店\"", "满500元可用");
        // 去使用 on a coupon leads to the service centre that issued it.
        phone.tap("去使用");
        assertTop(ServiceCenterActivity.class);
    }

    @Test
    public void claimFromABrandShopAndFromTheCampaign() {
        String uid = backend.addUser("13700000012", "secret1", "0");
        logIn("13700000012", "secret1");
        openShopPromotions();
        assertShown("安居门业", "满1000元可用", "全场门类通用", "2024.01.01-2030.12.31");
        // The first row's button claims the shop's first coupon, which opens the success dialog.
        phone.tap("imageButton");
        assertShown("领取成功", "查看我的优惠券");
        phone.tap("知道了");
        phone.tap("领券中心");
        assertTop(CouponReceiveActivity.class);
        assertShown("¥100", "9.5 折", "item_coupon_time TextView \"2024-01-01  -  2030-12-31\"");
        // Claims the no-threshold 9.5 折 coupon in the campaign centre, the second coupon overall.
        phone.tap("无门槛可用");
        assertShown("领取成功", "已领取「全场9.5折」");
        phone.tap("确定");
        // Exactly two rows for this user: one from the shop and one from the campaign.
        assertEquals(2, owned(uid));
    }

    @Test
    public void walletListsCouponsByStateAndShareReportsNoClient() {
        String uid = backend.addUser("13700000013", "secret1", "0");
        // Ticket 2, marked used, must appear on the used page.
        own(uid, "2", "1");
        // A ticket whose validity ended in the past, owned below as unused, must land on the
        // expired page rather than the unused one.
        JsonObject old = ticket("7", "2020-01-01", "2020-12-31", "过期的满200减20");
        backend.db.getAsJsonArray("tickets").add(old);
        own(uid, "7", "0");
        logIn("13700000013", "secret1");
        openShopPromotions();
        phone.tap("imageButton");
        phone.tap("luckevent_dialog_see");
        assertTop(CouponActivity.class);
        // the three pages: unused (the coupon just claimed), used, expired
        assertShown("未使用", "已使用", "已过期", "满1000元可用", "无门槛可用", "过期的满200减20");
        assertShown("coupon_use_date TextView \"2024.01.01-2030.12.31\"", "¥100", "9.5 折", "¥20");
        phone.item("coupon_list", 0);
        // Sharing a coupon with no WeChat client present reports that no share client is
        // available.
        assertShown("WEIXIN 分享失败啦没有可用的分享客户端");
    }

    @Test
    public void luckyDrawAtTheChosenCentreUsesADrawAndKeepsThePrize() throws Exception {
        Buyer buyer = new Buyer(backend);
        String uid = buyer.uid;
        buyer.addToCart("101", "1", Buyer.door("胡桃色", "2050*860*260", 1, "1380.00"));
        // checkout returns the created orders, and paying the first one earns a draw at HZ001.
        buyer.pay(buyer.checkout().get(0).getAsJsonObject().get("ordersn").getAsString()); // a purchase at HZ001
        // An appointment paid by WeChat at HZ002 creates a payment row whose prepayid is the
        // newest one in the table.
        buyer.call("account/appointment", "userid", uid, "server", "HZ002", "type", "2", "payment", "wechat",
                "linktell", Buyer.MOBILE);
        JsonArray payments = backend.db.getAsJsonArray("payments");
        // A SUCCESS notice for that prepayid settles the deposit, which earns a second draw, at
        // HZ002.
        buyer.call("pay/notify", "prepayid", payments.get(payments.size() - 1).getAsJsonObject().get("prepayid")
                .getAsString(), "result_code", "SUCCESS"); // the appointment's deposit at HZ002
        // Prize 10 gets all the probability at HZ002, so the draw's result is fixed.
        onlyPrize("HZ002", "10");
        logIn(Buyer.MOBILE, Buyer.PASSWORD);
        phone.tap("ll_goLottery");
        // Two draws in all, one per centre, until a centre is chosen.
        assertShown("剩余抽奖次数: 2次");
        phone.tap("tv_addressLottery");
        phone.tap("杭州西湖服务中心");
        assertShown("所属【杭州西湖服务中心】", "剩余抽奖次数: 1次");
        // With the backend stopped, the draw request fails, and the button must be usable again.
        backend.stop(); // the server is out of reach for one try
        phone.tap("tvStart");
        phone.waitFor(1000);
        assertTrue(phone.find("tvStart").isEnabled()); // the failed draw gives the button back
        // Restarts on the same port, taken from the end of the base URL: a base ending in :8080/
        // gives 8080, since the greedy .* stops at the last colon.
        backend.start(Integer.parseInt(backend.base().replaceAll(".*:(\\d+)/$", "$1")));
        phone.tap("tvStart");
        // Allows time for the draw to complete before reading the prize.
        phone.waitFor(9000);
        assertShown("二等奖：智能猫眼", "剩余抽奖次数: 1次");
        // The HZ002 row dropping to 0 shows the draw was spent at the chosen centre.
        assertEquals("0", chance(uid, "HZ002"));
        phone.tap("继续抽奖");
        phone.tap("ll_explain");
        assertTop(LuckyExplainActivity.class);
        assertShown("【杭州西湖服务中心】", "一等奖：实木门一樘");
    }

    @Test
    public void myPrizesShowTheirStateAndOneIsDeleted() {
        String uid = backend.addUser("13700000015", "secret1", "0");
        // One prize already redeemed at HZ001 and one not yet redeemed at HZ002, both still kept.
        won(uid, "HZ001", "七等奖：钥匙扣", "已兑奖");
        won(uid, "HZ002", "五等奖：门垫", "未兑奖");
        logIn("13700000015", "secret1");
        phone.tap("ll_goLottery");
        phone.tap("rl_my_lottery");
        assertTop(MyTicketsActivity.class);
        assertShown("五等奖：门垫", "使用范围:杭州西湖服务中心", "未兑奖", "七等奖：钥匙扣", "已兑奖");
        // Deletes the unredeemed prize, as the checks that follow show.
        phone.tap("删除");
        assertShown("确定要删除吗？");
        phone.tap("tv_Right");
        assertFalse(phone.screen().contains("五等奖：门垫"));
        phone.back();
        phone.tap("ll_lotteryHistory");
        assertTop(LotteryHistory02Activity.class);
        assertShown("七等奖：钥匙扣");
        // The deleted prize is gone from the history as well, not only from my prizes.
        assertFalse(phone.screen().contains("五等奖：门垫"));
    }

    // ---- the wallet --------------------------------------------------------------------------------------------

    @Test
    public void balanceIsLabelledByRole() {
        // Role 1 with a 120.50 credit and a 20.00 withdrawal gives 100.50, shown under the
        // operating-dividend label.
        String uid = backend.addUser("13700000021", "secret1", "1");
        change(uid, "城市店主佣金", "+120.50");
        change(uid, "余额提现", "-20.00");
        logIn("13700000021", "secret1");
        phone.tap("mine_money_container");
        assertTop(TheBalanceOfMyActivity.class);
        assertShown("我的经营分红(元)", "100.50");
    }

    @Test
    public void incomeAndExpenseDetailsAndOneEntry() {
        // Role 2 reaches the balance through its own container; the totals are 200.00 in and
        // 100.00 out.
        String uid = backend.addUser("13700000022", "secret1", "2");
        change(uid, "服务佣金", "+200.00");
        change(uid, "余额提现", "-100.00");
        logIn("13700000022", "secret1");
        phone.tap("mine_money_container_server");
        phone.tap("action_bar_dt_text");
        assertTop(MoneyDetailsActivity.class);
        assertShown("总收入¥200.00,总支出¥100.00", "服务佣金", "+200.00", "-100.00");
        phone.tap("余额提现");
        assertTop(BanlanceDetailActivity.class);
        // For the -100.00 row, change() stores 99.00 received and a 1.00 fee, that is 1%.
        assertShown("收支类型", "支出", "到账金额", "¥ 99.00", "手续费", "¥ 1.00");
    }

    @Test
    public void bindingWechatSaysItIsNotInstalledAndADeliveredResultIsHandled() {
        String uid = backend.addUser("13700000023", "secret1", "3");
        change(uid, "订单佣金", "+300.00");
        logIn("13700000023", "secret1");
        phone.tap("mine_money_container_02");
        phone.tap("vip_money_money_enchash");
        // Role 3 with no WeChat binding is asked to bind before it can withdraw.
        assertShown("绑定微信", "去绑定");
        phone.tap("去绑定");
        assertShown("您还未安装微信客户端");
        phone.back();
        phone.tap("mine_bank_container_02");
        assertTop(CashManagementActivity.class);
        assertShown("绑定微信", "绑定微信后，收入可提现到微信零钱");
        phone.tap("绑定微信");
        assertShown("您还未安装微信客户端");
        // The reply reaches WXEntryActivity, and the cash-management screen must stay on top and
        // show the cancel message.
        deliverWechatAuth(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTop(CashManagementActivity.class);
        assertShown("用户取消登录");
    }

    @Test
    public void withdrawToWechatMovesTheBalance() {
        String uid = openWithdrawal("13700000024");
        assertTop(BindWxActivity.class);
        // The balance shown is the 350.00 commission from openWithdrawal.
        assertShown("（账号：张三）", "可提现金额：350.0");
        phone.type("balance_in_cash_edit", "300");
        phone.tap("own_balance_submit");
        phone.tap("btn_hint_sure");
        assertTop(TxDetailsActivity.class);
        // Withdrawing 300 shows 297 received and a fee of 3, the 1% rule.
        assertShown("¥300", "¥297", "¥3");
        phone.tap("btnOver");
        assertTop(TheBalanceOfMyActivity.class);
        // 350 less 300 leaves 50.00.
        assertShown("50.00");
    }

    /** A city boss with ¥350 of commission and WeChat bound opens the withdrawal form; returns the uid. */
    private String openWithdrawal(String mobile) {
        // Role 3, given a commission and a WeChat binding, so the withdrawal form opens straight
        // away.
        String uid = backend.addUser(mobile, "secret1", "3");
        change(uid, "订单佣金", "+350.00");
        bindWechat(uid, "张三");
        logIn(mobile, "secret1");
        phone.tap("mine_money_container_02");
        phone.tap("vip_money_money_enchash");
        return uid;
    }

    // ---- rules and error paths -----------------------------------------------------------------------------------

    @Test
    public void aWithdrawalOf150IsRefusedBeforeAnythingIsSent() {
        String uid = openWithdrawal("13700000031");
        // 150 is not a whole multiple of 100.
        phone.type("balance_in_cash_edit", "150");
        phone.tap("own_balance_submit");
        assertShown("提现金额须以100的整数倍提取请重新输入");
        // 400 is a multiple of 100 but more than the 350 balance.
        phone.type("balance_in_cash_edit", "400");
        phone.tap("own_balance_submit");
        assertShown("输入提现金额小于100或是输入金额超出余额");
        phone.type("balance_in_cash_edit", "300.5");
        phone.tap("own_balance_submit");
        assertShown("提现金额须以100的整数倍提取请重新输入");
        // Only the commission row seeded by openWithdrawal exists, so none of the three tries
        // wrote a withdrawal.
        assertEquals(1, changesOf(uid));
    }

    @Test
    public void aBalanceUnder100CannotBeWithdrawn() {
        String uid = backend.addUser("13700000032", "secret1", "2");
        // 99.50 is under 100, so the withdraw button must refuse and stay on the balance screen.
        change(uid, "服务佣金", "+99.50");
        logIn("13700000032", "secret1");
        phone.tap("mine_money_container_server");
        phone.tap("vip_money_money_enchash");
        assertShown("当前余额不足100元，不可提现");
        assertTop(TheBalanceOfMyActivity.class);
    }

    @Test
    public void aCouponPastItsLimitOrSoldOutIsNotClaimed() {
        String other = backend.addUser("13700000033", "secret1", "0");
        own(other, "5", "0"); // the shop's only "9折" coupon is taken
        String uid = backend.addUser("13700000034", "secret1", "0");
        own(uid, "4", "0");
        own(uid, "4", "0"); // two of "满1000减100", its limit
        logIn("13700000034", "secret1");
        openShopPromotions();
        phone.tap("imageButton");
        // The first row's coupon has a limit of 2 per person, which this user has reached.
        assertShown("领取失败", "每人限领2张，您已领取");
        phone.tap("知道了");
        android.widget.ListView list = (android.widget.ListView) phone.find("shop_activity_list");
        // Clicks the button inside the list's second visible row directly, to claim that row's
        // coupon.
        list.getChildAt(1).findViewById(R.id.imageButton).performClick();
        // Gives the claim request time to return before reading the dialog.
        phone.waitFor(500);
        assertShown("领取失败", "优惠券已被领完");
        // Neither failed claim added a row.
        assertEquals(2, owned(uid));
    }

    @Test
    public void withoutDrawsTheDrawScreenSaysSo() {
        backend.addUser("13700000035", "secret1", "0");
        logIn("13700000035", "secret1");
        phone.tap("ll_goLottery");
        // The screen text marks toasts with [toast], so this checks the zero count and the toast
        // together.
        assertShown("0次", "[toast] 暂无抽奖次数");
    }

    @Test
    public void onlyAnOrderOf100OrMorePaidInFullEarnsADraw() {
        Buyer buyer = new Buyer(backend);
        // A 99.00 order is under the 100 threshold and earns no draw.
        buyer.addToCart("101", "1", Buyer.door("胡桃色", "2050*860*260", 1, "99.00"));
        buyer.addToCart("201", "2", Buyer.door("银灰", "2050*960", 1, "2380.00")); // its shop takes a deposit first
        JsonArray made = buyer.checkout();
        for (JsonElement o : made) buyer.pay(o.getAsJsonObject().get("ordersn").getAsString());
        // null means no chance row exists at all after one payment per order: the small order is
        // too low and the other is only part paid.
        assertEquals(null, chance(buyer.uid, "HZ001"));
        // Paying the second order again settles its balance, and only then is the draw earned.
        buyer.pay(made.get(1).getAsJsonObject().get("ordersn").getAsString()); // the balance
        assertEquals("1", chance(buyer.uid, "HZ001"));
    }

    // ---- setup and helpers ---------------------------------------------------------------------------------------

    private void openShopPromotions() {
        phone.tap("rb_frag_home");
        // home_shop_img1 opens the shop whose promotions tab lists the coupons these tests claim.
        phone.tap("home_shop_img1");
        assertTop(ShopActivity.class);
        phone.tap("rb_shop_activity");
    }

    private void own(String uid, String ticketId, String used) {
        JsonObject m = new JsonObject();
        // The id is computed before the array may be created, hence the has check: 1 for the first
        // row, otherwise size + 1.
        m.addProperty("id", String.valueOf(backend.db.has("user_tickets") ? backend.db.getAsJsonArray("user_tickets").size() + 1 : 1));
        // Two copies of one ticket for one user share this code but get different ids.
        m.addProperty("code", "T" + ticketId + uid);
        m.addProperty("uid", uid);
        m.addProperty("ticket_id", ticketId);
        // The claim time is in seconds since the epoch.
        m.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        m.addProperty("used", used);
        // Creates user_tickets on first use so the add below has an array to write to.
        if (!backend.db.has("user_tickets")) backend.db.add("user_tickets", new com.google.gson.JsonArray());
        backend.db.getAsJsonArray("user_tickets").add(m);
    }

    private int owned(String uid) {
        int n = 0;
        // Expects user_tickets to exist already, which holds whenever own or a claim has run
        // first.
        for (JsonElement e : backend.db.getAsJsonArray("user_tickets")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) n++;
        }
        return n;
    }

    private JsonObject ticket(String id, String start, String end, String state) {
        // The state argument fills both name and state, so the wallet shows the coupon under that
        // text; the other fields are fixed.
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("businessid", "2");
        t.addProperty("name", state);
        t.addProperty("classify", "2");
        t.addProperty("reduce", "20");
        t.addProperty("state", state);
        t.addProperty("num", "10");
        t.addProperty("limit", "1");
        t.addProperty("starttime", start);
        t.addProperty("endtime", end);
        t.addProperty("common", "0");
        return t;
    }

    private String chance(String uid, String server) {
        // Returns num from the first row matching both uid and server, or null when the user has
        // no chance row there.
        for (JsonElement e : backend.db.getAsJsonArray("draw_chances")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("uid").getAsString().equals(uid) && d.get("server").getAsString().equals(server)) {
                return d.get("num").getAsString();
            }
        }
        return null;
    }

    /** The centre's settings as its boss would make them: the one prize gets all the probability. */
    private void onlyPrize(String server, String prizeId) {
        for (JsonElement e : backend.db.getAsJsonArray("prizes")) {
            JsonObject p = e.getAsJsonObject();
            // Only this centre's prizes change: the chosen id gets 100 and every other prize of
            // the centre gets 0.
            if (p.get("server").getAsString().equals(server)) {
                p.addProperty("prize_probably", p.get("id").getAsString().equals(prizeId) ? "100" : "0");
            }
        }
    }

    private void won(String uid, String server, String prize, String state) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject r = new JsonObject();
        // Created before the id is read from its size, so the first record gets id 1.
        if (!backend.db.has("prize_records")) backend.db.add("prize_records", new com.google.gson.JsonArray());
        r.addProperty("id", String.valueOf(backend.db.getAsJsonArray("prize_records").size() + 1));
        r.addProperty("uid", uid);
        r.addProperty("server", server);
        r.addProperty("prize_name", prize);
        r.addProperty("img", "");
        r.addProperty("obtain_time", String.valueOf(now));
        // Expires 30 days after now, 30 × 86400 = 2,592,000 seconds.
        r.addProperty("expire", String.valueOf(now + 30 * 86400));
        r.addProperty("exchange_time", "");
        r.addProperty("state", state);
        // Starts undeleted, so the prize appears until the app deletes it.
        r.addProperty("deleted", "0");
        backend.db.getAsJsonArray("prize_records").add(r);
    }

    private int changesOf(String uid) {
        int n = 0;
        // Counts every balance row for the user, whether credit or withdrawal.
        for (JsonElement e : backend.db.getAsJsonArray("balance_changes")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) n++;
        }
        return n;
    }

    private void change(String uid, String tag, String price) {
        JsonObject r = new JsonObject();
        // Expects balance_changes to exist already, since there is no has check here.
        r.addProperty("id", String.valueOf(backend.db.getAsJsonArray("balance_changes").size() + 1));
        r.addProperty("uid", uid);
        r.addProperty("tag", tag);
        // Rows for amounts starting with - get state 1, and all others get state 2.
        r.addProperty("state", price.startsWith("-") ? "1" : "2");
        r.addProperty("price", price);
        // The day part is 0 followed by the current row count, so later rows sort after earlier
        // ones.
        r.addProperty("createtime", "2025-04-0" + backend.db.getAsJsonArray("balance_changes").size() + " 09:00:00");
        r.addProperty("name", "");
        r.addProperty("moblie", "");
        r.addProperty("ordersn", "");
        r.addProperty("address", "");
        // Drops the leading sign, so "+350.00" gives "350.00"; the price must start with a sign.
        String amount = price.substring(1);
        // A withdrawal is stored at 99% of its amount, so -300.00 gives 297.00, while a credit
        // keeps its full amount.
        r.addProperty("account", String.format("%.2f", Double.parseDouble(amount) * (price.startsWith("-") ? 0.99 : 1)));
        // The fee is 1% of a withdrawal, 3.00 for -300.00, and 0.00 for a credit.
        r.addProperty("cost", String.format("%.2f", price.startsWith("-") ? Double.parseDouble(amount) * 0.01 : 0));
        backend.db.getAsJsonArray("balance_changes").add(r);
    }

    private void bindWechat(String uid, String name) {
        JsonObject wx = new JsonObject();
        wx.addProperty("uid", uid);
        // The open id is made unique per user by prefixing the uid.
        wx.addProperty("app_openid", "o" + uid);
        wx.addProperty("app_name", name);
        wx.addProperty("app_src", "");
        wx.addProperty("app_real_name", name);
        // Expects wx_bindings to exist already in the db.
        backend.db.getAsJsonArray("wx_bindings").add(wx);
    }

    /** WeChat hands its answer to the app's WXEntryActivity, in the form its SDK reads. */
    private void deliverWechatAuth(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // The response writes its own fields into the bundle, and the message fields are added
        // after it.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdk = 0x27000D00;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdk);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        // The same content, sdk number and package as the extras above are passed to this call, so
        // they must change together.
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        // The command type comes from the response, so the entry activity handles it as an auth
        // reply.
        extras.putInt("_wxapi_command_type", resp.getType());
        Intent intent = new Intent(phone.app(), WXEntryActivity.class).putExtras(extras)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        phone.app().startActivity(intent);
        // Gives the entry activity time to handle the reply and finish.
        phone.waitFor(500);
    }
}
