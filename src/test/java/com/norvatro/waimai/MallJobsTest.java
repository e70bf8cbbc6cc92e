/*
 * Drives the mall part of the app through its screens against the test server: browsing goods and
 * categories into the cart, submitting mall orders paid from balance or with points, refusing
 * orders the points cannot cover, and cancelling, confirming and deleting orders from both the
 * list and an order's detail. Tests start from the main screen, and most log in through the found
 * tab's order entry, then build orders with submit, which fills the cart, takes the first saved
 * address and submits. The cart and login sit in static fields of Api and Global, so they are
 * reset before every test. The orders controller is set in one test and read by the detail and
 * back helpers, which only work after it is assigned.
 */
package com.norvatro.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.norvatro.waimai.activity.AddressActivity;
import com.norvatro.waimai.activity.FoundActivity;
import com.norvatro.waimai.activity.FoundCommitOrderActivity;
import com.norvatro.waimai.activity.FoundGoodsDetailsActivity;
import com.norvatro.waimai.activity.FoundOrderActivity;
import com.norvatro.waimai.activity.FoundOrderDetailActivity;
import com.norvatro.waimai.activity.MainActivity;
import com.norvatro.waimai.activity.OrderPayActivity;
import com.norvatro.waimai.dialog.CancelOrderDialog;
import com.norvatro.waimai.fragment.FoundFragment;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The mall on the found tab, mall orders and their payment, my mall orders. */
public class MallJobsTest extends AppTest {
    // seed mall goods in grid order: 0 cup (200 points), 1 bag (5.00 + 50 points), 2 cable (12.00)
    static final int CUP = 0, BAG = 1;

    /**
     * Api and Global keep the token and cart in static fields that outlive each test's activities;
     * without this reset a login or cart from one test would carry into the next, and
     * Global.number would not start at 0.
     */
    @Before
    public void emptyCart() {
        Api.TOKEN = null;
        Global.Tag = "";
        Global.addr_id = null;
        Global.number = 0;
        Global.totalprice = 0;
        Global.jifen = 0;
        Global.found_maps.clear();
        Global.productList.clear();
    }

    /**
     * Three items end in the shared cart, one from each screen: the bag from the main grid, the
     * cup from its detail page and the only item of the second category from the category list.
     */
    @Test
    public void browseMallOpenCategoryAndProductAndFillCart() {
        MainActivity main = launch();
        click(main, R.id.found);
        GridView goods = (GridView) main.findViewById(R.id.found_goods_gv);
        GridView cates = (GridView) main.findViewById(R.id.found_type_gv);
        waitFor("mall goods", () -> goods.getAdapter().getCount() == 3);
        offline(true);   // a pull that fails keeps the goods shown
        pull(fragment(main, FoundFragment.class).getView().findViewById(R.id.springview));
        assertEquals(app.getString(R.string.当前无网络), lastToast());
        assertEquals(3, goods.getAdapter().getCount());
        offline(false);
        assertEquals(2, cates.getAdapter().getCount());
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.found_banner);
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        View bag = cell(goods, BAG);
        assertEquals("¥5.00", text(bag, R.id.found_price_tv));
        assertEquals("50积分", text(bag, R.id.found_point_tv));
        // Adding from the grid counts in the shared cart at once, before any other screen is
        // opened.
        tap(bag.findViewById(R.id.found_add_iv));
        assertEquals(1, Global.number);

        tap(cell(goods, CUP).findViewById(R.id.found_pic_iv));
        FoundGoodsDetailsActivity detail = next(main, FoundGoodsDetailsActivity.class);
        assertEquals("保温杯", text(detail, R.id.goods_detail_title_tv));
        click(detail, R.id.goods_detail_add_tv);
        // The detail page's count shows 1 for the cup although the cart already holds the bag, so
        // it counts this product alone.
        assertEquals("1", text(detail, R.id.goods_detail_count_tv));

        tapRow(cates, 1);   // 数码配件
        FoundActivity list = next(main, FoundActivity.class);
        GridView found = (GridView) list.findViewById(R.id.found_gv);
        waitFor("category goods", () -> found.getAdapter().getCount() == 1);
        offline(true);   // here too
        pull(list.findViewById(R.id.springview));
        assertEquals(1, found.getAdapter().getCount());
        offline(false);
        tap(cell(found, 0).findViewById(R.id.found_add_iv));
        View bar = list.getWindow().getDecorView();
        // The bottom bar sums the whole shared cart, not just this category: 3 items; money 5.00
        // for the bag plus 12.00 for the cable gives ¥17; points 200 for the cup plus 50 for the
        // bag give 250, the cup adding no money.
        assertEquals("3", text(bar, R.id.found_bottom_number_tv));
        assertEquals("¥17", text(bar, R.id.found_bottom_totalprice_tv));
        assertEquals("250", text(bar, R.id.found_bottom_point_tv));
    }

    @Test
    public void moneyOrderIsPaidFromBalanceAndPointsOrderSpendsPoints() {
        MainActivity main = launch();
        login(main);
        Activity after = submit(main, BAG);
        OrderPayActivity pay = next(after, OrderPayActivity.class);
        // The amount due is the bag's 5.00 alone; its 50 points do not enter it.
        assertEquals("¥5", text(pay, R.id.total_money));
        click(pay, R.id.money_pay_layout);
        click(pay, R.id.confirm_pay_btn);
        payWith("123456");
        // The pay screen finishing shows the balance payment went through; it then opens the order
        // list.
        waitFor("paid", pay::isFinishing);
        FoundOrderActivity orders = next(pay, FoundOrderActivity.class);
        ListView rows = (ListView) orders.findViewById(R.id.found_lv);
        // Only the first order exists at this point, so the list has a single row, now waiting to
        // be shipped.
        waitFor("my mall orders", () -> rows.getAdapter().getCount() == 1);
        assertEquals(app.getString(R.string.订单待发货), text(cell(rows, 0), R.id.order_status_tv));

        after = submit(main, BAG);   // the same goods again count from 0
        View again = next(after, OrderPayActivity.class).getWindow().getDecorView();
        assertEquals("¥5", text(again, R.id.total_money));
        // The server's amount shows the cart was emptied after the first order: two bags would
        // have made it 10.00.
        assertEquals("5.00", server.order(text(again, R.id.order_id)).get("amount").getAsString());

        after = submit(main, CUP);   // points only: no payment, straight to the order
        FoundOrderDetailActivity detail = next(after, FoundOrderDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        waitFor("order detail", () -> text(page, R.id.order_status_tv).equals(app.getString(R.string.订单待发货)));
        // A cup costs only points, so the money total is ¥0.00 and no pay screen comes in between.
        assertEquals("¥0.00", text(page, R.id.order_totalprice_tv));

        server.advance(detail.getIntent().getStringExtra("order_id"));   // shipped: a pull shows it, then 确认收货
        pull(page.findViewById(R.id.springview));
        waitFor("shipped", () -> text(page, R.id.order_status_tv).equals(app.getString(R.string.订单已发货)));
        // While an order is shipped, order_bottom_ll acts as 确认收货; for a cancelled order the same
        // view deletes it.
        click(detail, R.id.order_bottom_ll);
        waitFor("received", () -> "已确认收货".equals(lastToast()));
    }

    @Test
    public void notEnoughPointsKeepsTheCart() {
        MainActivity main = launch();
        login(main);
        Activity commit = submit(main, CUP, CUP, CUP);   // 600 points, the user has 500
        waitFor("refusal", () -> lastToast() != null && lastToast().startsWith("积分不足"));
        // No screen follows the commit page and the three cups stay counted, so the user can
        // change the cart rather than start over.
        assertNull(shadowOf(commit).getNextStartedActivity());
        assertEquals(3, Global.number);
    }

    @Test
    public void myMallOrdersCancelConfirmAndDelete() {
        MainActivity main = launch();
        login(main);
        Activity after = submit(main, CUP);
        // A points order opens its detail straight away, and the detail's intent carries the order
        // id, which keeps the two cup orders apart.
        String pointsOrder = shadowOf(after).getNextStartedActivity().getStringExtra("order_id");
        after = submit(main, CUP);
        String shipped = shadowOf(after).getNextStartedActivity().getStringExtra("order_id");
        submit(main, BAG);   // left unpaid
        // A second unpaid bag order, so the list and the detail page each have one to cancel.
        submit(main, BAG);
        // Each points order is moved on once and checked to have reached status 3, which the list
        // then shows as 订单已发货.
        assertEquals("3", server.advance(pointsOrder));   // the mall ships them
        assertEquals("3", server.advance(shipped));

        click(main, R.id.found_order_ll);
        // Kept as a controller so later steps can pause and resume the list to bring it back to
        // the front.
        orders = nextController(main, FoundOrderActivity.class);
        ListView rows = (ListView) orders.get().findViewById(R.id.found_lv);
        // Four rows: two shipped cup orders and two unpaid bag orders.
        waitFor("my mall orders", () -> rows.getAdapter().getCount() == 4);
        tap(row(rows, R.string.订单待支付).findViewById(R.id.order_left_btn));   // cancel the unpaid one
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(cancel instanceof CancelOrderDialog);
        ((EditText) cancel.findViewById(R.id.input_reason)).setText("不想要了");
        tap(cancel.findViewById(R.id.ok));
        // row matches only the first row with a status, so after this one unpaid bag order is
        // left.
        waitFor("cancelled", () -> row(rows, R.string.订单已取消) != null);

        tap(row(rows, R.string.订单已发货).findViewById(R.id.order_right_btn));   // 确认收货
        waitFor("received", () -> row(rows, R.string.订单已完成) != null);

        // the same from the details; back on the list, it shows the server's state without a pull
        FoundOrderDetailActivity detail = detail(rows, R.string.订单待支付);
        // On an unpaid order's detail the title's tip text opens the cancel dialog.
        click(detail, R.id.title_text_tip);
        cancel = ShadowDialog.getLatestDialog();
        ((EditText) cancel.findViewById(R.id.input_reason)).setText("不想要了");
        tap(cancel.findViewById(R.id.ok));
        back(detail, "取消订单成功");
        // No unpaid order is left once the list is back in front.
        waitFor("cancelled from the detail", () -> find(rows, R.string.订单待支付) < 0);
        detail = detail(rows, R.string.订单已发货);
        click(detail, R.id.order_bottom_ll);   // 确认收货
        back(detail, "已确认收货");
        waitFor("received from the detail", () -> find(rows, R.string.订单已发货) < 0);

        // Two orders are cancelled by now; detail opens the upper one.
        detail = detail(rows, R.string.订单已取消);
        assertEquals(app.getString(R.string.删除订单), text(detail, R.id.order_commit_tv));
        click(detail, R.id.order_bottom_ll);
        waitFor("deleted", detail::isFinishing);
        assertEquals("订单已删除", lastToast());
        orders.pause().resume();
        // Deleting leaves three of the four orders; resuming the list is what makes it show the
        // smaller count.
        waitFor("gone from the list", () -> rows.getAdapter().getCount() == 3);
    }

    /**
     * Set by myMallOrdersCancelConfirmAndDelete; detail and back call orders.get() or
     * orders.pause(), which throw a NullPointerException if it is still null.
     */
    private ActivityController<FoundOrderActivity> orders;

    /** Taps the order row showing the status; its detail once loaded. */
    private FoundOrderDetailActivity detail(ListView rows, int status) {
        tapRow(rows, find(rows, status));
        FoundOrderDetailActivity detail = next(orders.get(), FoundOrderDetailActivity.class);
        waitFor("detail", () -> text(detail, R.id.order_status_tv).equals(app.getString(status)));
        // Clears earlier toasts so the answer that back waits for comes from this detail and not
        // from an earlier action with the same text.
        ShadowToast.reset();
        return detail;
    }

    /** The position of the first order row showing the status (scrolled to on screen), or -1. */
    private int find(ListView rows, int status) {
        // Rows are checked from the top, so with two rows of one status the upper one is returned;
        // each row is brought on screen before its text is read.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (text(shownRow(rows, i), R.id.order_status_tv).equals(app.getString(status))) {
                return i;
            }
        }
        return -1;
    }

    /** Once the detail shows the server's answer, its back button; the list comes to the front again. */
    private void back(FoundOrderDetailActivity detail, String answer) {
        // Waits for the server's answer first; leaving earlier could bring the list back before
        // the order's state changed.
        waitFor(answer, () -> answer.equals(lastToast()));
        click(detail, R.id.title_back);
        assertTrue(detail.isFinishing());
        // Robolectric does not resume the list by itself when the detail finishes, so its
        // controller is paused and resumed here.
        orders.pause().resume();
    }

    /** The login's path: the found tab's 我的订单 asks for login; the account page signs in. */
    private void login(MainActivity main) {
        click(main, R.id.found);
        click(main, R.id.found_order_ll);
        // Opening 我的订单 without a token is what leads to the sign-in here.
        signIn(main);
    }

    /** Puts the goods (grid positions) into the cart, checks out to the saved address and submits. */
    private FoundCommitOrderActivity submit(MainActivity main, int... goods) {
        click(main, R.id.found);
        GridView grid = (GridView) main.findViewById(R.id.found_goods_gv);
        // The tab may still be loading, so the three seeded goods are awaited before the cart is
        // filled.
        waitFor("mall goods", () -> grid.getAdapter().getCount() == 3);
        // Each listed position is added once, so a repeated position adds that item again: CUP,
        // CUP, CUP puts three cups in.
        for (int g : goods) {
            tap(cell(grid, g).findViewById(R.id.found_add_iv));
        }
        click(main, R.id.found_shopcar_iv);
        FoundCommitOrderActivity commit = next(main, FoundCommitOrderActivity.class);
        click(commit, R.id.found_choose_addr_ll);
        AddressActivity address = next(commit, AddressActivity.class);
        AdapterView<?> addrs = (AdapterView<?>) address.findViewById(R.id.address_lv);
        waitFor("addresses", () -> addrs.getAdapter() != null && addrs.getAdapter().getCount() > 0);
        // The first saved address is taken; the address screen finishes on the tap, which the next
        // line checks.
        tapRow(addrs, 0);
        assertTrue(address.isFinishing());
        // Plays the commit screen coming back to the front after the address screen, which
        // Robolectric does not do on its own.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(commit);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(commit);
        click(commit, R.id.found_sure_btn);
        // Waits for either outcome: a started screen (pay page or order detail) or the points
        // refusal, so notEnoughPointsKeepsTheCart can use this helper too.
        waitFor("order created", () -> shadowOf(commit).peekNextStartedActivity() != null
                || (lastToast() != null && lastToast().startsWith("积分不足")));
        // Returns the commit screen, not what it opened; callers reach the next screen through
        // next or shadowOf on it.
        return commit;
    }

    /** The order row showing the given status, or null. */
    private View row(ListView rows, int status) {
        int i = find(rows, status);
        // Returns null rather than a view when no row shows the status, which the waits above rely
        // on.
        return i < 0 ? null : shownRow(rows, i);
    }

    private View cell(AdapterView<?> grid, int position) {
        // getChildAt counts laid-out children, not adapter positions, so the index matches the
        // item only while the grid is scrolled to its start; the wait lets that many cells be laid
        // out first.
        waitFor("row " + position, () -> grid.getChildCount() > position);
        return grid.getChildAt(position);
    }
}
