/*
 * Drives take-out orders through their life on the order tab against the test server: following
 * progress with the status log and detail, cancelling with a reason, urging after half an hour,
 * confirming delivery, re-ordering into a shop's cart, rating finished orders with photos and
 * complaining about a shop. Each test logs in through login, which also stores the main screen's
 * controller in mainCtl, then creates orders with server calls and moves them on with
 * server.advance before looking at the lists. Lists are refreshed either by a pull on their spring
 * view or by pausing and resuming the main screen, and detail opens the first row's order at its
 * status tab.
 */
package com.norvatro.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvatro.waimai.activity.MainActivity;
import com.norvatro.waimai.activity.OrderDetailActivity;
import com.norvatro.waimai.activity.ReportActivity;
import com.norvatro.waimai.activity.ShopActivity;
import com.norvatro.waimai.activity.ShopEvaluateActivity;
import com.norvatro.waimai.fragment.OrderCompleteFragment;
import com.norvatro.waimai.fragment.OrderDealFragment;
import com.norvatro.waimai.fragment.OrderDetailFragment;
import com.norvatro.waimai.fragment.OrderScheduleFragment;
import com.norvatro.waimai.fragment.ShopCommentFragment;
import com.norvatro.waimai.fragment.ShopDetailFragment;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.widget.CustomRatingBar;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Following, cancelling, urging, confirming, re-ordering, rating and reporting take-out orders. */
public class OrderJobsTest extends AppTest {
    /**
     * Set by login; tests pause and resume it to bring the main screen back after another screen,
     * which makes the order lists load again.
     */
    private ActivityController<MainActivity> mainCtl;

    @Test
    public void followOrdersInProgressWithStatusLogAndDetail() {
        MainActivity main = login();
        String id = placeOrder();
        // One advance moves the new order to accepted, as the row then shows 订单已接单.
        server.advance(id);
        click(main, R.id.order);
        ListView deal = orderList(main, OrderDealFragment.class);
        waitFor("order in progress", () -> deal.getAdapter().getCount() == 1);
        View row = shownRow(deal, 0);
        assertEquals("老街汉堡", text(row, R.id.shop_name));
        assertEquals("订单已接单", text(row, R.id.order_status));
        // goods_count counts pieces: the single product is ordered twice, so it reads 2 while the
        // goods list has one row.
        assertEquals("2", text(row, R.id.goods_count));
        assertEquals("经典牛肉汉堡", text(shownRow(((ListView) row.findViewById(R.id.goods_list)), 0), R.id.goods_item_name_tv));

        tapRow(deal, 0);
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        ListView logs = (ListView) fragment(detail, OrderScheduleFragment.class).getView().findViewById(R.id.log_lv);
        // The log's adapter may not be set yet, so it is checked for null before counting.
        waitFor("status log", () -> logs.getAdapter() != null && logs.getAdapter().getCount() == 2);
        View info = fragment(detail, OrderDetailFragment.class).getView();
        waitFor("order detail", () -> text(info, R.id.order_id).contains(id));
        ListView goods = (ListView) info.findViewById(R.id.order_goods_list);
        assertEquals(1, goods.getAdapter().getCount());

        server.advance(id);                       // status 2: a rider is assigned
        // The rider block stays hidden after the advance until the detail is pulled, so the detail
        // does not update on its own.
        assertTrue(!info.findViewById(R.id.pei_ll).isShown());
        pullToRefresh(detail, OrderDetailFragment.class);
        waitFor("rider on the detail", () -> info.findViewById(R.id.pei_ll).isShown());
        assertTrue(text(info, R.id.pei_infos).startsWith("第三方配送，"));
        detail.finish();
        // Finishing the detail and resuming main brings the list back, but the new state still
        // needs the pull below.
        mainCtl.pause().resume();
        pullToRefresh(main, OrderDealFragment.class);
        waitFor("rider assigned", () -> "配送员正在取餐".equals(text(shownRow(deal, 0), R.id.order_status)));
        // With a rider assigned the right button offers 催单 instead of 取消订单.
        assertEquals("催单", text(shownRow(deal, 0), R.id.order_right_tv));
        View status = detail(main, deal).getView();
        waitFor("status tab", () -> "配送员正在取餐".equals(text(status, R.id.order_status)));
        assertEquals("催单", text(status, R.id.cui_dan));
    }

    @Test
    public void cancelOrderWithReason() {
        MainActivity main = login();
        placeOrder();
        placeOrder();
        click(main, R.id.order);
        ListView deal = orderList(main, OrderDealFragment.class);
        waitFor("orders in progress", () -> deal.getAdapter().getCount() == 2);
        View row = shownRow(deal, 0);
        assertEquals("取消订单", text(row, R.id.order_right_tv));
        tap(row.findViewById(R.id.order_right_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.ok));
        assertEquals("理由不能为空", lastToast());          // no reason yet: the dialog stays
        assertTrue(dialog.isShowing());
        // A preset reason plus typed text; the next ok then goes through.
        tapRow((GridView) dialog.findViewById(R.id.cancel_reason), 1);
        ((EditText) dialog.findViewById(R.id.input_reason)).setText("地址写错");
        tap(dialog.findViewById(R.id.ok));
        // Both the toast and the shorter list are awaited, since the toast can arrive before the
        // list reloads.
        waitFor("cancelled", () -> "取消订单成功！".equals(lastToast()) && deal.getAdapter().getCount() == 1);

        View status = detail(main, deal).getView();      // the other one, from its status tab
        waitFor("status tab", () -> "取消订单".equals(text(status, R.id.cui_dan)));
        tap(status.findViewById(R.id.cui_dan));
        dialog = ShadowDialog.getLatestDialog();
        tapRow((GridView) dialog.findViewById(R.id.cancel_reason), 0);
        tap(dialog.findViewById(R.id.ok));
        waitFor("cancelled on the detail", () -> "订单已取消".equals(text(status, R.id.order_status)));

        // The finished list is taken before its tab is clicked; the pull then loads it with both
        // cancelled orders.
        ListView done = orderList(main, OrderCompleteFragment.class);
        click(main, R.id.order_complete);
        pullToRefresh(main, OrderCompleteFragment.class);
        waitFor("cancelled orders in finished list", () -> done.getAdapter().getCount() == 2);
        assertEquals("订单已取消", text(shownRow(done, 0), R.id.order_status));

        placeOnlineOrder();
        click(main, R.id.order_deal);                    // an unpaid online order: cancelled beside 去支付
        pullToRefresh(main, OrderDealFragment.class);
        waitFor("unpaid order", () -> "订单待支付".equals(text(shownRow(deal, 0), R.id.order_status)));
        assertEquals("取消订单", text(shownRow(deal, 0), R.id.order_left_tv));
        tap(shownRow(deal, 0).findViewById(R.id.order_left_tv));
        dialog = ShadowDialog.getLatestDialog();
        tapRow((GridView) dialog.findViewById(R.id.cancel_reason), 0);
        tap(dialog.findViewById(R.id.ok));
        // The list empties: the unpaid order was the only one still in progress.
        waitFor("unpaid order cancelled", () -> deal.getAdapter().getCount() == 0);
    }

    @Test
    public void urgeOrderHalfAnHourAfterOrdering() {
        MainActivity main = login();
        // Shifts the server clock 31 minutes back, so the first order counts as placed 31 minutes
        // ago, past the half hour; clock(0) puts it back for the second.
        server.clock(-31 * 60);
        String old = placeOrder();
        server.clock(0);
        String fresh = placeOrder();
        server.advance(old);
        // Both are advanced once so both are accepted and offer an urge button.
        server.advance(fresh);
        click(main, R.id.order);
        ListView deal = orderList(main, OrderDealFragment.class);
        waitFor("orders in progress", () -> deal.getAdapter().getCount() == 2);

        tap(shownRow(deal, 0).findViewById(R.id.order_left_tv));     // newest first: just placed
        assertEquals("您还不能催单", lastToast());
        // Row 1 is the older order, 31 minutes old, so it may be urged.
        View row = shownRow(deal, 1);
        assertEquals("催单", text(row, R.id.order_left_tv));
        tap(row.findViewById(R.id.order_left_tv));
        waitFor("urged", () -> "催单成功！".equals(lastToast()));
    }

    @Test
    public void confirmDeliveryMovesOrderToFinished() {
        MainActivity main = login();
        for (String id : new String[] {placeOrder(), placeOrder()}) {
            // Four advances take each order from placed to 已送达.
            for (int i = 0; i < 4; i++) {
                server.advance(id);
            }
        }
        click(main, R.id.order);
        ListView deal = orderList(main, OrderDealFragment.class);
        waitFor("delivered orders", () -> deal.getAdapter().getCount() == 2);
        View row = shownRow(deal, 0);
        assertEquals("已送达", text(row, R.id.order_status));
        assertEquals("确认送达", text(row, R.id.order_right_tv));
        tap(row.findViewById(R.id.order_right_tv));
        waitFor("confirmed", () -> "订单已完成！".equals(lastToast()) && deal.getAdapter().getCount() == 1);

        View status = detail(main, deal).getView();
        waitFor("status tab", () -> "确认送达".equals(text(status, R.id.cui_dan)));
        tap(status.findViewById(R.id.cui_dan));
        // After confirming, the same button becomes 评价得积分.
        waitFor("confirmed on the detail", () -> "评价得积分".equals(text(status, R.id.cui_dan)));

        ListView done = orderList(main, OrderCompleteFragment.class);
        click(main, R.id.order_complete);
        pullToRefresh(main, OrderCompleteFragment.class);
        waitFor("finished orders", () -> done.getAdapter().getCount() == 2);
        // The confirmed order shows as awaiting a rating, above the one confirmed from the list.
        assertEquals("订单待评价", text(shownRow(done, 0), R.id.order_status));
    }

    @Test
    public void reorderOpensShopWithCartRebuilt() {
        MainActivity main = login();
        placeOrder();
        click(main, R.id.order);
        ListView deal = orderList(main, OrderDealFragment.class);
        waitFor("order in progress", () -> deal.getAdapter().getCount() == 1);
        View row = shownRow(deal, 0);
        assertEquals("再来一单", text(row, R.id.order_left_tv));
        tap(row.findViewById(R.id.order_left_tv));
        ShopActivity shop = next(main, ShopActivity.class);
        // login left Global.Tag empty; waiting for it to be empty again lets the shop screen
        // finish loading before its cart is read.
        waitFor("shop menu", () -> "".equals(Global.Tag));
        // The cart is rebuilt from the order: 2 pieces of product 1001 for 36 in all, 18 each.
        assertEquals(2, Global.shop_number);
        assertEquals(36f, Global.shop_totalprice, 0.01f);
        assertEquals(Integer.valueOf(2), Global.shop_maps.get("1001"));
        waitFor("cart count shown", () -> "2".equals(text(shop, R.id.shop_count)));
    }

    @Test
    public void reorderFromTheRowAPaidOrderWithARiderShowedBefore() {
        MainActivity main = login();
        // The cash order is placed a minute earlier, so newest first puts it below the paid one.
        server.clock(-60);
        String cash = placeOrder();
        server.clock(0);
        String paid = placeOnlineOrder();
        // Pays the online order from balance through the server directly, without the pay screens.
        call("payment/moneydeduction", "{\"order_id\":\"" + paid + "\"}");
        for (int i = 0; i < 4; i++) {
            // Four advances bring the cash order to delivered.
            server.advance(cash);
        }
        server.advance(paid);
        server.advance(paid);                            // a rider on the paid one: its row shows 催单 alone
        click(main, R.id.order);
        ListView deal = orderList(main, OrderDealFragment.class);
        waitFor("orders in progress", () -> deal.getAdapter().getCount() == 2);
        server.advance(paid);
        // Advancing and confirming the paid order finishes it, so after the pull only the cash
        // order is in progress, its left button being 再来一单.
        call("order/confirm", "{\"order_id\":\"" + paid + "\"}");
        pullToRefresh(main, OrderDealFragment.class);
        waitFor("the cash order left", () -> deal.getAdapter().getCount() == 1);
        tap(shownRow(deal, 0).findViewById(R.id.order_left_tv));       // 再来一单
        // Reaching the shop screen is the check: re-ordering from this row must open it.
        next(main, ShopActivity.class);
    }

    @Test
    public void evaluateFinishedOrderThenViewIt() throws Exception {
        MainActivity main = login();
        String id = placeOrder();
        for (int i = 0; i < 4; i++) {
            server.advance(id);
        }
        // Confirming through the server puts the order on the finished list, where its right
        // button opens the rating screen.
        call("order/confirm", "{\"order_id\":\"" + id + "\"}");
        click(main, R.id.order);
        click(main, R.id.order_complete);
        ListView done = orderList(main, OrderCompleteFragment.class);
        waitFor("finished order", () -> done.getAdapter().getCount() == 1);
        tap(shownRow(done, 0).findViewById(R.id.order_right_tv));
        ShopEvaluateActivity eva = next(main, ShopEvaluateActivity.class);
        ViewGroup tags = (ViewGroup) eva.findViewById(R.id.staff_tip);
        waitFor("courier tags", () -> tags.getChildCount() == 4);
        click(eva, R.id.submit_comment);
        // Submitting before the shop has any stars is refused.
        assertEquals("请先给商家打分", lastToast());
        // The tap on star index 3 is read back later as currentStarPos 4.
        tap(((ViewGroup) eva.findViewById(R.id.shop_rating)).getChildAt(3));
        tap(((ViewGroup) eva.findViewById(R.id.goods_rating)).getChildAt(4));
        tap(((ViewGroup) eva.findViewById(R.id.staff_rating)).getChildAt(4));
        tap(tags.getChildAt(0));
        ViewGroup pics = (ViewGroup) eva.findViewById(R.id.pic_layout);   // two photos from the album
        // The last child of pic_layout opens the photo sheet; its second entry picks from the
        // album.
        tap(pics.getChildAt(pics.getChildCount() - 1));
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        tap(((ViewGroup) sheet.getChildAt(0)).getChildAt(1));              // 从相册选择
        // The album's answer carries two files, which the server later holds as two comment
        // photos.
        pickPhotos(eva, shadowOf(eva).getNextStartedActivity(), new File(app.getCacheDir(), "a.png"), new File(app.getCacheDir(), "b.png"));
        idle();
        type(eva, R.id.input_shop_comment, "汉堡很好吃");
        type(eva, R.id.input_staff_comment, "送得很快");
        click(eva, R.id.choose_extract_time);
        // Row 1 of the action sheet is 30分钟, as the next line checks.
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_lv), 1);
        assertEquals("30分钟", text(eva, R.id.choose_extract_time));
        click(eva, R.id.submit_comment);
        waitFor("evaluated", () -> eva.isFinishing());
        assertEquals("评价成功！", lastToast());
        assertEquals(2, server.order(id).getAsJsonArray("commentphoto").size());

        mainCtl.pause().resume();                 // back on the order tab: the finished list reloads
        // The rated row's right button now reads 查看评价.
        waitFor("evaluated row", () -> "查看评价".equals(text(shownRow(done, 0), R.id.order_right_tv)));
        Fragment tab = detail(main, done);
        View status = tab.getView();
        waitFor("status tab", () -> "查看评价".equals(text(status, R.id.cui_dan)));
        tap(status.findViewById(R.id.cui_dan));
        // The view screen is started by the detail's activity, not by main, so next looks there.
        ShopEvaluateActivity look = next(tab.getActivity(), ShopEvaluateActivity.class);
        waitFor("my evaluation", () -> "汉堡很好吃".equals(text(look, R.id.input_shop_comment)));
        View v = look.getWindow().getDecorView();
        assertEquals("30分钟", text(v, R.id.choose_extract_time));
        assertEquals("送得很快", text(v, R.id.input_staff_comment));
        assertEquals(4, ((CustomRatingBar) v.findViewById(R.id.shop_rating)).currentStarPos);
        assertEquals("准时送达", ((TextView) ((ViewGroup) v.findViewById(R.id.staff_tip)).getChildAt(0)).getText().toString());

        // A separate shop screen for shop 1, built directly instead of by navigation; its comment
        // tab should show the new comment first.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(app, ShopActivity.class).putExtra("shop_id", "1")).setup().get();
        ListView comments = (ListView) fragment(shop, ShopCommentFragment.class).getView().findViewById(R.id.comment_list);
        waitFor("shop comments", () -> comments.getAdapter() != null && comments.getAdapter().getCount() > 0);
        assertEquals("汉堡很好吃", text(shownRow(comments, 0), R.id.comment_content));
    }

    @Test
    public void complainAboutOrder() {
        MainActivity main = login();
        placeOrder();
        click(main, R.id.order);
        ListView deal = orderList(main, OrderDealFragment.class);
        waitFor("order in progress", () -> deal.getAdapter().getCount() == 1);
        tapRow(deal, 0);
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        click(detail, R.id.shop_report);
        ReportActivity report = next(detail, ReportActivity.class);
        assertEquals("老街汉堡", text(report, R.id.report_shop_name));
        click(report, R.id.commit_report);
        assertEquals("请选择投诉类型", lastToast());
        ListView reasons = (ListView) report.findViewById(R.id.report_list);
        // Reason row 4 is chosen, with a detail text, before submitting again.
        tapRow(reasons, 4);
        type(report, R.id.input_report_detail, "一个小时才送到");
        click(report, R.id.commit_report);
        waitFor("complaint sent", () -> report.isFinishing());
        assertEquals("投诉商家成功", lastToast());

        // the shop's own page: 商家 tab -> 举报商家
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(app, ShopActivity.class).putExtra("shop_id", "1")).setup().get();
        // The shop's fragments may not be added yet, so the test waits until the info tab exists.
        waitFor("shop info tab", () -> shop.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShopDetailFragment));
        tap(fragment(shop, ShopDetailFragment.class).getView().findViewById(R.id.report_shop));
        ReportActivity shopReport = next(shop, ReportActivity.class);
        assertEquals("老街汉堡", text(shopReport, R.id.report_shop_name));
        ListView shopReasons = (ListView) shopReport.findViewById(R.id.report_list);
        tapRow(shopReasons, 0);
        type(shopReport, R.id.input_report_detail, "刷单");
        click(shopReport, R.id.commit_report);
        waitFor("shop complaint sent", () -> shopReport.isFinishing());
    }

    // ---- helpers

    /** The login's path: the order tab asks for login; log in there with the seeded account. */
    private MainActivity login() {
        // Clearing the token makes the order tab ask for login; the tag is emptied so later waits
        // on it start from a known value.
        Api.TOKEN = null;
        Global.Tag = "";
        // launched returns the controller, which is kept in mainCtl for later pause and resume.
        mainCtl = launched();
        MainActivity main = mainCtl.get();
        click(main, R.id.order);
        signIn(main);
        return main;
    }

    /** placeOrder's two burgers to be paid online: unpaid until paid. */
    private String placeOnlineOrder() {
        // online_pay 1 leaves the order 订单待支付 until it is paid; it names product 1001, the same
        // burger re-ordering later finds twice in the cart.
        return call("order/create", "{\"shop_id\":\"1\",\"addr_id\":\"\",\"products\":\"1001:0:2\",\"pei_time\":\"尽快送达\","
                + "\"online_pay\":\"1\",\"hongbao_id\":\"0\",\"cid\":\"0\"}").data.order_id;
    }

    /** The list's pull-down: the spring view's refresh, which reloads after its one-second delay. */
    private void pullToRefresh(FragmentActivity main, Class<? extends Fragment> type) {
        pull(fragment(main, type).getView().findViewById(R.id.springview));
    }

    private ListView orderList(MainActivity main, Class<? extends Fragment> type) {
        // Both the in-progress and finished fragments hold their list under deal_lv, so the
        // fragment type decides which list is returned.
        return (ListView) fragment(main, type).getView().findViewById(R.id.deal_lv);
    }

    /** The first row's detail screen, opened by a tap on the row: its status tab. */
    private Fragment detail(MainActivity main, ListView list) {
        // Always the first row; the returned fragment is the status tab of the newly opened
        // detail, whose views carry order_status and cui_dan.
        tapRow(list, 0);
        return fragment(next(main, OrderDetailActivity.class), OrderScheduleFragment.class);
    }
}
