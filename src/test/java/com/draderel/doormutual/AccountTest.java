/*
 * Drives the account screens end to end through the phone driver against a fresh backend for each
 * test, whose JSON database and per-path handlers a test can seed or override. Users are added
 * with backend.addUser, and SMS codes are read back from backend.sms. Each test then checks the
 * screen, the static Configure.USER or the backend database. toLogInScreen and
 * deliverWeChatAuthorisation provide the two ways in, fillAddress and address drive and read the
 * address list, and writePicture puts a real file in the cache for the settings test.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ListView;

import backend.Backend;

import com.draderel.doormutual.Activity.AddressActivity;
import com.draderel.doormutual.Activity.FeedBackActivity;
import com.draderel.doormutual.Activity.LaunchActivity;
import com.draderel.doormutual.Activity.LoginActivity;
import com.draderel.doormutual.Activity.MainActivity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.Activity.ResetPassActivity;
import com.draderel.doormutual.Activity.SettingActivity;
import com.draderel.doormutual.Activity.UserInfoActivity;
import com.draderel.doormutual.Activity.WxRegisterActivity;
import com.draderel.doormutual.Activity.h5.H5CommonActivity;
import com.draderel.doormutual.JavaBean.AddressBean;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.PreferencesUtil;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Log in, WeChat log-in, register, reset password, profile, addresses, favourites, settings. */
public class AccountTest extends AppTest {

    @Test
    public void logInWithPhoneAndPasswordOpensTheMineTab() {
        backend.addUser("13700000001", "secret1", "0");
        logIn("13700000001", "secret1");
        // The replace builds the expected row: rb_frag_user" [checked] becomes rb_frag_user
        // RadioButton "我的" [checked], so the Mine tab must be the checked one.
        assertShown("rb_frag_user\" [checked]".replace("\" ", " RadioButton \"我的\" "));
    }

    @Test
    public void weChatLogInOfANewWeChatUserBindsAPhoneBySms() {
        toLogInScreen();
        phone.tap("btn_wxlogin");
        // Robolectric has no WeChat client, so the button only shows this toast; the authorisation
        // reply is then handed to the app directly.
        assertShown("[toast] 您还未安装微信客户端");
        deliverWeChatAuthorisation("oWx0001");
        // An openid that belongs to no user leads to WxRegisterActivity rather than straight into
        // the app.
        assertTop(WxRegisterActivity.class);
        phone.type("et_tel", "13700000011");
        phone.tap("btn_obtain_code");
        // backend.sms maps each number to the code sent to it, so the test types the code the user
        // would read.
        phone.type("et_checkcode", backend.sms.get("13700000011"));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        phone.tap("btn_register"); // the first try asks with the system prompt, not the settings page
        assertFalse(phone.screen().contains("手机配置权限已被禁止"));
        // The second tap goes on with registration although the permission stays denied.
        phone.tap("btn_register");
        assertShown("注册成功！");
        phone.tap("tv_goLogin");
        assertTop(MainActivity.class);
        phone.tap("rb_frag_user");
        // The test never typed this name, so it comes from the WeChat side of the account, while
        // the mobile below is the number bound by SMS.
        assertShown("tv_name TextView \"微信用户小李\"");
        assertEquals("13700000011", Configure.USER.getMobile());
    }

    @Test
    public void registerWithAnSmsCodeThenLogIn() {
        toLogInScreen();
        phone.tap("btn_register");
        phone.type("et_tel", "13700000002");
        phone.tap("btn_obtain_code");
        // This label shows that the send succeeded and the countdown has started; the refused send
        // in a later test must not show it.
        assertShown("获取中");
        phone.type("et_checkcode", backend.sms.get("13700000002"));
        phone.type("et_password", "pass22");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        phone.tap("btn_register"); // the first try asks with the system prompt, not the settings page
        assertFalse(phone.screen().contains("手机配置权限已被禁止"));
        phone.tap("btn_register");
        assertShown("注册成功！");
        phone.tap("tv_goLogin");
        phone.type("et_username", "13700000002");
        phone.type("et_password", "pass22");
        phone.tap("btn_login");
        // Only a successful log-in sets Configure.USER, so its mobile confirms that the new
        // account and password work.
        assertEquals("13700000002", Configure.USER.getMobile());
    }

    @Test
    public void resetAForgottenPasswordBySmsThenLogInWithIt() {
        backend.addUser("13700000003", "forgotten", "0");
        toLogInScreen();
        phone.tap("tv_findpassword");
        phone.type("et_tel", "13700000003");
        phone.tap("btn_obtain_code");
        phone.type("et_checkcode", backend.sms.get("13700000003"));
        phone.type("et_password", "remembered");
        // On the reset screen this button submits the new password, and success returns to
        // LoginActivity.
        phone.tap("btn_register");
        assertTop(LoginActivity.class);
        phone.type("et_username", "13700000003");
        phone.type("et_password", "remembered");
        phone.tap("btn_login");
        assertTop(MainActivity.class);
    }

    @Test
    public void aRefusedSmsCodeShowsTheServersReasonAndStartsNoCountdown() {
        backend.addUser("13700000004", "forgotten", "0");
        // backend.on replaces the handler for this path for the rest of the test, so the reset
        // screen and the register screen both get the same refusal.
        backend.on("user/send_msg", c -> Backend.fail("今日短信已达上限"));
        toLogInScreen();
        phone.tap("tv_findpassword");
        phone.type("et_tel", "13700000004");
        phone.tap("btn_obtain_code");
        // The server's reason appears in tv_errorinfo, and no countdown label follows it.
        assertShown("tv_errorinfo TextView \"今日短信已达上限\"");
        assertFalse(phone.screen().contains("获取中"));
        // Two back presses return to the log-in screen, whose btn_register opens the register
        // screen, which sends its code through the same refused path.
        phone.back();
        phone.back();
        phone.tap("btn_register");
        phone.type("et_tel", "13700000005");
        phone.tap("btn_obtain_code");
        assertShown("tv_errorinfo TextView \"今日短信已达上限\"");
        assertFalse(phone.screen().contains("获取中"));
    }

    @Test
    public void editNicknameAndAvatarThenLogOut() throws IOException {
        backend.addUser("13700000004", "secret4", "0");
        logIn("13700000004", "secret4");
        phone.tap("ll_vip");
        phone.tap("userinfo_name_ll");
        phone.type("userinfo_name_edit", "门窗小王");
        phone.tap("tv_save");
        assertTop(UserInfoActivity.class);
        assertShown("[toast] 昵称修改成功");

        phone.tap("userinfo_head_rl");
        phone.tap("btn_bendi"); // the gallery gives a picture, the crop app its middle
        // phone.outside records the intents the app sent to other apps; the last one must be the
        // crop request that follows the gallery pick.
        assertEquals("com.android.camera.action.CROP", phone.outside.get(phone.outside.size() - 1).getAction());
        assertShown("[toast] 修改头像成功");
        // The new icon URL lies under the backend's files/ path, so the cropped picture was
        // uploaded.
        assertTrue(Configure.USER.getUserIcon().startsWith(backend.base() + "files/"));

        phone.back();
        // Back on the Mine tab, the header shows the nickname saved above.
        assertShown("tv_name TextView \"门窗小王\"");
        phone.tap("ll_vip");
        phone.tap("userinfo_logout_tv");
        phone.tap("confirm_button");
        // Logging out clears the static Configure.USER, and the Mine tab then leads to
        // LoginActivity again.
        assertNull(Configure.USER);
        phone.tap("rb_frag_user");
        assertTop(LoginActivity.class);
    }

    @Test
    public void addEditAndDeleteAddresses() {
        backend.addUser("13700000005", "secret5", "0");
        logIn("13700000005", "secret5");
        phone.tap("mine_address");
        phone.tap("add_addres_btn");
        fillAddress("王小明", "13700000005", "文一西路100号", false);
        phone.tap("action_bar_save");
        fillAddress("李四", "13700000006", "莫干山路8号", true);
        assertTop(AddressActivity.class);
        assertShown("王小明", "李四", "莫干山路8号");
        // address reads the list adapter, where rows follow save order: row 1 is the second
        // address, saved with the default switch on, hence type 1.
        assertEquals("1", address(1).getType());

        // This row is 王小明's, so the edit renames it, and the delete below removes the same row.
        phone.tap("item_address_edit"); // the first row
        phone.type("et_receivename", "王大明");
        phone.tap("btn_save");
        assertShown("王大明");
        phone.tap("item_address_delete");
        assertFalse(phone.screen().contains("王大明"));
        assertShown("李四");
    }

    @Test
    public void favouriteTwoProductsAndAManufacturer() {
        backend.addUser("13700000007", "secret7", "0");
        logIn("13700000007", "secret7");
        phone.tap("rb_frag_home");
        // phone.item taps the grid entry at that index and opens that product's detail screen.
        phone.item("gridview_hot", 0);
        phone.tap("iv_collect");
        assertShown("[toast] 收藏成功");
        phone.back();
        phone.item("gridview_hot", 1);
        phone.tap("iv_collect");
        phone.back();
        // This image leads to a manufacturer page, whose heart adds the manufacturer favourite
        // checked below.
        phone.tap("home_shop_img1");
        phone.tap("iv_collect");
        phone.back();
        phone.tap("rb_frag_user");
        phone.tap("ll_collect");
        assertShown("产品收藏", "厂家收藏", "【安居门业】静音复合门", "【安居门业】橡木实木门", "tv_info TextView \"安居门业\"");
        phone.tap("【安居门业】静音复合门");
        assertTop(ProductDetailActivity.class);
        phone.back();
        // From here on the favourites call fails, so the refresh below gets an error reply.
        backend.on("account/myCollection", c -> Backend.fail("服务器繁忙"));
        // A downward stroke on the list is the pull-to-refresh gesture.
        phone.stroke("product_list_view", "down");
        assertShown("[toast] 服务器繁忙");
        assertFalse(phone.screen().contains("正在刷新...")); // the failed pull stops its spinner
    }

    @Test
    public void settingsClearTheCacheAndSendFeedback() throws IOException {
        backend.addUser("13700000008", "secret8", "0");
        logIn("13700000008", "secret8");
        // The file goes into the app's cache directory, the folder the clear-cache action empties.
        File cached = new File(phone.app().getCacheDir(), "picture.tmp");
        writePicture(cached.getPath());
        phone.tap("user_title_set");
        assertTop(SettingActivity.class);
        phone.tap("ll_clear_cache");
        assertFalse(cached.exists());
        // After clearing, the size label is recomputed and reads 0.00M.
        assertShown("tv_cache_size TextView \"0.00M\"", "[toast] 缓存已清除");
        phone.tap("ll_feedback");
        assertTop(FeedBackActivity.class);
        phone.type("opinion_et", "希望增加更多木门款式");
        phone.tap("submit_btn");
        assertShown("提交成功，感谢您的反馈");
        // The backend keeps feedback in the feedback array of its JSON database, and this test's
        // submission is its first entry.
        assertEquals("希望增加更多木门款式",
                backend.db.getAsJsonArray("feedback").get(0).getAsJsonObject().get("content").getAsString());
    }

    // ---- rules and error paths ---------------------------------------------------------------------------------

    @Test
    public void aWrongPasswordIsRefusedAndTheAgreementOpensFromTheLogInScreen() {
        backend.addUser("13700000009", "secret9", "0");
        toLogInScreen();
        phone.type("et_username", "13700000009");
        phone.type("et_password", "wrong");
        phone.tap("btn_login");
        // The error stays on the log-in screen, and no user is set.
        assertShown("( 手机号或密码错误 )");
        assertTop(LoginActivity.class);
        assertNull(Configure.USER);
        // tv_reInput dismisses the error so the agreement link can be tapped.
        phone.tap("tv_reInput");
        phone.tap("tv_user_agreement");
        assertTop(H5CommonActivity.class);
        assertShown("用户协议");
        // The web view must have loaded exactly the policy URL from NetUrl.
        assertEquals(NetUrl.USERREGPOLICY, shadowOf((android.webkit.WebView) phone.find("webView")).getLastLoadedUrl());
    }

    @Test
    public void aWrongSmsCodeCreatesNoAccount() {
        toLogInScreen();
        phone.tap("btn_register");
        phone.type("et_tel", "13700000010");
        phone.tap("btn_obtain_code");
        String code = backend.sms.get("13700000010");
        // Picks a code that surely differs from the real one: if the real code is 000000 the test
        // types 000001, otherwise it types 000000.
        phone.type("et_checkcode", code.equals("000000") ? "000001" : "000000");
        phone.type("et_password", "pass10");
        phone.tap("btn_register");
        assertShown("(验证码错误)");
        // tv_cancel closes the error; registering the same number now succeeds, which shows that
        // the wrong try created no account.
        phone.tap("tv_cancel");
        phone.type("et_checkcode", code);
        phone.tap("btn_register");
        assertShown("注册成功！");
    }

    @Test
    public void aBoundWeChatAccountLogsStraightIn() {
        // addUser returns the new uid, which is matched against each user record so that only that
        // record is bound to a WeChat unionid.
        String uid = backend.addUser("13700000012", "secret12", "0");
        for (com.google.gson.JsonElement u : backend.db.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                u.getAsJsonObject().addProperty("unionid", "uWx0002");
            }
        }
        toLogInScreen();
        // With the account already bound, the app skips registration and lands on MainActivity
        // logged in as that uid.
        deliverWeChatAuthorisation("oWx0002");
        assertTop(MainActivity.class);
        assertEquals(uid, Configure.USER.getUid());
    }

    @Test
    public void changingThePasswordNeedsTheCurrentOne() {
        backend.addUser("13700000013", "secret13", "0");
        logIn("13700000013", "secret13");
        phone.tap("ll_vip");
        phone.tap("userinfo_pass_ll");
        phone.type("nowpassword_et", "guess");
        phone.type("newpassword_et", "better13");
        phone.type("repassword_et", "better13");
        phone.tap("verify_btn");
        assertShown("[toast] 当前密码错误");
        assertTop(ResetPassActivity.class);
        // Only the current-password field is retyped; the two new-password fields keep their text.
        phone.type("nowpassword_et", "secret13");
        phone.tap("verify_btn");
        assertShown("[toast] 密码修改成功");
        assertTop(UserInfoActivity.class);
    }

    @Test
    public void onlyOneAddressIsTheDefault() {
        backend.addUser("13700000014", "secret14", "0");
        logIn("13700000014", "secret14");
        phone.tap("mine_address");
        phone.tap("add_addres_btn");
        // Both addresses are saved with the default switch on.
        fillAddress("王小明", "13700000014", "文一西路100号", true);
        phone.tap("action_bar_save");
        fillAddress("李四", "13700000015", "莫干山路8号", true);
        // Saving the second address as default clears the first one: the rows read type 0 and type
        // 1.
        assertEquals("0", address(0).getType());
        assertEquals("1", address(1).getType());
        // Setting the first row as default flips both types, so only one row ever holds type 1.
        phone.tap("tv_set_default"); // the first row
        assertEquals("1", address(0).getType());
        assertEquals("0", address(1).getType());
    }

    @Test
    public void tappingTheHeartAgainRemovesTheFavourite() {
        backend.addUser("13700000016", "secret16", "0");
        logIn("13700000016", "secret16");
        phone.tap("rb_frag_home");
        phone.item("gridview_hot", 0);
        phone.tap("iv_collect");
        phone.tap("iv_collect");
        // A second tap on the heart removes the favourite instead of adding it again.
        assertShown("[toast] 取消收藏");
        phone.back();
        phone.tap("rb_frag_user");
        phone.tap("ll_collect");
        // The product no longer appears in the favourites list.
        assertFalse(phone.screen().contains("橡木实木门"));
    }

    // ---- helpers -----------------------------------------------------------------------------------------------

    /** Starts the app (notice accepted earlier), skips the splash and opens the log-in screen from the Mine tab. */
    private void toLogInScreen() {
        PreferencesUtil.saveBoolean(LaunchActivity.HOME_HINT, true);
        phone.launch(LaunchActivity.class);
        phone.tap("ib_leapfrog");
        phone.tap("rb_frag_user");
        assertTop(LoginActivity.class);
    }

    /**
     * Plays WeChat: the person allows the log-in, WeChat's server hands out a code for that WeChat account, and the
     * WeChat app starts the app's WXEntryActivity with the signed SendAuth reply, as the open SDK expects it.
     */
    private void deliverWeChatAuthorisation(String openid) {
        // The backend looks up the openid through this code, so each openid gets its own code.
        String code = "code-" + openid;
        JsonObject grant = new JsonObject();
        grant.addProperty("code", code);
        grant.addProperty("openid", openid);
        // The wxCodes array is created on first use and later grants are appended, so one test can
        // hand out several codes.
        if (!backend.db.has("wxCodes")) backend.db.add("wxCodes", new com.google.gson.JsonArray());
        backend.db.getAsJsonArray("wxCodes").add(grant);

        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the SDK's success code; the code and state travel in the Bundle that
        // toBundle fills.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "login_state";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdkVersion = 0x27000D00;
        String pkg = phone.app().getPackageName();
        // The intent is addressed by class name, so it reaches WXEntryActivity directly;
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
        // not from an activity.
        Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        phone.app().startActivity(intent);
        // The wait lets the app trade the code with the backend and open its next screen before
        // the caller asserts.
        phone.waitFor(2000);
    }

    private void fillAddress(String name, String mobile, String street, boolean asDefault) {
        phone.type("et_receivename", name);
        phone.type("et_phone", mobile);
        // mArea opens the area picker and sure_btn accepts what it shows, so each address gets a
        // region without turning the wheel.
        phone.tap("mArea");
        phone.tap("sure_btn");
        phone.type("et_receive_address", street);
        if (asDefault) phone.tap("mCheckSwithcButton");
        phone.tap("btn_save");
    }

    private AddressBean address(int row) {
        // Reads the AddressBean behind the row from the ListView adapter, so the type checks see
        // the list's data, not its text.
        return (AddressBean) ((ListView) phone.find("address_lv")).getAdapter().getItem(row);
    }

    private static void writePicture(String path) throws IOException {
        File file = new File(path);
        // mkdirs creates any missing parent folders, and try-with-resources closes the stream even
        // if compress throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 60×60 PNG is enough to give the cache a file with some bytes in it.
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
