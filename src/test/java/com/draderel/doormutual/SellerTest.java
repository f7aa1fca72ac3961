/*
 * Drives the app through the phone helper against a backend whose data sits in backend.db,
 * covering a city boss's procurement screens and the seller-side after-sales screens. Each test
 * logs in, taps views by id or by shown text, then checks the top activity, the text on screen, or
 * the rows the backend stored. The private helpers reach into the list and pager widgets where
 * tapping by id can't single out one row.
 */
package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draderel.doormutual.Activity.User.AfterSaleDetailActivity;
import com.draderel.doormutual.Activity.User.AfterSaleManagementActivity;
import com.draderel.doormutual.Activity.User.AfterSaleRejectActivity;
import com.draderel.doormutual.Activity.User.StartPurchaseActivity;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.JsonObject;

import org.junit.Test;

/** A centre's procurement (Mine → 采购) and the seller-side after-sales screens (Mine → 售后管理). */
public class SellerTest extends AppTest {

    /**
     * Price rows that this account saves are expected to carry b_uid B102, as the first test
     * checks.
     */
    static final String BOSS = "13900000003";
    static final String PASS = "boss123456";

    @Test
    public void cityBossSetsTheCentresPriceForASuppliersGood() {
        logIn("13900001505", "pass1505"); // another account first: the boss's Mine still offers 采购
        phone.tap("ll_vip");
        phone.tap("userinfo_logout_tv");
        phone.tap("confirm_button");
        phone.tap("rb_frag_user");
        phone.type("et_username", BOSS);
        phone.type("et_password", PASS);
        phone.tap("btn_login");
        phone.tap("采购");
        assertTop(StartPurchaseActivity.class);
        assertShown("安居门业", "坚固防盗", "家和建材", "赵厂长");
        phone.tap("坚固防盗");
        assertShown("钱经理", "45000.00", "6750.00", "甲级防盗门");
        phone.tap("甲级防盗门");
        assertShown("出厂价： ¥1700.00", "利润点： 29%");
        phone.tap("ed_setting");
        phone.type("ed", "2600");
        phone.tap("tv_commit");
        // The boss's commit is expected to be the only row in service_prices, hence index 0; the
        // typed 2600 comes back stored as 2600.00.
        JsonObject set = backend.db.getAsJsonArray("service_prices").get(0).getAsJsonObject();
        assertEquals("B102", set.get("b_uid").getAsString());
        assertEquals("201", set.get("g_uid").getAsString());
        assertEquals("2600.00", set.get("price").getAsString());
        phone.tap("甲级防盗门");
        assertShown("2600.00");
    }

    @Test
    public void anEmptyPriceIsRefusedAndTheSearchFiltersSuppliersByName() {
        logIn(BOSS, PASS);
        phone.tap("采购");
        phone.tap("安居门业");
        phone.tap("橡木实木门");
        phone.tap("ed_setting");
        // Committing with the price field left empty must show the error and store no row.
        phone.tap("tv_commit");
        assertShown("请输入正确的价格");
        assertEquals(0, backend.db.getAsJsonArray("service_prices").size());
        // Only the filtered list is checked for this first search: one supplier name matches 防盗.
        search("防盗");
        assertEquals(1, suppliersListed());
        assertShown("钱经理");
        // The second search must send exactly one request, and since no supplier matches 瓷砖 the
        // list ends empty.
        assertEquals(1, search("瓷砖"));
        assertEquals(0, suppliersListed());
    }

    @Test
    public void afterSalesManagementLeadsFromACustomerRowToTheRejectScreen() {
        backend.addUser("13700001801", "secret1", "0");
        logIn("13700001801", "secret1");
        phone.tap("售后管理");
        assertTop(AfterSaleManagementActivity.class);
        assertShown("生产厂家名称");
        // tv_state_02 is the tab header here and also the 处理 button inside each row, so rows are
        // reached through handleFirstRowOfShownTab instead of by id.
        phone.tap("tv_state_02");
        assertShown("客户名称");
        handleFirstRowOfShownTab();
        assertTop(AfterSaleDetailActivity.class);
        phone.tap("驳回");
        assertTop(AfterSaleRejectActivity.class);
        phone.tap("tv_submit");
        assertTop(AfterSaleManagementActivity.class);
    }

    /** Taps 处理 on the first row of the tab shown (the pager keeps the other tab's rows laid out beside it). */
    private void handleFirstRowOfShownTab() {
        ViewPager pager = phone.top().findViewById(R.id.viewPager2);
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        PullToRefreshRecyclerView rows = tab.getView().findViewById(R.id.rc);
        // findViewHolderForAdapterPosition gives null when position 0 isn't laid out, and this
        // line would then throw; the click goes to the view directly, so phone.settle() follows
        // before the next check.
        rows.getRefreshableView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state_02).performClick();
        phone.settle();
    }

    private int suppliersListed() {
        // Counts the adapter's items, not the rows on screen, so rows scrolled out of view count
        // too.
        return ((RecyclerView) phone.find("rc_1")).getAdapter().getItemCount();
    }

    /** Types a search and presses the keyboard's search key; tells how many requests it sent. */
    private long search(String text) {
        phone.type("ed_search", text);
        return key("ed_search");
    }
}
