/*
 * Checks the app's start for a fresh install and a returning one: the first-run notice, skipped
 * once the LaunchActivity.HOME_HINT preference is true, then the splash that hands over to
 * MainActivity, whose tabs a guest can browse except the cart and Mine, which open the login
 * screen.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertNull;

import com.draderel.doormutual.Activity.LaunchActivity;
import com.draderel.doormutual.Activity.LoginActivity;
import com.draderel.doormutual.Activity.MainActivity;
import com.draderel.doormutual.Utils.PreferencesUtil;

import org.junit.Test;

/** The start, from the first-run notice through the splash to the five tabs. */
public class StartTest extends AppTest {

    @Test
    public void firstRunNoticeThenSplashThenHomeAndTabs() {
        phone.launch(LaunchActivity.class);
        assertShown("btn_hint_sure");
        phone.tap("btn_hint_sure");
        assertTop(LaunchActivity.class);
        // There is no skip tap here: 7000 ms is enough for the splash to move on by itself.
        phone.waitFor(7000);
        assertTop(MainActivity.class);
        assertShown("橡木实木门", "实木门");
        phone.tap("rb_frag_product");
        assertShown("chanpin_class", "胡桃木实木门");
        phone.tap("rb_frag_shopper");
        assertShown("永康门窗体验店");
        phone.tap("rb_frag_shopcart");
        assertTop(LoginActivity.class);
        phone.back();
        // Backing out of login leaves the 商家 tab checked, not the cart.
        assertShown("rb_frag_shopper RadioButton \"商家\" [checked]");
        phone.tap("rb_frag_user");
        assertTop(LoginActivity.class);
    }

    @Test
    public void secondStartSkipsTheNoticeAndTheSkipButtonLeavesAtOnce() {
        PreferencesUtil.saveBoolean(LaunchActivity.HOME_HINT, true);
        phone.launch(LaunchActivity.class);
        assertTop(LaunchActivity.class);
        phone.tap("ib_leapfrog");
        assertTop(MainActivity.class);
    }

    @Test
    public void refusingTheNoticeClosesTheApp() {
        phone.launch(LaunchActivity.class);
        phone.tap("btn_hint_cancel");
        assertNull(phone.top());
    }
}
