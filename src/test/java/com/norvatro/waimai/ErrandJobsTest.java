/*
 * Drives the errand screens end to end under Robolectric: each test signs in through the run tab,
 * builds or drives errand orders, then checks the screens and the order and user records the
 * server holds. Orders reach the state a test needs either through the screens or through direct
 * calls and server.advance steps, so the list screens only have to be opened and read. The helpers
 * share state through fields: fromMap sets formController, which the address and red-envelope
 * steps later pause and resume, and runOrders sets runOrderActivity and runOrderScreen, which
 * completeList and the detail, pay and rating screens rely on, so runOrders has to run before
 * them.
 */
package com.norvatro.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvatro.waimai.activity.AddressActivity;
import com.norvatro.waimai.activity.HelpBuyActivity;
import com.norvatro.waimai.activity.HelpOtherActivity;
import com.norvatro.waimai.activity.HelpSongActivity;
import com.norvatro.waimai.activity.HongBaoActivity;
import com.norvatro.waimai.activity.MainActivity;
import com.norvatro.waimai.activity.OrderPayActivity;
import com.norvatro.waimai.activity.RunCommentActivity;
import com.norvatro.waimai.activity.RunMapActivity;
import com.norvatro.waimai.activity.RunOrderActivity;
import com.norvatro.waimai.activity.RunOrderDetailsActivity;
import com.norvatro.waimai.activity.SearchMapActivity;
import com.norvatro.waimai.activity.WaitEvaActivity;
import com.norvatro.waimai.fragment.MineFragment;
import com.norvatro.waimai.fragment.RunCompleteFragment;
import com.norvatro.waimai.fragment.RunDealFragment;
import com.norvatro.waimai.fragment.RunFragment;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Errands (help-buy, help-send, help-other), paying, following, cancelling, tipping and rating them. */
public class ErrandJobsTest extends AppTest {

    @Test
    public void errandHomeAndMapShowNearbyRunners() {
        // The token and the settings are cleared so the map opens signed out and the run tab has
        // to fetch the settings again; the wait below then shows that the fetch brought two
        // other-errand kinds.
        Api.TOKEN = null;
        Global.config = null;
        MainActivity main = launch();
        click(main, R.id.run);
        waitFor("errand settings", () -> Global.config != null && Global.other_cate.size() == 2);
        tap(runView(main).findViewById(R.id.run_buy_ll));
        RunMapActivity map = next(main, RunMapActivity.class);
        TextView count = (TextView) map.findViewById(R.id.map_server_number_tv);
        long end = System.currentTimeMillis() + 3000;
        // The condition depends only on time: waitFor idles the main looper every 20 ms for three
        // seconds, so delayed posts that fill in the runner count run before it is read.
        waitFor("settled", () -> System.currentTimeMillis() > end);
        assertEquals("(2)", count.getText().toString());
        assertTrue(text(map, R.id.map_addr_tv).length() > 0);
    }

    @Test
    public void helpBuyToSavedAddressWithPhotoTipAndRedEnvelope() throws Exception {
        // fromMap also stores the form's controller in formController, which the address book and
        // red-envelope steps below pause and resume.
        HelpBuyActivity buy = fromMap(login(), R.id.run_buy_ll, HelpBuyActivity.class).get();
        click(buy, R.id.buy_addr_ll);
        // started discards the form's earlier intents, such as ones without a component, and the
        // book is built from the exact intent the form sent.
        AddressActivity book = Robolectric.buildActivity(AddressActivity.class, started(buy, AddressActivity.class)).setup().get();
        ListView saved = (ListView) book.findViewById(R.id.address_lv);
        waitFor("saved addresses", () -> saved.getAdapter() != null && saved.getAdapter().getCount() > 0);
        tapRow(saved, 0);
        assertTrue(book.isFinishing());
        // The form is paused and resumed as it would be when the finished book uncovers it, so
        // whatever it does on resume runs before the phone field is read.
        formController.pause().resume();
        assertEquals("13800000000", text(buy, R.id.buy_phone_et));
        type(buy, R.id.buy_floor_et, "3号楼502");
        // Re-arms ButterKnife's click debounce, because clicks now follow a screen that has
        // already finished.
        clicksOn();
        click(buy, R.id.buy_take_photo_iv);
        ListView sheet = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_lv);
        // Row 1 of the action sheet starts the album picker; pickPhotos answers it with one 8×8
        // PNG, which later appears as the order's only photo.
        tapRow(sheet, 1);
        pickPhotos(buy, started(buy, MultiImageSelectorActivity.class), new File(app.getCacheDir(), "goods.png"));
        click(buy, R.id.buy_time_ll);
        // The time picker's first wheel is set to 1 and confirmed with 确定.
        pickTomorrow(null);
        type(buy, R.id.buy_note_et, "两瓶水");
        click(buy, R.id.buy_tips_ll);
        // The tip slider is set to 3 before the red envelope is chosen, so the ¥6.0 below already
        // includes this tip.
        Dialog tip = ShadowDialog.getLatestDialog();
        ((SeekBar) tip.findViewById(R.id.tip_seekbar)).setProgress(3);
        tap(tip.findViewById(R.id.tip_sure_tv));
        clicksOn();
        click(buy, R.id.buy_hongbao_ll);
        chooseHongbao(buy);
        // The test pins both text forms of the same price: ¥6.0 after the envelope is chosen and
        // ¥6 once the tip is confirmed again.
        assertEquals("¥6.0", text(buy, R.id.buy_price_tv));
        clicksOn();
        click(buy, R.id.buy_tips_ll);   // the tip chosen again keeps the red envelope off
        tip = ShadowDialog.getLatestDialog();
        ((SeekBar) tip.findViewById(R.id.tip_seekbar)).setProgress(3);
        tap(tip.findViewById(R.id.tip_sure_tv));
        assertEquals("¥6", text(buy, R.id.buy_price_tv));

        click(buy, R.id.buy_commit_tv);
        // A peeked intent without a component is popped by getNextStartedActivity inside the
        // condition, which returns that non-null intent and so yields false; each pass discards
        // one such intent until the head intent names a screen.
        waitFor("order submitted", () -> {
            Intent i = shadowOf(buy).peekNextStartedActivity();
            return i != null && (i.getComponent() != null || shadowOf(buy).getNextStartedActivity() == null);
        });
        OrderPayActivity pay = next(buy, OrderPayActivity.class);
        assertEquals("¥6", text(pay, R.id.total_money));
        // The order is looked up by the id the pay screen shows, so the checks read what the
        // server stored rather than what the form displayed.
        JsonObject order = server.order(text(pay, R.id.order_id));
        assertEquals("6.00", order.get("amount").getAsString());
        assertEquals("西湖文化广场 3号楼502 测试用户", order.get("addr").getAsString() + " " + order.get("house").getAsString()
                + " " + order.get("contact").getAsString());
        // The single file picked above gives exactly one entry in the photo array.
        assertEquals(1, order.getAsJsonArray("photo").size());
    }

    @Test
    public void helpSendWithDropOffFromPoiSearch() {
        // With a keyword, the map's place becomes the first search result for 大厦, and that result
        // is the pickup address checked next.
        HelpSongActivity song = fromMap(login(), R.id.run_song_ll, HelpSongActivity.class, "大厦").get();
        assertEquals("明湖路88号", text(song, R.id.song_buy_addr_tv));
        click(song, R.id.song_search_addr_ll);
        // The drop-off search waits for results for 学院 and then types 学院路; the row tapped is the
        // first one still listed from the shorter word.
        searchPlace(song, "学院", "学院路");   // the longer word finds nothing: the place found stays listed
        assertEquals("¥10", text(song, R.id.song_price_tv));
        click(song, R.id.song_time_ll);
        pickTomorrow(null);
        type(song, R.id.song_buy_floor_et, "3楼");
        type(song, R.id.song_floor_et, "201室");
        type(song, R.id.song_buy_name_et, "测试用户");
        type(song, R.id.song_buy_phone_et, "13800000000");
        type(song, R.id.song_name_et, "收件人");
        type(song, R.id.song_phone_et, "13900000000");
        type(song, R.id.song_note_et, "一份文件");
        click(song, R.id.song_commit_tv);
        waitFor("order submitted", () -> shadowOf(song).peekNextStartedActivity() != null);
        OrderPayActivity pay = next(song, OrderPayActivity.class);
        JsonObject order = server.order(text(pay, R.id.order_id));
        // The stored order has type song and amount 10.00; the pickup floor typed into
        // song_buy_floor_et is stored as o_house and the drop-off floor as house.
        assertEquals("song 10.00 3楼 201室", order.get("type").getAsString() + " " + order.get("amount").getAsString()
                + " " + order.get("o_house").getAsString() + " " + order.get("house").getAsString());
    }

    @Test
    public void helpOtherWithKindFromSettings() {
        HelpOtherActivity other = fromMap(login(), R.id.run_other_ll, HelpOtherActivity.class).get();
        click(other, R.id.other_type_ll);
        // The kind picker reuses the bottom-picker helper: value 0 selects the first kind, 代排队.
        pickTomorrow(0);
        assertEquals("代排队", text(other, R.id.other_type_tv));
        click(other, R.id.other_time_ll);
        pickTomorrow(null);
        type(other, R.id.other_name_et, "测试用户");
        type(other, R.id.other_phone_et, "13800000000");
        type(other, R.id.other_note_et, "排两个小时");
        type(other, R.id.other_floor_et, "1号窗口");
        click(other, R.id.other_hongbao_ll);
        chooseHongbao(other);
        // At this point the red envelope is applied and no tip has been set yet.
        assertEquals("¥13.0", text(other, R.id.other_price_tv));
        click(other, R.id.other_tips_ll);
        Dialog tip = ShadowDialog.getLatestDialog();
        ((SeekBar) tip.findViewById(R.id.tip_seekbar)).setProgress(3);
        // After this tip the shown price rises by 3, from the 13.0 above to the 16 checked once
        // the kind has been chosen again.
        tap(tip.findViewById(R.id.tip_sure_tv));
        clicksOn();
        click(other, R.id.other_type_ll);   // the kind chosen again keeps the tip and the red envelope
        pickTomorrow(0);
        assertEquals("¥16", text(other, R.id.other_price_tv));
        click(other, R.id.other_commit_tv);
        waitFor("order submitted", () -> shadowOf(other).peekNextStartedActivity() != null);
        OrderPayActivity pay = next(other, OrderPayActivity.class);
        JsonObject order = server.order(text(pay, R.id.order_id));
        assertEquals("queue 16.00 1号窗口", order.get("type").getAsString() + " " + order.get("amount").getAsString()
                + " " + order.get("house").getAsString());
    }

    @Test
    public void payErrandFromBalanceRefusesWrongPassword() {
        MainActivity main = login();
        // errand(false) leaves the order unpaid, so the first button on its row opens payment.
        String id = errand(false);
        ListView deal = runOrders(main, RunDealFragment.class);
        waitFor("unpaid errand", () -> deal.getAdapter().getCount() == 1);
        tap(shownRow(deal, 0).findViewById(R.id.order_first_btn));
        // The pay screen is started by the order screen that runOrders opened, not by main.
        OrderPayActivity pay = next(runOrderActivity, OrderPayActivity.class);
        click(pay, R.id.money_pay_layout);
        click(pay, R.id.confirm_pay_btn);
        payWith("654321");
        // After the wrong password the balance stays at the seeded 100.00; the right password then
        // takes the errand's paotui_amount of 5.00, which leaves 95.00.
        waitFor("refused", () -> "支付密码错误".equals(lastToast()));
        assertEquals("100.00", server.user("13800000000").get("money").getAsString());
        click(pay, R.id.confirm_pay_btn);
        payWith("123456");
        waitFor("paid", pay::isFinishing);
        assertEquals("1", server.order(id).get("pay_status").getAsString());
        assertEquals("95.00", server.user("13800000000").get("money").getAsString());
    }

    @Test
    public void followErrandOrdersInListsAndDetail() {
        MainActivity main = login();
        // One errand is paid and finished, and the other, id, is stepped three times into service,
        // so the deal list holds one errand and the complete list holds both once id is confirmed.
        String id = errand(true);
        finish(errand(true));
        server.advance(id);
        server.advance(id);
        server.advance(id);
        ListView deal = runOrders(main, RunDealFragment.class);
        waitFor("errand in progress", () -> deal.getAdapter().getCount() == 1);
        server.order(id).addProperty("voice_time", "10");   // a clip of 10 s that the server doesn't hold
        tapRow(deal, 0);
        RunOrderDetailsActivity detail = next(runOrderActivity, RunOrderDetailsActivity.class);
        waitFor("detail", () -> text(detail, R.id.order_first_btn).equals(app.getString(R.string.确认完成)));
        // Timing the tap shows that playing the 10-second clip the server lacks does not block the
        // main thread.
        long before = System.nanoTime();
        tap(detail.findViewById(R.id.voice_ll));   // the screen isn't held while the indicator runs
        assertTrue(System.nanoTime() - before < TimeUnit.SECONDS.toNanos(5));
        tap(detail.findViewById(R.id.order_first_btn));
        waitFor("done", () -> text(detail, R.id.details_status_tv).equals(app.getString(R.string.待评价_detail)));
        assertTrue(detail.findViewById(R.id.order_second_btn).isShown());   // the tip, hidden while in service
        assertEquals(app.getString(R.string.打赏), text(detail, R.id.order_second_btn));
        click(detail, R.id.title_back);   // back on the lists, which show the server's state without a pull
        // The order screen is paused and resumed as it would be when the detail closes over it;
        // the lists must then reflect the confirmed order.
        runOrderScreen.pause().resume();
        waitFor("none in progress", () -> deal.getAdapter().getCount() == 0);
        ListView done = completeList();
        waitFor("finished errands", () -> done.getAdapter().getCount() == 2);
    }

    @Test
    public void cancelErrandWithReason() {
        MainActivity main = login();
        // Two paid errands cost 10.00; both cancellations refund them, so the balance ends back at
        // 100.00.
        errand(true);
        errand(true);
        ListView deal = runOrders(main, RunDealFragment.class);
        waitFor("errands", () -> deal.getAdapter().getCount() == 2);
        // The second button on a row opens the cancel dialog; reason 0 in its grid, then ok,
        // cancels the order from the list.
        tap(shownRow(deal, 0).findViewById(R.id.order_second_btn));
        Dialog cancel = ShadowDialog.getLatestDialog();
        GridView reasons = (GridView) cancel.findViewById(R.id.cancel_reason);
        tapRow(reasons, 0);
        tap(cancel.findViewById(R.id.ok));
        waitFor("cancelled", () -> deal.getAdapter().getCount() == 1);

        tapRow(deal, 0);   // the other one, from its detail; back on the list it is gone without a pull
        RunOrderDetailsActivity detail = next(runOrderActivity, RunOrderDetailsActivity.class);
        waitFor("detail", () -> text(detail, R.id.order_second_btn).equals(app.getString(R.string.取消订单)));
        // From the detail screen the reason is typed into the dialog instead of being picked.
        tap(detail.findViewById(R.id.order_second_btn));
        cancel = ShadowDialog.getLatestDialog();
        ((TextView) cancel.findViewById(R.id.input_reason)).setText("不用了");
        clicksOn();
        tap(cancel.findViewById(R.id.ok));
        waitFor("refunded", () -> text(detail, R.id.details_status_tv).equals(app.getString(R.string.已退款_detail)));
        click(detail, R.id.title_back);
        runOrderScreen.pause().resume();
        waitFor("none in progress", () -> deal.getAdapter().getCount() == 0);
        assertEquals("100.00", server.user("13800000000").get("money").getAsString());
    }

    @Test
    public void confirmErrandDone() {
        // Three advances bring a paid errand into service, where the first button on its row
        // confirms the errand; the server then holds order_status 8.
        MainActivity main = login();
        String id = errand(true);
        server.advance(id);
        server.advance(id);
        server.advance(id);
        ListView deal = runOrders(main, RunDealFragment.class);
        waitFor("errand in service", () -> deal.getAdapter().getCount() == 1);
        tap(shownRow(deal, 0).findViewById(R.id.order_first_btn));
        waitFor("done", () -> server.order(id).get("order_status").getAsString().equals("8"));
    }

    @Test
    public void addTipFromBalance() {
        MainActivity main = login();
        String id = errand(true);
        ListView deal = runOrders(main, RunDealFragment.class);
        waitFor("errand", () -> deal.getAdapter().getCount() == 1);
        // For a paid errand that has not been advanced, the first button on its row opens the tip
        // dialog.
        tap(shownRow(deal, 0).findViewById(R.id.order_first_btn));
        reward(4);
        waitFor("tip paid", () -> server.order(id).get("reward_amount").getAsString().equals("4.00"));
        // 100.00 minus 5.00 for the errand minus the 4.00 tip gives 91.00.
        assertEquals("91.00", server.user("13800000000").get("money").getAsString());
    }

    @Test
    public void rateRunnerWithStarsTagsAndText() {
        MainActivity main = login();
        String id = errand(true);
        finish(id);
        // The order screen is opened only so that completeList has runOrderActivity; the deal list
        // itself goes unused.
        runOrders(main, RunDealFragment.class);
        ListView done = completeList();
        waitFor("finished errand", () -> done.getAdapter().getCount() == 1);
        tap(shownRow(done, 0).findViewById(R.id.order_first_btn));
        RunCommentActivity rate = next(runOrderActivity, RunCommentActivity.class);
        rateIt(rate);
        waitFor("rated", () -> server.order(id).get("comment_status").getAsString().equals("1"));
        assertEquals("准时送达", server.order(id).getAsJsonObject("comment").get("mark").getAsString());

        // On the second visit runOrders builds a new order screen, and the rated row's first
        // button now reads 查看评价.
        clicksOn();
        runOrders(main, RunDealFragment.class);
        ListView rated = completeList();
        waitFor("rated errand", () -> rated.getAdapter().getCount() == 1 && text(shownRow(rated, 0), R.id.order_first_btn).equals("查看评价"));
        tap(shownRow(rated, 0).findViewById(R.id.order_first_btn));
        RunCommentActivity mine = next(runOrderActivity, RunCommentActivity.class);
        ViewGroup stars = (ViewGroup) mine.findViewById(R.id.staff_rating);
        // rateIt tapped child 3, the fourth star, so index 3 shows the star on and index 4 shows
        // it off.
        assertEquals(android.R.drawable.btn_star_big_on, shadowOf(((ImageView) stars.getChildAt(3)).getDrawable()).getCreatedFromResId());
        assertEquals(android.R.drawable.btn_star_big_off, shadowOf(((ImageView) stars.getChildAt(4)).getDrawable()).getCreatedFromResId());
        assertEquals("准时送达", ((TextView) ((ViewGroup) mine.findViewById(R.id.comment_mark_ll)).getChildAt(0)).getText().toString());
        assertEquals("很快", text(mine, R.id.comment_eva_et));
    }

    @Test
    public void pendingReviewListDeletesAndRates() {
        MainActivity main = login();
        // Three paid and finished errands cost 15.00, which leaves 85.00; the 3.00 tip below then
        // brings the balance to 82.00.
        String a = errand(true), b = errand(true), c = errand(true);
        finish(a);
        finish(b);
        finish(c);
        click(main, R.id.mine);
        ListView first = (ListView) fragment(main, MineFragment.class).getView().findViewById(R.id.mine_first_lv);
        // Row 0 of the mine tab's first list opens the pending-review screen.
        tapRow(first, 0);
        WaitEvaActivity wait = next(main, WaitEvaActivity.class);
        ListView list = (ListView) wait.findViewById(R.id.wait_eva_lv);
        waitFor("three to rate", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The third button, confirmed with the dialog's positive button, removes the row and
        // leaves two.
        tap(shownRow(list, 0).findViewById(R.id.order_third_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        waitFor("two left", () -> list.getAdapter().getCount() == 2);
        clicksOn();
        tap(shownRow(list, 0).findViewById(R.id.order_second_btn));
        reward(3);
        waitFor("tip paid", () -> "82.00".equals(server.user("13800000000").get("money").getAsString()));
        clicksOn();
        tap(shownRow(list, 0).findViewById(R.id.order_first_btn));
        RunCommentActivity rate = next(wait, RunCommentActivity.class);
        rateIt(rate);
        // The rated order is read from the intent its row sent, since the code does not fix which
        // of the two remaining errands sits first.
        String rated = rate.getIntent().getStringExtra("order_id");
        waitFor("rated", () -> server.order(rated).get("comment_status").getAsString().equals("1"));
    }

    // ---- helpers

    private RunOrderActivity runOrderActivity;
    /**
     * Both fields are set by runOrders and read by completeList and by tests that open screens
     * from the order screen; each runOrders call replaces both.
     */
    private ActivityController<RunOrderActivity> runOrderScreen;

    /** The login's path from the run tab: its order icon asks for login; log in with the seeded account. */
    private MainActivity login() {
        // Clearing config makes the wait below depend on a fresh settings fetch, and clearing the
        // token makes the title icon ask for login.
        Api.TOKEN = null;
        Global.Tag = "";
        Global.config = null;
        MainActivity main = launch();
        click(main, R.id.run);
        waitFor("errand settings", () -> Global.config != null);
        tap(runView(main).findViewById(R.id.title_right_iv));
        signIn(main);
        return main;
    }

    /**
     * Run tab entry -> map (waits for the nearby place; with a keyword, 🔍 picks the first place it finds and the map
     * resumes) -> 下单: the errand form, a first visit without the record/camera permission.
     */
    private <T extends Activity> ActivityController<T> fromMap(MainActivity main, int entry, Class<T> type, String... keyword) {
        // The map is built from the intent the entry started, found through started, which
        // discards any earlier intents.
        tap(runView(main).findViewById(entry));
        ActivityController<RunMapActivity> screen = Robolectric.buildActivity(RunMapActivity.class, started(main, RunMapActivity.class)).setup();
        RunMapActivity map = screen.get();
        waitFor("nearby place", () -> text(map, R.id.map_addr_tv).length() > 0);
        // With a keyword, the map is paused while the search screen covers it and resumed after
        // the result is handed back, in the order a device would follow.
        if (keyword.length > 0) {
            click(map, R.id.icon_search_ll);
            screen.pause();
            searchPlace(map, keyword[0]);
            screen.resume();
            idle();
        }
        click(map, R.id.map_commit_tv);
        ActivityController<T> form = nextController(map, type);
        formController = form;
        // getNextStartedActivity both checks and removes the form's permission request, so later
        // lookups on the form start after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(form.get()).getNextStartedActivity().getAction());
        return form;
    }

    /**
     * Set by the latest fromMap; chooseHongbao and the address step in the help-buy test resume
     * it, so fromMap must have run first.
     */
    private ActivityController<? extends Activity> formController;

    /** The map search the screen started: the keyword (then any further words typed), the first place listed, its result back to the screen. */
    private void searchPlace(Activity from, String keyword, String... then) {
        // The request is only peeked so that next() can still pop it, and the result is delivered
        // against this intent.
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        SearchMapActivity search = next(from, SearchMapActivity.class);
        type(search, R.id.search_view, keyword);
        ListView found = (ListView) search.findViewById(R.id.listView2);
        waitFor("places found", () -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // Further words are typed after the first results arrive; rows already listed stay when a
        // new word finds nothing.
        for (String word : then) {
            type(search, R.id.search_view, word);
            idle();
        }
        tapRow(found, 0);
        // The search screen's own result code and intent are handed to the caller through
        // receiveResult, paired with the original request.
        shadowOf(from).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** The red envelope list: change one's mind about "do not use", choose the errand one (2.00), then come back to the form. */
    private void chooseHongbao(Activity form) {
        HongBaoActivity hb = Robolectric.buildActivity(HongBaoActivity.class, started(form, HongBaoActivity.class)).setup().get();
        ListView list = (ListView) hb.findViewById(R.id.hongbao_lv);
        waitFor("red envelopes", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        click(hb, R.id.no_use_hongbao);   // "do not use" ticked, then unticked again
        click(hb, R.id.no_use_hongbao);
        // Rows are scanned in order and the first whose price text contains 2 is tapped; if no row
        // matches, the book stays open and the finishing check fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View r = shownRow(list, i);
            if (text(r, R.id.hongbao_price).contains("2")) {
                tapRow(list, i);
                break;
            }
        }
        assertTrue(hb.isFinishing());
        // The form is resumed so that it reflects the chosen envelope before its price is read.
        formController.pause().resume();
        idle();
    }

    /** The next screen of the given kind the form started (passing the record/camera permission request). */
    private Intent started(Activity form, Class<? extends Activity> type) {
        Intent i = shadowOf(form).getNextStartedActivity();
        // Intents are popped in order, and any without a component or for another class are
        // dropped, so they are gone for later lookups.
        while (i.getComponent() == null || !i.getComponent().getClassName().equals(type.getName())) {
            i = shadowOf(form).getNextStartedActivity();
        }
        return i;
    }

    /** The bottom picker: the first wheel set to the given index (tomorrow when null), then 确定. */
    private void pickTomorrow(Integer first) {
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = find(root, NumberPicker.class);
        // The first NumberPicker found depth-first in the dialog gets the given value, or 1 when
        // null is passed.
        wheel.setValue(first == null ? 1 : first);
        tap(find(root, Button.class, "确定"));
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(View v, Class<V> type, String... label) {
        // The search is depth-first with each parent checked before its children; with a label, a
        // match must also be a TextView whose text equals that label.
        if (type.isInstance(v) && (label.length == 0 || ((TextView) v).getText().toString().equals(label[0]))) {
            return (V) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Moves a paid errand to delivered, then the user's confirmation finishes it (status 8). */
    private void finish(String id) {
        // Four advances, one more than the three that reach service in the tests, then set_ok
        // stands for the user's confirmation.
        for (int i = 0; i < 4; i++) {
            server.advance(id);
        }
        call("paotui/set_ok", "{\"order_id\":\"" + id + "\"}");
    }

    /** Run tab title icon -> RunOrderActivity; the given page's list. */
    private ListView runOrders(MainActivity main, Class<? extends Fragment> page) {
        tap(runView(main).findViewById(R.id.title_right_iv));
        // Both shared fields are replaced, so later screens are looked up under this newest order
        // screen.
        runOrderScreen = nextController(main, RunOrderActivity.class);
        runOrderActivity = runOrderScreen.get();
        // The id deal_lv is looked up in whichever page is passed in.
        return (ListView) fragment(runOrderActivity, page).getView().findViewById(R.id.deal_lv);
    }

    private ListView completeList() {
        // Switching to the complete tab makes RunCompleteFragment's view exist before its list is
        // fetched.
        click(runOrderActivity, R.id.run_complete_tv);
        return (ListView) fragment(runOrderActivity, RunCompleteFragment.class).getView().findViewById(R.id.complete_lv);
    }

    /** RewardDialog: amount on the slider, balance, 确定; then the balance dialog with the pay password. */
    private void reward(int amount) {
        Dialog reward = ShadowDialog.getLatestDialog();
        ((SeekBar) reward.findViewById(R.id.reward_seekbar)).setProgress(amount);
        // Paying from the balance is chosen before 确定, and payWith then fills in the balance
        // dialog.
        tap(reward.findViewById(R.id.reward_money_ll));
        clicksOn();
        tap(reward.findViewById(R.id.reward_sure_tv));
        payWith("123456");
    }

    /** Four stars, the first tag, a few words; submit. */
    private void rateIt(RunCommentActivity rate) {
        clicksOn();
        ViewGroup tags = (ViewGroup) rate.findViewById(R.id.comment_mark_ll);
        waitFor("tags", () -> tags.getChildCount() > 0);
        // Child 0 is the first tag, which later checks read as 准时送达; child 3 of the star row is
        // the fourth star.
        tap(tags.getChildAt(0));
        tap(((ViewGroup) rate.findViewById(R.id.staff_rating)).getChildAt(3));
        type(rate, R.id.comment_eva_et, "很快");
        click(rate, R.id.comment_commit_tv);
    }

    private View runView(MainActivity main) {
        // RunFragment is the run tab's page, found in the main screen's fragment manager or in its
        // child managers.
        return fragment(main, RunFragment.class).getView();
    }
}
