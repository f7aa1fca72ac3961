/*
 * Drives the Mine tab through partner applications, the store fee, activation, the member QR code,
 * bound users and dispatched jobs. Each test seeds the backend's JSON db, logs in through the
 * phone, taps views by id or by text, then checks the screen and the stored records. The setup
 * helpers write straight into the users, applications, memberIncome and deliveries arrays of
 * backend.db. The lookups return the db's own JsonObject instances, so a property added to a
 * returned object changes what the backend later serves. Seeding is done before logIn, because the
 * screens read their state once the user is logged in.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.draderel.doormutual.Activity.InAudiActivity;
import com.draderel.doormutual.Activity.MainActivity;
import com.draderel.doormutual.Activity.ManufactureRegiActivity;
import com.draderel.doormutual.Activity.MyQRCodeActivity;
import com.draderel.doormutual.Activity.OrderDispatchActivity;
import com.draderel.doormutual.Activity.OrderDispatchDetailActivity;
import com.draderel.doormutual.Activity.PayCenter03Activity;
import com.draderel.doormutual.Activity.PayResultActivity;
import com.draderel.doormutual.Activity.PlatformActivity;
import com.draderel.doormutual.Activity.RegiApplyActivity;
import com.draderel.doormutual.Activity.RenewalPayCenterActivity;
import com.draderel.doormutual.Activity.User.ServerDispatchDetailInfo02Activity;
import com.draderel.doormutual.Activity.User.ServerDispatchDetailInfoActivity;
import com.draderel.doormutual.Activity.VipAccountManageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.LocalDate;

/** Apply for a partner role, the store fee, activation, member QR, bound users, dispatched jobs. */
public class MemberTest extends AppTest {

    // ---- the apply entry ---------------------------------------------------------------------------------------

    @Test
    public void applyEntryOffersTheFourRolesThenShowsInReviewOnceApplied() {
        // The third argument is stored as the user's member field; later tests read "0" back for a
        // user who stays ordinary.
        String uid = backend.addUser("13700001501", "secret1", "0");
        logIn("13700001501", "secret1");
        phone.tap("mine_regi_apply");
        assertTop(RegiApplyActivity.class);
        assertShown("城市店主", "服务工匠", "本地建材", "厂家入驻");
        // The application is written straight into the db with status "0", so the second tap finds
        // a pending one and opens the in-review screen instead of the role picker.
        application(uid, "1", "0");
        phone.back();
        phone.waitFor(1000); // the entry ignores a second tap within a second
        phone.tap("mine_regi_apply");
        assertTop(InAudiActivity.class);
        phone.tap("btn_gohome");
        assertTop(MainActivity.class);
    }

    // ---- a city shop owner's application -----------------------------------------------------------------------

    @Test
    public void cityShopOwnerApplicationGoesToTheNearestCentreForReview() {
        String uid = backend.addUser("13700001502", "secret1", "0");
        logIn("13700001502", "secret1");
        phone.tap("mine_regi_apply");
        phone.tap("rl_city_shopper");
        // The form fills in the centre and the phone itself: the phone is the logged-in mobile and
        // cannot be edited.
        assertShown("tv_cs_center TextView \"杭州余杭服务中心\"", "et_cs_phone EditText \"13700001502\" [disabled]");
        phone.type("et_cs_hobby", "木门安装");
        phone.type("et_cs_address", "余杭区五常大道18号");
        phone.tap("submit"); // the button the screen's click handler names
        // A missing name is refused with a toast before anything reaches the applications array.
        assertShown("[toast] 请输入姓名");
        phone.type("et_cs_name", "刘先生");
        phone.tap("ll_sex");
        // The sex picker only takes effect once tv_sure confirms it.
        phone.tap("tv_sure");
        phone.tap("submit");
        assertTop(InAudiActivity.class);
        // The submitted form is expected as the newest application: type "1", status "0" (pending)
        // and the centre's code as server.
        JsonObject app = lastApplication();
        assertEquals(uid, str(app, "userid"));
        assertEquals("1", str(app, "type"));
        assertEquals("HZ001", str(app, "server"));
        assertEquals("0", str(app, "status"));
    }

    // ---- a service worker's application ------------------------------------------------------------------------

    @Test
    public void serviceWorkerApplicationCarriesBothIdPhotos() throws IOException {
        backend.addUser("13700001503", "secret1", "0");
        logIn("13700001503", "secret1");
        phone.tap("mine_regi_apply");
        phone.tap("rl_server");
        phone.type("et_sw_name", "李师傅");
        phone.type("et_sw_address", "余杭区良渚街道6号");
        phone.type("et_sw_hobby", "门窗安装,地板铺装");
        pickPhoto("rl_front"); // back from the gallery, the form takes its centre from the one picked by hand
        phone.tap("ll_serverCenter");
        phone.item("area_recyclerview", 0);
        phone.tap("btn_submit");
        phone.tap("btn_submit");
        // The toast checked here is the one for the missing back ID photo, since only the front
        // photo has been picked so far.
        assertShown("[toast] 请上传身份证反面照");
        pickPhoto("rl_back");
        phone.tap("btn_submit");
        assertTop(InAudiActivity.class);
        JsonObject app = lastApplication();
        assertEquals("2", str(app, "type"));
        assertEquals("HZ001", str(app, "server"));
        // An uploaded photo is stored as a URL under the backend's files/ path, not as image data.
        assertTrue(str(app, "identity_z").startsWith(backend.base() + "files/"));
        assertTrue(str(app, "identity_f").startsWith(backend.base() + "files/"));
    }

    // ---- a local store's application ---------------------------------------------------------------------------

    @Test
    public void localStoreApplicationWithAgreementMapPhotosAndSignatureLeadsToTheFee() throws IOException {
        backend.addUser("13700001504", "secret1", "0");
        logIn("13700001504", "secret1");
        phone.tap("mine_regi_apply");
        phone.tap("rl_local_shopper");
        assertShown("本地建材入驻协议");
        phone.tap("ll_next");
        // ll_next refuses to move on until the agreement checkbox is ticked.
        assertShown("[toast] 请阅读并勾选入驻协议");
        phone.tap("checkBox");
        phone.tap("ll_next");
        phone.type("et_ls_name", "刘老板");
        phone.type("et_license_name", "刘氏建材有限公司");
        phone.type("et_ls_shop_name", "刘氏门窗店");
        phone.tap("ll_map");
        phone.type("et_address", "文一西路100号");
        phone.tap("btn_sure");
        // The map picker prefixes the typed street with the city and district it resolved.
        assertShown("tv_map TextView \"杭州市余杭区文一西路100号\"");
        phone.type("et_ls_addr", "文一西路100号1楼");
        phone.type("et_ls_cate", "木门");
        phone.type("et_ls_brand", "安居门业");
        pickPhoto("rl_front");
        pickPhoto("rl_back");
        pickPhoto("rl_license");
        phone.tap("btn_ls_submit");
        // With every photo present but no centre chosen, submit is refused.
        assertShown("[toast] 请选择服务中心");
        phone.tap("tv_chooseServer");
        phone.tap("btn_submit");
        assertShown("tv_chooseServer TextView \"杭州余杭服务中心\"");
        phone.tap("btn_ls_submit");
        phone.tap("tv_sure");
        phone.tap("bt_sure");
        // After tv_sure, the signature pad refuses bt_sure until a stroke has been drawn on
        // sv_my_sign.
        assertShown("[toast] 请先签名");
        phone.stroke("sv_my_sign", "right");
        phone.tap("bt_sure");
        // A local store goes straight from signing to the fee page, listing the 1-year and 5-year
        // prices.
        assertTop(PayCenter03Activity.class);
        assertShown("1年  ¥1000.00", "5年  ¥4000.00");
        JsonObject app = lastApplication();
        assertEquals("3", str(app, "type"));
        assertEquals("刘氏门窗店", str(app, "store_name"));
        assertEquals("HZ001", str(app, "server"));
        assertTrue(str(app, "autograph").startsWith(backend.base() + "files/"));
        // The first entry of the location array must equal the fixed value the map pick produced.
        assertEquals("120.313353", app.getAsJsonArray("location").get(0).getAsString());
    }

    // ---- a manufacturer's application --------------------------------------------------------------------------

    @Test
    public void manufacturerApplicationWithAddressProductAndLicenceGoesToReview() throws IOException {
        backend.addUser("13700001505", "secret1", "0");
        logIn("13700001505", "secret1");
        phone.tap("mine_regi_apply");
        phone.tap("rl_Manufacturer");
        assertTop(ManufactureRegiActivity.class);
        phone.type("et_cs_name", "孙厂长");
        phone.type("et_companyName", "永康孙氏门业有限公司");
        phone.tap("btn_submit");
        assertShown("[toast] 请选择企业地址");
        phone.tap("tv_address");
        // Tapping the picker's confirm text accepts its default address, which clears the
        // missing-address toast.
        phone.tap("确定");
        phone.type("et_cs_hobby", "工业园区8号");
        phone.tap("tv_productName");
        // The second row of the product list must store classify "12" and show its name in
        // tv_productName.
        phone.item("rl_product", 1);
        phone.tap("btn_submit");
        assertShown("tv_productName TextView \"复合门\"");
        phone.type("et_productName", "孙氏门业");
        pickPhoto("rl_account");
        phone.tap("btn_submit");
        assertTop(InAudiActivity.class);
        JsonObject app = lastApplication();
        assertEquals("4", str(app, "type"));
        assertEquals("12", str(app, "classify"));
        // The applicant's mobile is copied from the logged-in account.
        assertEquals("13700001505", str(app, "mobile"));
    }

    // ---- the store fee -----------------------------------------------------------------------------------------

    @Test
    public void approvedStoreApplicantPaysTheFeeButThePayAnswersUnpaidAndTheRoleStays() {
        String uid = backend.addUser("13700001506", "secret1", "0");
        // Status "1" marks an approved type-3 application, so the entry leads to the fee page and
        // regi_apply_state shows "1".
        application(uid, "3", "1");
        logIn("13700001506", "secret1");
        assertShown("regi_apply_state TextView \"1\"");
        phone.tap("mine_regi_apply");
        assertTop(PayCenter03Activity.class);
        assertShown("1年  ¥1000.00", "3年  ¥2600.00", "5年  ¥4000.00");
        phone.tap("wx_layout");
        phone.tap("btn_pay_member");
        // The WeChat option fails at once with a toast when WeChat is not installed, so the test
        // switches to Alipay.
        assertShown("[toast] 请先安装微信后再试");
        phone.tap("zfb_layout");
        // rb_style02 picks the middle option, 3 years at ¥2600.00.
        phone.tap("rb_style02");
        phone.tap("btn_pay_member");
        // The wait lets the pay call return before the result screen is checked.
        phone.waitFor(500);
        assertTop(PayResultActivity.class);
        assertShown("支付失败");
        phone.back();
        phone.back();
        assertTop(MainActivity.class);
        assertShown("text_review TextView \"普通用户\"", "mine_regi_apply");
        // Without the paid shadow the pay answers unpaid, so the role label stays ordinary and
        // member stays "0".
        assertEquals("0", str(user(uid), "member"));
    }

    /**
     * PaidPayTask replaces PayTask.pay. It first calls the order's notify_url with TRADE_SUCCESS
     * and only then returns resultStatus 9000, so the backend has recorded the payment before the
     * app reads the result.
     */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void aPaidFeeMakesTheApprovedApplicantAStoreMemberForTheChosenYears() {
        String uid = backend.addUser("13700001507", "secret1", "0");
        application(uid, "3", "1");
        logIn("13700001507", "secret1");
        phone.tap("mine_regi_apply");
        phone.tap("rb_style02");
        phone.tap("btn_pay_member");
        phone.waitFor(500);
        assertTop(PayResultActivity.class);
        assertShown("pay_submit_status", "¥ 2600.00", "支付宝支付");
        phone.tap("pay_submit_status");
        phone.waitFor(500);
        assertTop(MainActivity.class);
        // The three-year option sets the end date to today plus three years, in the ISO form
        // LocalDate prints.
        String due = LocalDate.now().plusYears(3).toString();
        assertShown("text_review TextView \"本地建材\"", "有效期至" + due, "mine_vip_func_container01");
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void aStoreMembershipAboutToEndOffersRenewalWhichExtendsItsEnd() {
        // Member "4" with a store_due ten days ahead puts the about-to-expire banner on the Mine
        // tab.
        String uid = backend.addUser("13700001508", "secret1", "4");
        String due = LocalDate.now().plusDays(10).toString();
        user(uid).addProperty("member_name", "本地建材");
        user(uid).addProperty("store_due", due);
        logIn("13700001508", "secret1");
        assertShown("ll_about_to_expire");
        phone.tap("ll_about_to_expire");
        assertTop(RenewalPayCenterActivity.class);
        assertShown("即将到期，有效期至" + due);
        phone.tap("btn_pay_member");
        phone.waitFor(500);
        phone.tap("pay_submit_status");
        phone.waitFor(500);
        assertTop(MainActivity.class);
        // Renewal adds one year to the old end, not to today: an end due in 10 days becomes one
        // year and 10 days from now.
        assertShown("有效期至" + LocalDate.parse(due).plusYears(1));
    }

    @Test
    public void anExpiredStoreMembershipShowsRenewalAndStaysExpiredWhileUnpaid() {
        String uid = backend.addUser("13700001509", "secret1", "4");
        user(uid).addProperty("member_name", "本地建材");
        // An end date of yesterday already counts as expired; an unpaid renewal then leaves
        // ll_expired showing.
        user(uid).addProperty("store_due", LocalDate.now().minusDays(1).toString());
        logIn("13700001509", "secret1");
        phone.tap("ll_expired");
        assertTop(RenewalPayCenterActivity.class);
        phone.tap("btn_pay_member");
        phone.waitFor(500);
        assertShown("支付失败");
        phone.back();
        phone.back();
        assertShown("ll_expired");
    }

    // ---- activation --------------------------------------------------------------------------------------------

    @Test
    public void activationIsRefusedForAnyCardAndTheUserStaysOrdinary() {
        String uid = backend.addUser("13700001510", "secret1", "0");
        logIn("13700001510", "secret1");
        phone.tap("ll_not_active");
        assertShown("会员激活", "user_number", "activation_number");
        phone.tap("btn_submit");
        // An empty card number is caught on the phone by a prompt dialog before any request is
        // made.
        assertShown("dialog_prompt_mess_text TextView \"请输入会员卡号\"");
        phone.type("user_number", "VIP20260002");
        phone.type("activation_number", "517302");
        phone.tap("btn_submit");
        // Any card and code pair is refused, and the user's member field is left at "0".
        assertShown("激活失败：会员卡号或激活码错误");
        assertEquals("0", str(user(uid), "member"));
    }

    // ---- the member QR code ------------------------------------------------------------------------------------

    @Test
    public void memberQrCodeShowsTheMemberAndADrawnCode() {
        // member seeds level "1" with the role name that tv_member is expected to echo.
        String uid = member("13700001511", "1", "城市店主");
        logIn("13700001511", "secret1");
        phone.tap("mine_vip_qr_container");
        assertTop(MyQRCodeActivity.class);
        assertShown("我的二维码", "tv_member TextView \"城市店主\"");
        // A non-null drawable shows that a code was actually rendered into the view.
        assertNotNull(((ImageView) phone.find("image_qrcode")).getDrawable());
    }

    // ---- a city shop owner's bound users -----------------------------------------------------------------------

    @Test
    public void cityShopOwnerSeesBoundUsersTheirContributionAndPlatformSubsidy() {
        // Two bound users bring 88.50 + 20.00 = 108.50 yuan; adding the 30.00 subsidy gives
        // 138.50. Their sales 885.00 + 200.00 give the 1085.00 on the platform page.
        String uid = member("13700001512", "1", "城市店主");
        bind(uid, "13700001513", "2026-10-01", "88.50", "885.00");
        bind(uid, "13700001514", "2026-11-02", "20.00", "200.00");
        // An empty from with kind "subsidy" makes this an income row that no bound user produced.
        income(uid, "", "subsidy", "30.00", "0.00");
        logIn("13700001512", "secret1");
        phone.tap("mine_bind_container");
        assertTop(VipAccountManageActivity.class);
        assertShown("2 名", "13700001513", "88.50", "13700001514", "108.50元", "138.50元", "account_manage_terrace TextView \"30.00元\"");
        phone.tap("platform_subsidy_ll");
        assertTop(PlatformActivity.class);
        assertShown("platform_sales TextView \"1085.00元\"", "platform_user_extra TextView \"30.00元\"",
                "item_platform_time TextView \"2026-11-30\"", "item_platform_money TextView \"30.00元\"");
    }

    // ---- a service worker's dispatched jobs --------------------------------------------------------------------

    @Test
    public void serviceWorkerAcceptsOneDispatchedJobAndRefusesAnother() {
        String uid = member("13700001515", "2", "服务工匠");
        // Both jobs start at status "0", so the Mine tab's dispatch counter shows 2.
        job(uid, "1", "D0001", "0", "2026-12-02 10:00");
        job(uid, "2", "D0002", "0", "2026-12-01 10:00");
        logIn("13700001515", "secret1");
        assertShown("tv_order_dispatch TextView \"2\"");
        phone.tap("ll_order_dispatch");
        assertTop(OrderDispatchActivity.class);
        assertShown("D0001", "待接单", "同意接单", "拒绝接单");
        // The assertions below show that tv_submit accepted job "1" (status "1") and the later
        // tv_cancel refused job "2" (status "-1").
        phone.tap("tv_submit");
        assertShown("已接单", "提交凭证");
        phone.tap("tv_cancel");
        assertShown("已拒绝");
        assertEquals("1", str(job("1"), "status"));
        assertEquals("-1", str(job("2"), "status"));
        phone.tap("tv_mobile");
        // The job helper builds the customer's mobile as "1390000000" plus the id, so job "1"
        // dials tel:13900000001; the dial intent is the last one recorded in phone.outside.
        assertEquals("tel:13900000001", phone.outside.get(phone.outside.size() - 1).getData().toString());
    }

    // ---- proof of a finished job and its settlement ------------------------------------------------------------

    @Test
    public void serviceWorkerSubmitsProofForAnAcceptedJobAndSeesItsSettlement() throws IOException {
        String uid = member("13700001516", "2", "服务工匠");
        // Job "1" at status "1" is accepted and awaits proof; job "2" at status "3" is settled and
        // carries an explain.
        job(uid, "1", "D0003", "1", "2026-12-03 10:00");
        JsonObject settled = job(uid, "2", "D0004", "3", "2026-11-03 10:00");
        settled.addProperty("explain", "地板已铺好");
        logIn("13700001516", "secret1");
        phone.tap("ll_order_dispatch");
        // The first tv_server belongs to the settled job, whose explain the 02 detail screen
        // shows.
        phone.tap("tv_server");
        assertTop(ServerDispatchDetailInfo02Activity.class);
        assertShown("地板已铺好");
        phone.back();
        phone.tap("tv_submit_2");
        assertTop(OrderDispatchDetailActivity.class);
        phone.type("ed_introduce", "门已安装完毕，客户验收");
        phone.tap("tv_submit");
        // Proof without a photo is refused even when a description has been typed.
        assertShown("[toast] 请上传凭证");
        pickPhoto("iv");
        phone.tap("tv_submit");
        assertTop(OrderDispatchActivity.class);
        assertShown("已完成 (未结算)");
        // One picked photo leaves exactly one entry in the job's preview, which the helper started
        // empty.
        assertEquals(1, job("1").getAsJsonArray("preview").size());
        phone.tap("tv_server");
        assertTop(ServerDispatchDetailInfoActivity.class);
        assertShown("门已安装完毕，客户验收");
    }

    // ---- setup helpers (what the approval, the dispatch or the income would have stored) -------------------------

    private String member(String mobile, String member, String name) {
        // The password is fixed to "secret1", the one every test logs in with.
        String uid = backend.addUser(mobile, "secret1", member);
        user(uid).addProperty("member_name", name);
        return uid;
    }

    private JsonObject user(String uid) {
        // Scans the live users array on each call and throws IllegalArgumentException for an
        // unknown uid rather than returning null.
        for (JsonElement e : backend.db.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "uid").equals(uid)) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException(uid);
    }

    private JsonObject application(String uid, String type, String status) {
        JsonObject a = new JsonObject();
        // apply_id is "t" + uid + type, so one user can hold one seeded application per type
        // without clashing ids.
        a.addProperty("apply_id", "t" + uid + type);
        a.addProperty("type", type);
        a.addProperty("userid", uid);
        a.addProperty("status", status);
        // mobile is copied from the user record, since applications carry the applicant's phone.
        a.addProperty("mobile", str(user(uid), "mobile"));
        backend.db.getAsJsonArray("applications").add(a);
        return a;
    }

    /**
     * The newest application is taken to be the last element; on an empty array get(-1) throws
     * instead of returning null.
     */
    private JsonObject lastApplication() {
        JsonArray all = backend.db.getAsJsonArray("applications");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    private void bind(String uid, String mobile, String time, String money, String saleroom) {
        // The bound user's invite points at the owner, which is what makes the owner see it on the
        // bound-users page.
        String bound = backend.addUser(mobile, "secret1", "0");
        user(bound).addProperty("invite", uid);
        user(bound).addProperty("invite_time", time);
        // Each bound user also adds a kind "user" income row with its money and sales for the
        // owner.
        income(uid, bound, "user", money, saleroom);
    }

    private void income(String uid, String from, String kind, String money, String saleroom) {
        JsonObject r = new JsonObject();
        r.addProperty("uid", uid);
        r.addProperty("from", from);
        r.addProperty("kind", kind);
        r.addProperty("money", money);
        r.addProperty("saleroom", saleroom);
        // Every income row has the same fixed time, which is the date the platform page's item
        // shows.
        r.addProperty("time", "2026-11-30");
        backend.db.getAsJsonArray("memberIncome").add(r);
    }

    private JsonObject job(String worker, String id, String ordersn, String status, String time) {
        JsonObject d = new JsonObject();
        // Ids are prefixed with "t"; job(String) adds the same prefix when it looks one up.
        d.addProperty("id", "t" + id);
        d.addProperty("worker", worker);
        d.addProperty("ordersn", ordersn);
        d.addProperty("name", "顾客" + id);
        // The id's digit ends the customer's mobile, giving each job a distinct number to dial.
        d.addProperty("mobile", "1390000000" + id);
        d.addProperty("address", "余杭区文一西路" + id + "号");
        d.addProperty("business", "安居门业");
        d.addProperty("price", "120.00");
        d.addProperty("remark", "安装");
        d.addProperty("finishtime", "2");
        d.addProperty("updatetime", time);
        d.addProperty("status", status);
        d.addProperty("server_name", "杭州余杭服务中心");
        d.addProperty("server_user", "城市总裁");
        d.addProperty("server_mobile", "13900000003");
        d.addProperty("explain", "");
        // preview starts as an empty array, so a later upload count starts from zero.
        d.add("preview", new JsonArray());
        backend.db.getAsJsonArray("deliveries").add(d);
        return d;
    }

    private JsonObject job(String id) {
        // Linear scan of deliveries for "t" + id; throws IllegalArgumentException when none
        // matches.
        for (JsonElement e : backend.db.getAsJsonArray("deliveries")) {
            if (str(e.getAsJsonObject(), "id").equals("t" + id)) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException(id);
    }

    private static String str(JsonObject o, String key) {
        // A missing key reads as "", so an assertion compares against an empty string instead of
        // failing on a null.
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    // ---- what the phone does for the user ----------------------------------------------------------------------

    /** Opens the photo source popup from {@code what} and chooses the gallery, where the phone picks a picture. */
    private void pickPhoto(String what) {
        phone.tap(what);
        // btn_bendi chooses the gallery in the photo source popup.
        phone.tap("btn_bendi");
    }
}
