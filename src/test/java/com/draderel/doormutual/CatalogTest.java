/*
 * Drives the app through the shared phone helper against the fake backend from AppTest, checking
 * which activity is on top, what text the screen holds, the WebView's last requested URL and the
 * rows in backend.db. Most tests start as a guest through home(), while those needing an account
 * add a user to the backend and log in first. Some tests change backend.db directly after the home
 * screen has loaded, so the app meets the change on its next request. The scan tests put the
 * scanner's result in the doormutual.scan system property before tapping the scan button.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;

import com.draderel.doormutual.Activity.BrandListActivity;
import com.draderel.doormutual.Activity.CommentsDisplayActivity;
import com.draderel.doormutual.Activity.ConsultKnowledgeActivity;
import com.draderel.doormutual.Activity.ConversationActivity;
import com.draderel.doormutual.Activity.LaunchActivity;
import com.draderel.doormutual.Activity.MainActivity;
import com.draderel.doormutual.Activity.MyVideoActivity;
import com.draderel.doormutual.Activity.ProductDetailActivity;
import com.draderel.doormutual.Activity.ProductImageActivity;
import com.draderel.doormutual.Activity.ProductListActivity;
import com.draderel.doormutual.Activity.QrCodeActivity;
import com.draderel.doormutual.Activity.SearchPanelActivity;
import com.draderel.doormutual.Activity.ShopActivity;
import com.draderel.doormutual.Activity.SweepActivity;
import com.draderel.doormutual.Activity.h5.H5CommonActivity;
import com.draderel.doormutual.Utils.PreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Home feed, search, zones, categories, brand shops, product detail, news, scan. */
public class CatalogTest extends AppTest {

    /**
     * Runs after every test, so a scan result set by one test cannot reach the scanner of the
     * next; clearing a property that was never set does nothing.
     */
    @After
    public void noScanSetting() {
        System.clearProperty("doormutual.scan");
    }

    /** The app started as a guest who has accepted the notice before, on the home tab. */
    private void home() {
        PreferencesUtil.saveBoolean(LaunchActivity.HOME_HINT, true);
        // Each test starts from a fresh launch, and the tap on ib_leapfrog plus the check that
        // MainActivity is on top fail fast if the start-up screens ever change.
        phone.launch(LaunchActivity.class);
        phone.tap("ib_leapfrog");
        assertTop(MainActivity.class);
    }

    private String loadedUrl() {
        // The WebView is not rendered in these tests, so the URL handed to it is all there is to
        // check; this is null if nothing was loaded.
        return shadowOf((WebView) phone.find("webView")).getLastLoadedUrl();
    }

    // ---- one test per job ----------------------------------------------------------------------------------------

    @Test
    public void homeFeedShowsTheZonesAndItsBannerAndNewsOpenTheirPages() {
        home();
        // These zone titles and the coupon banner text come from the fake backend's home data, so
        // a change there breaks this check.
        assertShown("重点推荐", "超低专区", "超值专区", "工程专区", "全屋定制", "实木门", "优惠券满1000减100");
        // Banner page 1, the second page, links to a shop, not a product.
        phone.item("banner_pages", 1);
        assertTop(ShopActivity.class);
        assertShown("安居门业", "销量:320");
        phone.back();
        phone.tap("item_home_news");
        assertTop(H5CommonActivity.class);
        // The pattern lets the feed link to any one-digit news page, such as news1 or news7, and
        // the URL is passed as the message so a failure prints the one actually loaded.
        assertTrue(loadedUrl(), loadedUrl().matches(backend.base() + "static/news\\d\\.html"));
        phone.back();
        phone.tap("home_title_more");
        assertShown("需求", "消息");
    }

    @Test
    public void searchFindsProductsKeepsTheHistoryAndRefusesAnEmptySearch() {
        home();
        phone.tap("home_search_edit");
        // Searching with the box still empty must show the error and stay on the search screen.
        phone.tap("tv_search");
        assertShown("请输入正确的商品");
        phone.type("frag_product_et_search", "实木");
        phone.tap("tv_search");
        assertShown("橡木实木门", "胡桃木实木门");
        // The composite door has no 实木 in its name, so its absence shows the word filters the
        // list.
        assertFalse(phone.screen().contains("静音复合门"));
        // The price filter is opened, set to 1500 to 2000, applied, then reopened and reset, so
        // the plain search that follows must bring the oak door back.
        phone.tap("rd_choose");
        phone.type("et_low_price", "1500");
        phone.type("et_high_price", "2000");
        phone.tap("btn_ok");
        phone.tap("rd_choose");
        phone.tap("btn_reset");
        phone.tap("tv_search");
        assertShown("橡木实木门");
        phone.back();
        phone.tap("home_search"); // another way in: the same button twice within a second counts once
        // Row 0 of the history is the word searched above, and tapping it runs that search again.
        phone.item("listView", 0);
        assertShown("橡木实木门", "胡桃木实木门");
        phone.back();
        phone.tap("home_search_edit");
        phone.tap("tv_clear");
        // The screen text shows each view's text in quotes, so matching the quoted word finds only
        // a history row reading exactly 实木, not product names that contain it.
        assertFalse(phone.screen().contains("\"实木\""));
    }

    @Test
    public void aZoneMoreListShowsTheWholeZone() {
        home();
        phone.tap("youhui_more");
        assertTop(ProductListActivity.class);
        assertShown("超低专区", "胡桃木实木门", "静音复合门", "防滑地砖");
        // The oak door belongs to a different zone, so its absence shows the more list holds only
        // this zone.
        assertFalse(phone.screen().contains("橡木实木门"));
        phone.back();
        phone.tap("proj_more");
        assertShown("工程专区", "甲级防盗门", "智能锁防盗门");
    }

    @Test
    public void productsByCategoryWithSortAndPriceFilter() {
        home();
        phone.tap("rb_frag_product");
        phone.tap("chanpin_class");
        // The first category and its first subcategory narrow the list to the solid-wood doors.
        phone.item("lv_type_door", 0);
        phone.item("gv_sort_detail_door", 0);
        assertShown("橡木实木门", "胡桃木实木门");
        assertFalse(phone.screen().contains("静音复合门"));
        phone.tap("rb_frag_home");
        phone.item("gridview_door_type", 2);
        assertTop(ProductListActivity.class);
        phone.tap("rd_choose");
        // A low bound above the high bound, 3000 against 2000, must be refused with the range
        // error.
        phone.type("et_low_price", "3000");
        phone.type("et_high_price", "2000");
        phone.tap("btn_ok");
        assertShown("您输入的筛选范围有误");
        // With the high bound raised, the range is 3000 to 4000: the smart-lock door falls inside
        // it and the grade-A door does not.
        phone.type("et_high_price", "4000");
        phone.tap("btn_ok");
        assertShown("智能锁防盗门");
        assertFalse(phone.screen().contains("甲级防盗门"));
        phone.tap("rd_choose");
        phone.tap("btn_reset");
        // After the reset, sorting by rb_number must list the grade-A door again.
        phone.tap("rb_number");
        assertShown("甲级防盗门");
    }

    @Test
    public void aBrandShopListsItsProductsCouponsAndIsFollowedOnceLoggedIn() {
        backend.addUser("13700000001", "secret1", "0");
        logIn("13700000001", "secret1");
        phone.tap("rb_frag_home");
        phone.tap("shop_more");
        assertTop(BrandListActivity.class);
        // Row 1 of the expandable list shows a brand's text, and row 2 opens its shop.
        phone.item("expand_list", 1);
        assertShown("安全门", "坚固防盗");
        phone.item("expand_list", 2);
        assertTop(ShopActivity.class);
        assertShown("甲级防盗门", "智能锁防盗门");
        phone.tap("rb_shop_intorduction");
        phone.tap("rb_shop_activity");
        assertShown("无门槛");
        phone.tap("iv_collect");
        assertShown("收藏成功");
        // The row in backend.db proves the follow reached the server, not just the toast.
        assertEquals(1, backend.db.getAsJsonArray("collections").size());
    }

    @Test
    public void aHomeTileOpensTheProductItsImagesCommentsQrAndAttributePanel() {
        backend.addUser("13700000001", "secret1", "0");
        logIn("13700000001", "secret1");
        phone.tap("rb_frag_home");
        // Tile 0 of the hot grid is product 101, the one removed in the off-sale test.
        phone.item("gridview_hot", 0);
        assertTop(ProductDetailActivity.class);
        assertShown("橡木实木门", "¥1280/樘", "安居门业");
        phone.tap("sdv_img_ad");
        assertTop(ProductImageActivity.class);
        // The counter starts at the first of the product's two images.
        assertShown("1/2");
        phone.back();
        phone.tap("tv_comment");
        assertTop(CommentsDisplayActivity.class);
        assertShown("好评(1)", "一般(1)", "差评(1)", "门很厚实，安装师傅也很专业，推荐！");
        phone.back();
        phone.tap("iv_qr");
        assertTop(QrCodeActivity.class);
        phone.back();
        phone.tap("tv_chat");
        assertTop(ConversationActivity.class);
        assertShown("橡木实木门", "¥1280/樘", "发送"); // the product's card, whose 发送 goes to its shop (安居门业, id 1)
        // The conversation is opened with the shop's id, not the product's, as the targetId query
        // parameter of the intent's data URI.
        assertEquals("1", phone.top().getIntent().getData().getQueryParameter("targetId"));
        phone.back();
        phone.tap("btn_add_cart");
        assertShown("颜色", "线条款式", "气窗", "(标准尺寸：2100*900*240mm)");
    }

    @Test
    public void aProductWithAVideoPlaysItAndOpensItFullScreenAndLinksToProductsLikeIt() {
        home();
        phone.item("gridview_proj", 0);
        assertShown("甲级防盗门", "banner_product");
        ((GSYVideoPlayer) phone.find("my_jzVideo")).getFullscreenButton().performClick();
        // Lets the full-screen switch finish before checking which activity is on top.
        phone.settle();
        assertTop(MyVideoActivity.class);
        phone.back();
        phone.tap("sdv_cy_like_product");
        assertShown("智能锁防盗门");
    }

    @Test
    public void theNewsListOpensAnArticle() {
        home();
        phone.tap("tv_moreNews");
        assertTop(ConsultKnowledgeActivity.class);
        assertShown("发布时间:2024-05-20");
        phone.tap("如何挑选一扇好门");
        assertTop(H5CommonActivity.class);
        // Article 1 maps to static/news1.html under the backend's base URL.
        assertEquals(backend.base() + "static/news1.html", loadedUrl());
    }

    @Test
    public void scanningAProductsCodeOpensTheProduct() {
        // The scan yields the product-detail URL of product 201, so the detail screen must open
        // for that product.
        System.setProperty("doormutual.scan", backend.base() + "account/getProductDetail?productid=201");
        home();
        phone.tap("iv_qrCode"); // the camera is off: the app asks for it, and the phone grants it
        phone.waitFor(1000); // the same button twice within a second counts once
        phone.tap("iv_qrCode"); // the scanner opens; on a busy machine it may have read the code already
        // Gives the scanner time to report the code and open the product.
        phone.waitFor(3000);
        assertTop(ProductDetailActivity.class);
        assertShown("甲级防盗门");
        phone.back(); // the scanner has closed: it does not scan the same code again
        assertTop(MainActivity.class);
    }

    // ---- the rules and error paths these jobs rest on ------------------------------------------------------------

    @Test
    public void scanningACodeThatIsNoWebAddressShowsItsText() {
        System.setProperty("doormutual.scan", "tel:4008001234");
        // With the camera granted up front, a single tap opens the scanner, unlike the two taps
        // the product-scan test needs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home();
        phone.tap("iv_qrCode");
        phone.waitFor(3000);
        // A text that is not a web address keeps the scanner screen on top and shows the text
        // itself.
        assertTop(SweepActivity.class);
        assertShown("tel:4008001234");
    }

    @Test
    public void aProductTakenOffSaleSaysSo() {
        home();
        // Product 101 is removed after the home screen has loaded, so its tile is still shown but
        // the detail request no longer finds it.
        JsonArray products = backend.db.getAsJsonArray("products");
        for (JsonElement p : products) {
            if (p.getAsJsonObject().get("productid").getAsString().equals("101")) {
                products.remove(p);
                // Stops the loop at once, since going on iterating after removing from the array
                // would fail.
                break;
            }
        }
        phone.item("gridview_hot", 0);
        assertShown("商品不存在或已下架");
    }

    @Test
    public void aSearchWordAlsoMatchesTheCategoryName() {
        home();
        phone.tap("home_search_edit");
        phone.type("frag_product_et_search", "瓷砖");
        // Submits through phone.key on the search field rather than through the tv_search button.
        phone.key("frag_product_et_search");
        assertShown("防滑地砖");
        // The tile word 瓷砖 is not in the product's name, so a hit must come from its category
        // name.
        assertFalse(phone.screen().contains("没有找到相关产品"));
    }

    @Test
    public void aShopsFilterKeepsItsCategoryAndPriceRange() {
        home();
        phone.tap("home_shop_img1");
        phone.tap("rl_search");
        phone.tap("复合门");
        // Filtering by the composite-door category alone leaves the composite door and hides the
        // oak door.
        phone.tap("tv_commit");
        assertShown("静音复合门");
        assertFalse(phone.screen().contains("橡木实木门"));
        phone.tap("rl_search");
        // The filter is reset before the price range is picked, so the category chosen earlier no
        // longer applies and only the 1001~2000 range filters the list.
        phone.tap("tv_reset");
        phone.tap("1001~2000");
        phone.tap("tv_commit");
        assertShown("橡木实木门", "胡桃木实木门");
        assertFalse(phone.screen().contains("静音复合门"));
    }

    @Test
    public void aFavouriteProductIsRememberedAndCanBeDropped() {
        backend.addUser("13700000001", "secret1", "0");
        logIn("13700000001", "secret1");
        phone.tap("rb_frag_home");
        phone.item("gridview_hot", 0);
        phone.tap("iv_collect");
        assertShown("收藏成功");
        phone.back();
        // Opening the same product again and tapping the heart a second time removes the
        // favourite.
        phone.item("gridview_hot", 0);
        phone.tap("iv_collect");
        assertShown("取消收藏");
        // No rows remain, so the second tap deleted the favourite from the server as well.
        assertEquals(0, backend.db.getAsJsonArray("collections").size());
    }

    @Test
    public void theCommentTabsSortByStars() {
        home();
        phone.item("gridview_hot", 0);
        phone.tap("tv_comment");
        // The worse tab must hold the low-star comment and leave out the five-star one.
        phone.tap("comment_display_worse");
        assertShown("发货太慢，等了半个月。");
        assertFalse(phone.screen().contains("门很厚实"));
    }
}
