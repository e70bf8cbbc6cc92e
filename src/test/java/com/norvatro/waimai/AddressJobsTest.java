/*
 * Drives further journeys of a signed-in user through the app with Robolectric: managing
 * addresses, collecting a shop, sending feedback with photos, the chat entry points and message
 * list, a web page, and phone calls. Each test begins with mineLogin. openShop and takenErrand
 * build shared starting points: the home tab's first shop, and a help-buy errand advanced twice on
 * the server and opened from the run tab. Results are checked on screen, in the intents that
 * activities start, and against the server's records and stored files.
 */
package com.norvatro.waimai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.norvatro.waimai.activity.AddAddressActivity;
import com.norvatro.waimai.activity.AddressActivity;
import com.norvatro.waimai.activity.CollectionActivity;
import com.norvatro.waimai.activity.FeedBackActivity;
import com.norvatro.waimai.activity.MainActivity;
import com.norvatro.waimai.activity.MerchantCollectionActivity;
import com.norvatro.waimai.activity.MessageActivity;
import com.norvatro.waimai.activity.OrderDetailActivity;
import com.norvatro.waimai.activity.RunOrderActivity;
import com.norvatro.waimai.activity.RunOrderDetailsActivity;
import com.norvatro.waimai.activity.SearchMapActivity;
import com.norvatro.waimai.activity.SetActivity;
import com.norvatro.waimai.activity.ShopActivity;
import com.norvatro.waimai.activity.TuanActivity;
import com.norvatro.waimai.fragment.OrderDealFragment;
import com.norvatro.waimai.fragment.RunDealFragment;
import com.norvatro.waimai.fragment.RunFragment;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.util.Utils;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Addresses, collections, feedback, chat and messages, web pages, calls. */
public class AddressJobsTest extends AppTest {

    @Test
    public void manageAddressesAddEditAndSwipeDelete() {
        MainActivity main = mineLogin();
        ListView mineList = (ListView) main.findViewById(R.id.mine_first_lv);
        // Row 1 of the mine tab's first list opens the address list.
        tapRow(mineList, 1);
        ActivityController<AddressActivity> list = nextController(main, AddressActivity.class);
        ListView lv = (ListView) list.get().findViewById(R.id.address_lv);
        // One address already exists for the signed-in user.
        waitFor("seed address", () -> lv.getAdapter().getCount() == 1);

        // add: the place is picked on the map screen from the POI stand-in
        click(list.get(), R.id.address_add_ll);
        AddAddressActivity add = next(list.get(), AddAddressActivity.class);
        type(add, R.id.add_addr_contact_et, "王五");
        type(add, R.id.add_addr_mobile_et, "13700000000");
        click(add, R.id.add_addr_save_tv);
        // Contact and mobile alone are refused, because no place has been picked yet.
        assertEquals(app.getString(R.string.收货地址为空), lastToast());
        click(add, R.id.add_addr_address_tv);
        SearchMapActivity map = next(add, SearchMapActivity.class);
        ListView pois = (ListView) map.findViewById(R.id.listView1);
        waitFor("nearby places", () -> pois.getAdapter().getCount() > 0);
        // Tapping a nearby place ends the map screen with a result.
        tapRow(pois, 0);
        assertTrue(map.isFinishing());
        // Robolectric does not pass results between activities by itself. The map screen's result
        // code and intent are handed to the add screen here, as onActivityResult would receive
        // them.
        shadowOf(add).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertTrue(text(add, R.id.add_addr_address_tv).length() > 0);
        click(add, R.id.add_addr_tag_tv);
        // Row 1 of the type dialog is the 家 tag.
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.type_select), 1);
        assertEquals(app.getString(R.string.家), text(add, R.id.add_addr_tag_tv));
        click(add, R.id.add_addr_save_tv);
        waitFor("saved", add::isFinishing);
        // Pausing and resuming the list screen makes it reload its addresses.
        list.pause().resume();
        waitFor("list reloaded", () -> lv.getAdapter().getCount() == 2);
        // The new address is expected in the top row, above the existing one.
        View row = shownRow(lv, 0);
        assertEquals("王五", text(row, R.id.address_name_tv));
        assertEquals(app.getString(R.string.家), text(row, R.id.address_type_tv));

        // edit the new address's house number
        tap(row.findViewById(R.id.address_edit_iv));
        // The edit screen opens filled with the row's data, as the contact check shows.
        AddAddressActivity edit = next(list.get(), AddAddressActivity.class);
        assertEquals("王五", ((EditText) edit.findViewById(R.id.add_addr_contact_et)).getText().toString());
        type(edit, R.id.add_addr_house_et, "9号楼");
        click(edit, R.id.add_addr_save_tv);
        waitFor("edited", edit::isFinishing);
        list.pause().resume();
        // After the edit, the address line starts with the house number.
        waitFor("edit shown", () -> text(shownRow(lv, 0), R.id.address_tv).startsWith("9号楼"));

        // delete by swipe: slide the first row left, tap its menu button, confirm
        ViewGroup first = (ViewGroup) lv.getChildAt(0);
        // After the swipe the row's first child, its menu, is showing. That menu's first child is
        // the button tapped to delete.
        swipe(lv, first);
        assertEquals(View.VISIBLE, first.getChildAt(0).getVisibility());
        tap(((ViewGroup) first.getChildAt(0)).getChildAt(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        // Only the address that existed before the test remains.
        waitFor("deleted", () -> lv.getAdapter().getCount() == 1);
        assertEquals("测试用户", text(shownRow(lv, 0), R.id.address_name_tv));
    }

    @Test
    public void collectShopAndOpenItFromMyCollections() {
        MainActivity main = mineLogin();
        ShopActivity shop = openShop(main);
        click(shop, R.id.shop_collect_iv);
        waitFor("collected", () -> app.getString(R.string.店铺已收藏).equals(lastToast()));

        click(main, R.id.mine);
        // Row 2 of the mine list opens the collections.
        tapRow((ListView) main.findViewById(R.id.mine_first_lv), 2);
        CollectionActivity collections = next(main, CollectionActivity.class);
        click(collections, R.id.collect_merchant_ll);
        MerchantCollectionActivity merchants = next(collections, MerchantCollectionActivity.class);
        ListView lv = (ListView) merchants.findViewById(R.id.collection_lv);
        waitFor("collected shops", () -> lv.getAdapter().getCount() == 1);
        tapRow(lv, 0);
        // Tapping the collected shop starts a screen with shop_id 1, the home tab's first shop.
        assertEquals("1", shadowOf(merchants).getNextStartedActivity().getStringExtra("shop_id"));
    }

    @Test
    public void sendFeedbackWithTextAndPhotos() throws Exception {
        MainActivity main = mineLogin();
        click(main, R.id.mine_set);
        SetActivity set = next(main, SetActivity.class);
        click(set, R.id.set_feedback_tv);
        FeedBackActivity feedback = next(set, FeedBackActivity.class);
        type(feedback, R.id.feedback_content_et, "送餐很快");
        click(feedback, R.id.feedback_imag_first);
        // Row 1 of the sheet starts the album pick.
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_lv), 1);
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        File photo = new File(Api.FILE_PATH, "feedback.png");
        // The same file is picked twice, so two photo slots fill: the second slot shows and the
        // third stays hidden.
        pickPhotos(feedback, pick, photo, photo);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.feedback_imag_second).getVisibility());
        assertEquals(View.GONE, feedback.findViewById(R.id.feedback_imag_third).getVisibility());
        // The title's tip text sends the feedback.
        click(feedback, R.id.title_text_tip);
        waitFor("feedback sent", feedback::isFinishing);
        assertEquals(app.getString(R.string.您的意见已经成功送达), lastToast());
        for (int i = 1; i <= 2; i++) {   // the server keeps both pictures as they were sent
            // The server stores the pictures as suggestion0_photo1 and suggestion0_photo2. Each
            // must match the copy the app wrote to its cache as feedback_photo1 and
            // feedback_photo2.
            try (InputStream kept = new URL(Api.BASE_FILE_URL + "upload/suggestion0_photo" + i + ".png").openStream()) {
                assertArrayEquals(Files.readAllBytes(new File(feedback.getCacheDir(), "feedback_photo" + i).toPath()), kept.readAllBytes());
            }
        }
    }

    @Test
    public void chatWithShopAndReadMessageCentre() {
        MainActivity main = mineLogin();
        click(main, R.id.mine_contact);
        // The contact entry on the mine tab opens the RongIM conversation list.
        assertTrue(RongIM.getInstance().conversationListShown);
        click(main, R.id.mine_message);
        MessageActivity messages = next(main, MessageActivity.class);
        ListView lv = (ListView) messages.findViewById(R.id.message_lv);
        // The message centre lists exactly one message.
        waitFor("messages", () -> lv.getAdapter().getCount() == 1);
        View row = shownRow(lv, 0);
        assertEquals("欢迎", text(row, R.id.address_item_name_tv));
        assertTrue(text(row, R.id.address_item_sub_tv).startsWith("欢迎使用外卖"));

        ShopActivity shop = openShop(main);
        click(shop, R.id.shop_contact);
        // Chat with a shop targets the shop's id, 1, and uses the shop's name as its title.
        assertEquals("1", RongIM.getInstance().chatTargetId);
        assertEquals("老街汉堡", RongIM.getInstance().chatTitle);

        // a help-buy errand taken by a runner: chat from its detail
        RunOrderDetailsActivity detail = takenErrand(main);
        // The runner's id comes from the server's record of the errand, found through the order_id
        // the detail screen was started with.
        String staff = server.order(detail.getIntent().getStringExtra("order_id")).get("staff_id").getAsString();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.details_contact_btn).getVisibility());
        click(detail, R.id.details_contact_btn);
        // Chat from the errand targets the runner and is titled with the errand type.
        assertEquals(staff, RongIM.getInstance().chatTargetId);
        assertEquals(app.getString(R.string.帮我买), RongIM.getInstance().chatTitle);
    }

    @Test
    public void webPagesOpenTheServersPage() throws Exception {
        MainActivity main = mineLogin();
        tapRow((ListView) main.findViewById(R.id.mine_second_lv), 0);
        TuanActivity tuan = next(main, TuanActivity.class);
        // Robolectric's WebView shadow records the last loaded URL rather than rendering it.
        String url = shadowOf((WebView) tuan.findViewById(R.id.tuan_wv)).getLastLoadedUrl();
        assertEquals(Api.API_URL + "/pintuan/tuan_my/", url);
        // The same URL is then fetched directly to check that the server answers it with an HTML
        // page.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
    }

    @Test
    public void callShopRiderAndServiceLine() {
        MainActivity main = mineLogin();
        ShopActivity shop = openShop(main);
        // the shop screen asks for the phone with location and storage; the user allows it
        assertTrue(Arrays.asList(shadowOf(shop).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        // ACTION_CALL needs CALL_PHONE, so the permission is granted before any number is dialled.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CALL_PHONE);
        ((ViewPager) shop.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Page 2 of the shop's pager holds the phone button, and idling lets the page switch
        // settle.
        idle();
        click(shop, R.id.shop_phone);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        assertEquals("tel:13900000001", dialled(shop));

        // an order of the same shop with a rider: the detail's call sheet
        String id = placeOrder();
        // Two advances on the server give the order a rider, so it shows in the order tab's deal
        // list.
        server.advance(id);
        server.advance(id);
        click(main, R.id.order);
        ListView deal = (ListView) fragment(main, OrderDealFragment.class).getView().findViewById(R.id.deal_lv);
        waitFor("order in progress", () -> deal.getAdapter().getCount() == 1);
        tapRow(deal, 0);
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        String[] numbers = {"tel:13900000001", "tel:13700000002", "tel:02100000001"};
        // Each round opens the sheet afresh and taps row i, and dialled reads one started call per
        // round.
        for (int i = 0; i < 3; i++) {
            click(detail, R.id.call_phone);
            // The sheet's rows are the children of the first child of the dialog's content view.
            ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            tap(((ViewGroup) sheet.getChildAt(0)).getChildAt(i));
            assertEquals(numbers[i], dialled(detail));
        }

        // the errand detail calls its runner
        RunOrderDetailsActivity errand = takenErrand(main);
        click(errand, R.id.title_right_iv);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        assertEquals("tel:13700000001", dialled(errand));
    }

    // ---- helpers

    /** The home tab's first shop. */
    private ShopActivity openShop(MainActivity main) {
        click(main, R.id.home);
        ListView shops = (ListView) main.findViewById(R.id.shop_list);
        // More than one shop must be listed before the first one is tapped.
        waitFor("home shops", () -> shops.getAdapter().getCount() > 1);
        Utils.isFastDoubleClick();   // the list ignores a second tap within half a second
        // Moving the main looper clock on by 600 ms puts the row tap below outside that
        // half-second window.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        tapRow(shops, 0);
        ShopActivity shop = next(main, ShopActivity.class);
        // The shop screen is ready once its pager has an adapter.
        waitFor("shop detail", () -> ((ViewPager) shop.findViewById(R.id.view_pager)).getAdapter() != null);
        return shop;
    }

    /** A help-buy errand paid from the balance and taken by a runner, opened from the run tab's orders. */
    private RunOrderDetailsActivity takenErrand(MainActivity main) {
        String id = errand(true);
        // Two advances move the errand to taken, so it appears in the run orders' deal list.
        server.advance(id);
        server.advance(id);
        click(main, R.id.run);
        // The run tab's title button opens the list of run orders.
        tap(fragment(main, RunFragment.class).getView().findViewById(R.id.title_right_iv));
        RunOrderActivity runs = next(main, RunOrderActivity.class);
        ListView deal = (ListView) fragment(runs, RunDealFragment.class).getView().findViewById(R.id.deal_lv);
        waitFor("errand taken", () -> deal.getAdapter().getCount() == 1);
        tapRow(deal, 0);
        RunOrderDetailsActivity detail = next(runs, RunOrderDetailsActivity.class);
        // The detail is ready once its type line reads 帮我买.
        waitFor("detail", () -> text(detail, R.id.details_type_tv).equals(app.getString(R.string.帮我买)));
        return detail;
    }

    /** The number of the call the activity started last. */
    private String dialled(Activity a) {
        // Robolectric removes each intent it returns here, so repeated dials read successive
        // calls.
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The data string is the tel: URI that was dialled.
        return call.getDataString();
    }

    private void swipe(ListView lv, View row) {
        // Every event uses the same down time and event time, so the whole gesture happens at one
        // instant.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        int w = row.getWidth();
        // The finger goes down at 90% of the row width and moves left in steps of 10% to 10%. For
        // a row 1000 pixels wide that is down at 900, moves at 800 through 100, and up at 100.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 8; i >= 1; i--) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w * 0.1f * i, y, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // Idling lets the list finish its response to the swipe before the menu is checked.
        idle();
    }
}
