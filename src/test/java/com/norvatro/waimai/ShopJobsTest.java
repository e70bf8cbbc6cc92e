/*
 * Drives the app's screens under Robolectric, from the home list through categories, search, a
 * shop's menu, the cart and the order form to payment. It checks list counts and texts on screen
 * and then asks the server about the orders, coupons, red envelopes and balance that result. Each
 * test starts at home(), which clears the static login and cart state left in Global and Api by
 * earlier tests. Most tests then open the first shop with openShop(). The order tests go through
 * submitOrder(), which walks the whole order form and returns the screen the submit leads to. Data
 * arrives asynchronously, so results are polled with waitFor.
 */
package com.norvatro.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvatro.waimai.activity.AddIntroActivity;
import com.norvatro.waimai.activity.ChooseAddrActivity;
import com.norvatro.waimai.activity.ClassifyShopActivity;
import com.norvatro.waimai.activity.CouponActivity;
import com.norvatro.waimai.activity.GetTicketActivity;
import com.norvatro.waimai.activity.GoodsDetailActivity;
import com.norvatro.waimai.activity.HongBaoActivity;
import com.norvatro.waimai.activity.MainActivity;
import com.norvatro.waimai.activity.SearchActivity;
import com.norvatro.waimai.activity.OrderDetailActivity;
import com.norvatro.waimai.activity.ShopActivity;
import com.norvatro.waimai.activity.ShopOrderPayActivity;
import com.norvatro.waimai.activity.ShopSearchActivity;
import com.norvatro.waimai.activity.ShowPictureActivity;
import com.norvatro.waimai.activity.SubmitOrderActivity;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.util.Utils;


import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Browsing, searching and opening shops, filling a cart, ordering and paying from the balance. */
public class ShopJobsTest extends AppTest {

    @Test
    public void homeShowsBannerCategoriesShopsLoadsMoreRefreshesAndOpensAShop() throws Exception {
        MainActivity main = home();
        ListView shops = (ListView) main.findViewById(R.id.shop_list);
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The banner's pager holds two pages, and the category grid holds four entries.
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(4, ((GridView) main.findViewById(R.id.title_gv)).getAdapter().getCount());
        assertEquals("老街汉堡", text(shownRow(shops, 0), R.id.shop_name));

        TextView footer = (TextView) main.findViewById(R.id.loading_text);
        ((ScrollView) main.findViewById(R.id.scroll_view)).scrollTo(0, 100_000);
        // Scrolling to the bottom loads the next page. The footer switches to the no-more-data
        // text when nothing further comes back, and the count stays at the five rows home() saw.
        waitFor("last page", () -> footer.getText().toString().equals(app.getString(R.string.没有更多数据了)));
        assertEquals(5, shops.getAdapter().getCount());

        ((ScrollView) main.findViewById(R.id.scroll_view)).scrollTo(0, 0);
        // Refreshing puts the footer back to the loading text at once, before any reply. The count
        // then returns to five, not ten, so a refresh replaces the rows rather than appending to
        // them.
        pull((SwipeRefreshLayout) main.findViewById(R.id.refresh_layout));
        assertEquals(app.getString(R.string.正在加载), footer.getText().toString());
        waitFor("first page again", () -> shops.getAdapter().getCount() == 5);

        // The first row is 老街汉堡; its name appears on the shop screen only once the detail has
        // loaded.
        tap(shops, 0);
        ShopActivity shop = next(main, ShopActivity.class);
        waitFor("shop detail", () -> "老街汉堡".equals(text(shop, R.id.shop_name)));
    }

    @Test
    public void categorySortedAndFilteredThenAnotherCategory() {
        MainActivity main = home();
        GridView cates = (GridView) main.findViewById(R.id.title_gv);
        tapRow(cates, 0);
        ClassifyShopActivity classify = next(main, ClassifyShopActivity.class);
        ListView shops = (ListView) classify.findViewById(R.id.shop_list);
        // The first category holds three shops.
        waitFor("food shops", () -> shops.getAdapter().getCount() == 3);

        click(classify, R.id.orderby_layout);
        // The sort choices live in the most recently shown popup.
        ListView orders = (ListView) popup().getContentView().findViewById(R.id.orderby_list);
        tapRow(orders, 2);   // 销量最高
        waitFor("by sales", () -> "过桥米线馆".equals(text(shownRow(shops, 0), R.id.shop_name)));

        click(classify, R.id.sift_layout);
        View sift = popup().getContentView();
        // The delivery filter takes effect only when ok is tapped, and it narrows the list from
        // three shops to two.
        tap(sift.findViewById(R.id.pt_deliver));
        tap(sift.findViewById(R.id.ok));
        waitFor("platform delivery", () -> shops.getAdapter().getCount() == 2
                && "老街汉堡".equals(text(shownRow(shops, 0), R.id.shop_name)));

        click(classify, R.id.classify_layout);
        View cate = popup().getContentView();
        ListView left = (ListView) cate.findViewById(R.id.left_list);
        // The left list of categories loads asynchronously. Tapping a row on it fills the right
        // list, whose pick replaces the category while keeping the delivery filter.
        waitFor("categories", () -> left.getAdapter().getCount() == 4);
        tapRow(left, 2);
        ListView right = (ListView) cate.findViewById(R.id.right_list);
        tapRow(right, 0);  // 奶茶果汁, still with platform delivery
        waitFor("drinks", () -> "鲜果茶铺".equals(text(shownRow(shops, 0), R.id.shop_name)));
    }

    @Test
    public void searchShopsByHotWordAndKeywordKeepsHistory() {
        MainActivity main = home();
        click(main, R.id.search);
        SearchActivity search = next(main, SearchActivity.class);
        RecyclerView hot = (RecyclerView) search.findViewById(R.id.hot_search);
        waitFor("hot words", () -> hot.getAdapter().getItemCount() == 5);
        // A RecyclerView has no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would otherwise return null.
        hot.measure(0, 0);
        hot.layout(0, 0, 1000, 100);
        tap(hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.specification_name));   // 汉堡
        ListView shops = (ListView) search.findViewById(R.id.shop_list);
        // The hot word yields two shops, with 老街汉堡 first.
        waitFor("burger shop", () -> shops.getAdapter().getCount() == 2);
        assertEquals("老街汉堡", text(shownRow(shops, 0), R.id.shop_name));

        type(search, R.id.input_shop, "米线");
        click(search, R.id.search);
        waitFor("noodle shop", () -> shops.getAdapter().getCount() == 2
                && "过桥米线馆".equals(text(shownRow(shops, 0), R.id.shop_name)));
        // The third keyword is submitted without waiting for its results; it is only there so the
        // history holds three words.
        type(search, R.id.input_shop, "奶茶");
        click(search, R.id.search);

        // A fresh search screen reads the history saved by the first one.
        click(main, R.id.search);
        SearchActivity again = next(main, SearchActivity.class);
        ListView history = (ListView) again.findViewById(R.id.search_history_list);
        assertEquals(4, history.getAdapter().getCount());   // three words and the clear row
        // The list is shorter than its four rows, so the last visible position is below 3.
        assertTrue("more rows than fit", history.getLastVisiblePosition() < 3);
        // Clearing hides the list, and a new search screen also shows none, so the clear reached
        // storage and not just this adapter.
        tapRow(history, 3);   // 清空搜索历史
        assertTrue(!history.isShown());
        click(main, R.id.search);
        assertTrue(!next(main, SearchActivity.class).findViewById(R.id.search_history_list).isShown());
    }


    @Test
    public void shopMenuCommentsInfoAndCollect() {
        ShopActivity shop = openShop();
        ListView menu = (ListView) shop.findViewById(R.id.order_rightlist);
        // Two section headers plus two goods under each gives 2 + 2×2 = 6 rows.
        assertEquals(6, menu.getAdapter().getCount());   // two sections of two
        ListView comments = (ListView) shop.findViewById(R.id.comment_list);
        waitFor("comments", () -> comments.getAdapter().getCount() == 4);
        click(shop, R.id.low_comment);
        // The low-rating filter cuts the four comments to two.
        waitFor("bad comments", () -> comments.getAdapter().getCount() == 2);
        assertEquals("人民大道100号", text(shop, R.id.shop_address));
        ((ViewPager) shop.findViewById(R.id.view_pager)).setCurrentItem(2);   // 商家: the shop's second picture
        // Opening picture 1 puts the viewer on page 1, and its position label is one-based, so it
        // shows "2".
        tapRow((GridView) shop.findViewById(R.id.shop_img), 1);
        ShowPictureActivity pictures = next(shop, ShowPictureActivity.class);
        ViewPager pages = (ViewPager) ((ViewGroup) pictures.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, pages.getCurrentItem());
        assertEquals("2", text(pictures, R.id.show_position));
        pages.setCurrentItem(0);   // swiped back to the first
        assertEquals("1", text(pictures, R.id.show_position));

        // The shop is signed out here, so contact leads to the login that signIn completes;
        // collecting needs it.
        click(shop, R.id.shop_contact);   // not logged in: login first
        signIn(shop);
        click(shop, R.id.shop_collect_iv);
        waitFor("collected", () -> app.getString(R.string.店铺已收藏).equals(lastToast()));
        // The reopened screen shows the collect state the server now holds. icon_collect is the
        // collected icon, and tapping again switches it to icon_select_collect.
        ShopActivity again = reopen(shop);
        assertEquals(R.mipmap.icon_collect, icon(again, R.id.shop_collect_iv));
        click(again, R.id.shop_collect_iv);
        waitFor("not collected", () -> icon(again, R.id.shop_collect_iv) == R.mipmap.icon_select_collect);
    }


    @Test
    public void searchGoodsInShopAndChangeTheCartThere() {
        ShopActivity shop = openShop();
        // Each spec of 薯条 is its own cart line.
        chooseSpec(shop, 0, 1);   // 薯条(中份) x1 and 薯条(大份) x1 from the menu
        chooseSpec(shop, 1, 1);
        click(shop, R.id.shop_search);
        ShopSearchActivity search = next(shop, ShopSearchActivity.class);
        type(search, R.id.input_goods, "汉堡");
        click(search, R.id.search);
        ListView goods = (ListView) search.findViewById(R.id.search_lv);
        waitFor("burger", () -> goods.getAdapter().getCount() == 1);
        tap(shownRow(goods, 0).findViewById(R.id.goods_add));
        // Two fries lines plus one burger give a count of "3".
        assertEquals("3", text(search, R.id.shop_count));

        click(search, R.id.shop_car_layout);
        ListView cart = (ListView) popup().getContentView().findViewById(R.id.shopcar_list);
        // The cart lists the burger first, then 中份, then 大份.
        assertEquals(3, cart.getAdapter().getCount());
        assertEquals("薯条(中份)", text(shownRow(cart, 1), R.id.shop_dishes));
        assertEquals("薯条(大份)", text(shownRow(cart, 2), R.id.shop_dishes));
        tap(shownRow(cart, 2).findViewById(R.id.shop_dishes_add));   // one more 大份
        // The popup's add changes only the 大份 count in the global cart (now 2), while 中份 stays at
        // 1.
        assertEquals(2, Global.productsList.get(1).product.get(0).spec.get(1).number);
        assertEquals(1, Global.productsList.get(1).product.get(0).spec.get(0).number);
    }

    @Test
    public void clearedCartWithSpecsStaysEmptyOnReopen() {
        ShopActivity shop = openShop();
        chooseSpec(shop, 0, 1);   // 薯条(中份) x1
        click(shop, R.id.shop_car_layout);
        // Clearing asks for confirmation in a dialog, and the clear happens only after positive is
        // tapped.
        tap(popup().getContentView().findViewById(R.id.pop_clear_ll));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        // The fresh shop screen shows "0", so the spec lines are gone from the state it reads, not
        // only from the old screen.
        assertEquals("0", text(reopen(shop), R.id.shop_count));
    }

    @Test
    public void fillCartAndSubmitOrderPricedByServer() {
        ShopOrderPayActivity pay = submitOrder(true, ShopOrderPayActivity.class);
        // The pay screen's total "30.0" agrees with the "30.00" the server stored for the order.
        assertEquals("30.0", pay.getIntent().getStringExtra("totalprice"));
        assertEquals("30.00", call("order/detail", "{\"order_id\":\"" + pay.getIntent().getStringExtra("order_id") + "\"}").data.order.amount);
        assertEquals(1, call("member/coupon", "{\"status\":\"2\",\"page\":1}").data.items.size());   // the coupon is used
    }

    @Test
    public void cashOrderChargedAsShown() {
        OrderDetailActivity detail = submitOrder(false, OrderDetailActivity.class);
        // The server charges 47.00, the same ¥47 the form showed once cash on delivery removed the
        // discounts.
        assertEquals("47.00", call("order/detail", "{\"order_id\":\"" + detail.getIntent().getStringExtra("order_id") + "\"}").data.order.amount);
        assertEquals(2, call("member/hongbao", "{\"status\":\"1\",\"page\":1}").data.items.size());   // the red envelope is kept
    }

    @Test
    public void payOrderFromBalance() {
        ShopOrderPayActivity pay = submitOrder(false, ShopOrderPayActivity.class);
        click(pay, R.id.ali_pay_layout);   // the billing stand-in answers unpaid
        // A failed online payment leaves the pay screen open.
        click(pay, R.id.confirm_pay_btn);
        assertEquals("支付失败", lastToast());
        assertTrue(!pay.isFinishing());
        click(pay, R.id.money_pay_layout);   // the balance turned on and off again takes nothing
        click(pay, R.id.money_pay_layout);
        // With no method left selected, confirming only shows a toast.
        click(pay, R.id.confirm_pay_btn);
        assertEquals(app.getString(R.string.请选择支付方式), lastToast());

        click(pay, R.id.money_pay_layout);
        click(pay, R.id.confirm_pay_btn);
        // A successful balance payment closes the pay screen, then opens the order detail.
        waitFor("paid", () -> pay.isFinishing());
        assertEquals(app.getString(R.string.余额支付成功), lastToast());
        next(pay, OrderDetailActivity.class);
        // The server reports the balance after the charge, and the order's pay_status becomes "1".
        assertEquals("66.00", call("member/info", "{}").data.money);
        String id = pay.getIntent().getStringExtra("order_id");
        assertEquals("1", call("order/detail", "{\"order_id\":\"" + id + "\"}").data.order.pay_status);
    }

    // ---- helpers

    /**
     * The order's path: burger x1 and 薯条(大份) x2 in the cart, login, delivery to the chosen address, online pay, note,
     * red envelope; with coupon, the shop's coupon claimed on its 商家 tab and chosen on the order; then
     * OrderDetailActivity: cash on delivery at the end instead, its total shown as ¥47.
     */
    private <T extends android.app.Activity> T submitOrder(boolean coupon, Class<T> then) {
        // Builds the cart: row 1 is the burger, added once, then 薯条(大份) is added twice.
        ShopActivity shop = openShop();
        ListView menu = (ListView) shop.findViewById(R.id.order_rightlist);
        tap(shownRow(menu, 1).findViewById(R.id.goods_add));
        chooseSpec(shop, 1, 2);
        // The first choose_ok is made while signed out, and signIn handles the login that follows
        // before the form can open.
        click(shop, R.id.choose_ok);
        signIn(shop);
        if (coupon) {
            // The shop's single coupon is claimed on GetTicketActivity; tapping its type claims
            // it, and the toast confirms.
            click(shop, R.id.quan_layout);
            ListView offers = (ListView) next(shop, GetTicketActivity.class).findViewById(R.id.coupon_lv);
            waitFor("shop coupons", () -> offers.getAdapter().getCount() == 1);
            tap(shownRow(offers, 0).findViewById(R.id.coupon_type));
            waitFor("claimed", () -> "优惠券领取成功！".equals(lastToast()));
        }
        offline(true);   // with no prices from the server the form closes, and the cart stays for the next try
        click(shop, R.id.choose_ok);
        // The form is started but is already finishing, and only the no-network toast is left.
        assertTrue(next(shop, SubmitOrderActivity.class).isFinishing());
        assertEquals(app.getString(R.string.当前无网络), lastToast());
        offline(false);
        // Back online, the same cart is submitted again with nothing re-added.
        click(shop, R.id.choose_ok);
        // The controller is kept because picks made on child screens are applied when the form
        // resumes, so each pick is followed by pause().resume().
        ActivityController<SubmitOrderActivity> c = nextController(shop, SubmitOrderActivity.class);
        SubmitOrderActivity submit = c.get();
        // The preinfo reply fills in the default address.
        waitFor("preinfo", () -> text(submit, R.id.user_address).contains("西湖文化广场"));

        click(submit, R.id.address_layout);
        ChooseAddrActivity addrs = next(submit, ChooseAddrActivity.class);
        ListView addrList = (ListView) addrs.findViewById(R.id.address_lv);
        waitFor("addresses", () -> addrList.getAdapter().getCount() == 1);
        tap(addrList, 0);
        TextView total = (TextView) submit.findViewById(R.id.order_totalprice_tv);
        total.setText("");   // refilled when the prices come back for the chosen address
        c.pause().resume();
        // The total reappears only once prices for the chosen address have come back.
        waitFor("prices for the address", () -> total.length() > 0);
        click(submit, R.id.online_pay_layout);

        click(submit, R.id.order_intro_layout);
        AddIntroActivity intro = next(submit, AddIntroActivity.class);
        type(intro, R.id.input_intro, "少放辣");
        click(intro, R.id.title_text_tip);
        c.pause().resume();
        assertEquals("少放辣", text(submit, R.id.order_intro));

        click(submit, R.id.hongbao_layout);
        HongBaoActivity hongbao = next(submit, HongBaoActivity.class);
        ListView hbs = (ListView) hongbao.findViewById(R.id.hongbao_lv);
        // The adapter stays null until the red envelope list has loaded.
        waitFor("red envelopes", () -> hbs.getAdapter() != null && hbs.getAdapter().getCount() >= 1);
        tap(hbs, 0);
        c.pause().resume();
        if (coupon) {
            click(submit, R.id.shop_quan_layout);
            ListView cps = (ListView) next(submit, CouponActivity.class).findViewById(R.id.coupon_lv);
            waitFor("usable coupons", () -> cps.getAdapter().getCount() == 1);
            tap(cps, 0);
            c.pause().resume();
            // The chosen coupon takes ¥4.0 off.
            assertEquals("-" + app.getString(R.string.¥) + "4.0", text(submit, R.id.quan_discount_money));
            click(submit, R.id.dao_pay_layout);   // cash on delivery takes every discount off, also after a resume
            c.pause().resume();
            assertEquals(app.getString(R.string.¥) + "47", text(submit, R.id.order_totalprice_tv));
            click(submit, R.id.online_pay_layout);
        }
        // The cash-order path ends on cash on delivery, and the form must show ¥47 right away.
        if (then == OrderDetailActivity.class) {
            click(submit, R.id.dao_pay_layout);
            assertEquals(app.getString(R.string.¥) + "47", text(submit, R.id.order_totalprice_tv));
        }

        // Every activity started so far is drained, so the peek after submitting sees only the
        // screen the submit starts.
        while (shadowOf(submit).getNextStartedActivity() != null) {
            // the permission request the screen made on resume
        }
        click(submit, R.id.submit_order);
        // Creating the order is asynchronous, so the test waits until the submit has started its
        // next screen, whose class next then checks against then.
        waitFor("order created", () -> shadowOf(submit).peekNextStartedActivity() != null);
        return next(submit, then);
    }

    /** Opens 薯条 (a spec product) from the menu in GoodsDetailActivity, picks spec 0 中份 or 1 大份 and adds it count times. */
    private void chooseSpec(ShopActivity shop, int spec, int count) {
        ListView menu = (ListView) shop.findViewById(R.id.order_rightlist);
        // Row 4 of the menu is 薯条, whose choose-spec button opens the goods screen.
        tap(shownRow(menu, 4).findViewById(R.id.choose_specification));
        GoodsDetailActivity goods = next(shop, GoodsDetailActivity.class);
        RecyclerView specs = (RecyclerView) goods.findViewById(R.id.goods_detail_spec_rv);
        // Laid out by hand so the spec holders exist.
        specs.measure(0, 0);
        specs.layout(0, 0, 1000, 100);
        tap(specs.findViewHolderForAdapterPosition(spec).itemView.findViewById(R.id.specification_name));
        // Each click adds one of the picked spec, so count clicks add count items.
        for (int i = 0; i < count; i++) {
            click(goods, R.id.goods_detail_add_tv);
        }
        click(goods, R.id.title_back);
    }

    private MainActivity home() {
        // A null token means every test starts signed out, and the cart maps are emptied.
        Api.TOKEN = null;
        Global.Tag = "";
        Global.shop_maps.clear();   // the cart in memory from an earlier test
        Global.selectedProduct.clear();
        MainActivity main = launch();
        ListView shops = (ListView) main.findViewById(R.id.shop_list);
        // Home is ready once its first page of five shops has arrived.
        waitFor("home shops", () -> shops.getAdapter().getCount() == 5);
        return main;
    }

    /** From home, the nearest shop (老街汉堡) with its detail loaded. */
    private ShopActivity openShop() {
        MainActivity main = home();
        ListView shops = (ListView) main.findViewById(R.id.shop_list);
        tap(shops, 0);
        return openShop(main);
    }

    private ShopActivity openShop(android.app.Activity from) {
        ShopActivity shop = next(from, ShopActivity.class);
        // comment_list appearing is taken as the sign that the shop detail has loaded.
        waitFor("shop detail", () -> shop.findViewById(R.id.comment_list) != null);
        return shop;
    }

    /** The same shop opened once more, as the server now describes it. */
    private ShopActivity reopen(ShopActivity shop) {
        // A new instance started with shop_id "1" loads the shop afresh, so it reflects
        // server-side changes such as collecting.
        shop.startActivity(new Intent(shop, ShopActivity.class).putExtra("shop_id", "1"));
        return openShop(shop);
    }

    private PopupWindow popup() {
        // The latest popup the application has shown, which must still be on screen.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("popup showing", p != null && p.isShowing());
        return p;
    }

    /**
     * Pull to refresh. The layout answers a drag only through its spinner animation's end, which
     * Robolectric does not run, so the test calls the listener the drag would reach.
     */
    private void pull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener; getDeclaredField
        // throws if that field is absent.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    private int icon(android.app.Activity a, int id) {
        // Icons are compared by the resource id their drawable was created from.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A row tap, half a second after any earlier one (the lists ignore double taps). */
    private void tap(ListView list, int position) {
        // Calling isFastDoubleClick records a click time, and advancing the main looper 600 ms
        // moves past the half-second window, so the tap that follows is not rejected as a double
        // tap.
        Utils.isFastDoubleClick();
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        tapRow(list, position);
    }

}
