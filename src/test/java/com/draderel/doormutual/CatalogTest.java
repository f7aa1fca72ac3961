package com.draderel.doormutual;

import com.draderel.doormutual.Activity.LaunchActivity;
import com.draderel.doormutual.Activity.MainActivity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.Utils.PreferencesUtil;

import org.junit.Test;

/** Jobs B1–B8: home feed, search, zones, categories, brand shops, product detail, news, scan. */
public class CatalogTest extends AppTest {

    /** The app started as a guest who has accepted the notice before, on the home tab. */
    private void home() {
        PreferencesUtil.saveBoolean(LaunchActivity.HOME_HINT, true);
        phone.launch(LaunchActivity.class);
        phone.tap("ib_leapfrog");
        assertTop(MainActivity.class);
    }

    @Test
    public void aHomeTileOpensTheProductAndItsAttributePanel() {
        backend.addUser("13700000001", "secret1", "0");
        logIn("13700000001", "secret1");
        phone.tap("rb_frag_home");
        phone.item("gridview_hot", 0);
        assertTop(ProductDetailActivity.class);
        assertShown("橡木实木门", "¥1280/樘", "安居门业");
        phone.tap("btn_add_cart");
        assertShown("颜色", "线条款式", "气窗", "(标准尺寸：2100*900*240mm)");
    }
}
