/*
 * Robolectric tests that each log in from the mine tab, open one wallet screen and wait for its
 * data before checking texts, toasts, static Global fields and started activities. The expected
 * data is fixed: two shop offers, two red envelopes with one expired, balance 100.00, 500 points,
 * three recharge packages and an invite reward of 5.00. Global is static and outlives a single
 * test, so a test that waits on a Global field clears it first.
 */
package com.norvatro.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import com.norvatro.waimai.activity.CouponActivity;
import com.norvatro.waimai.activity.ExchangeActivity;
import com.norvatro.waimai.activity.GetTicketActivity;
import com.norvatro.waimai.activity.HistoryActivity;
import com.norvatro.waimai.activity.HongBaoActivity;
import com.norvatro.waimai.activity.MainActivity;
import com.norvatro.waimai.activity.PurseActivity;
import com.norvatro.waimai.activity.RechargeActivity;
import com.norvatro.waimai.activity.ShareActivity;
import com.norvatro.waimai.activity.ShareFriendsActivity;
import com.norvatro.waimai.model.Global;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Wallet jobs from the mine tab: coupons, red envelopes, balance, points, recharge, invite. */
public class WalletJobsTest extends AppTest {

    @Test
    public void claimedShopCouponShowsInMyCoupons() {
        MainActivity main = mineLogin();
        click(main, R.id.mine_coupon_ll);
        CouponActivity mine = next(main, CouponActivity.class);
        click(mine, R.id.title_text_tip);
        GetTicketActivity ticket = next(mine, GetTicketActivity.class);
        ListView offers = (ListView) ticket.findViewById(R.id.coupon_lv);
        // Exactly two offers are expected, and the first one is the one claimed below.
        waitFor("shop coupons", () -> offers.getAdapter().getCount() == 2);
        // Tapping the first row's coupon_type label is what claims that offer.
        tap(shownRow(offers, 0).findViewById(R.id.coupon_type));
        // The wait ends only when both the success toast ("coupon claimed") and the row's new
        // label ("claimed") have appeared.
        waitFor("claimed", () -> "优惠券领取成功！".equals(lastToast()) && text(shownRow(offers, 0), R.id.coupon_type).equals("已领取"));
        // The second row still reads "claim now", so claiming changes only the tapped row.
        assertEquals("立即领取", text(shownRow(offers, 1), R.id.coupon_type));

        // The coupon entry is clicked on the main screen again, which opens a fresh CouponActivity
        // instead of going back to the first one.
        click(main, R.id.mine_coupon_ll);
        ListView mineList = (ListView) next(main, CouponActivity.class).findViewById(R.id.coupon_lv);
        waitFor("my coupons", () -> mineList.getAdapter().getCount() == 1);
        // The single coupon in my list must belong to the shop of the offer just claimed.
        assertEquals(text(shownRow(offers, 0), R.id.coupon_shopname), text(shownRow(mineList, 0), R.id.coupon_shopname));
    }

    @Test
    public void redEnvelopesHistoryAndExchange() {
        MainActivity main = mineLogin();
        click(main, R.id.mine_hongbao_ll);
        // A controller is taken here instead of the activity alone because the screen's pause and
        // resume are driven below.
        ActivityController<HongBaoActivity> c = nextController(main, HongBaoActivity.class);
        HongBaoActivity hongbao = c.get();
        waitFor("red envelopes", () -> text(hongbao, R.id.hongbao_number_tv).equals("2"));

        click(hongbao, R.id.hongbao_history);
        ListView history = (ListView) next(hongbao, HistoryActivity.class).findViewById(R.id.history_lv);
        waitFor("expired one in history", () -> history.getAdapter().getCount() == 1);

        click(hongbao, R.id.title_text_tip);
        ExchangeActivity exchange = next(hongbao, ExchangeActivity.class);
        click(exchange, R.id.exchange_exchangebtn);
        // An empty code is refused by a toast at once, which is why no wait is needed before the
        // check.
        assertEquals("兑换码为空！", lastToast());
        type(exchange, R.id.exchange_input_code, "NOPE");
        click(exchange, R.id.exchange_exchangebtn);
        waitFor("refused", () -> "兑换码不存在".equals(lastToast()));
        // A refused code leaves the exchange screen open.
        assertFalse(exchange.isFinishing());
        type(exchange, R.id.exchange_input_code, "HB2024");
        click(exchange, R.id.exchange_exchangebtn);
        waitFor("exchanged", exchange::isFinishing);
        // Pausing and resuming the red-envelope screen is what the test relies on to see the new
        // count, which goes from 2 to 3 after a successful exchange.
        c.pause().resume();
        waitFor("new red envelope", () -> text(hongbao, R.id.hongbao_number_tv).equals("3"));
    }

    @Test
    public void balanceAndItsLog() {
        MainActivity main = mineLogin();
        click(main, R.id.mine_purse_ll);
        PurseActivity purse = next(main, PurseActivity.class);
        ListView log = (ListView) purse.findViewById(R.id.purse_listview);
        waitFor("balance log", () -> log.getAdapter().getCount() == 1);
        assertEquals("100.00", text(purse, R.id.purse_balance));
        // The single balance entry is a recharge ("余额充值") of +100.00, which matches the 100.00
        // balance shown.
        assertEquals("余额充值", text(shownRow(log, 0), R.id.purse_title_tv));
        assertEquals("+100.00", text(shownRow(log, 0), R.id.purse_amount_tv));
    }

    @Test
    public void pointsAndTheirLog() {
        MainActivity main = mineLogin();
        click(main, R.id.mine_point_ll);
        // Points are shown on the same PurseActivity class, opened from the points entry instead
        // of the purse entry.
        PurseActivity points = next(main, PurseActivity.class);
        ListView log = (ListView) points.findViewById(R.id.purse_listview);
        waitFor("points log", () -> log.getAdapter().getCount() == 1);
        assertEquals("500", text(points, R.id.purse_unit_tv));
        assertEquals("下单赠送积分", text(shownRow(log, 0), R.id.purse_title_tv));
        assertEquals("+500", text(shownRow(log, 0), R.id.purse_amount_tv));
        // On the points screen the purse_recharge button leads to exchange rather than recharge,
        // so it restarts MainActivity with Global.Tag set to "Exchange".
        click(points, R.id.purse_recharge);   // 兑换商品: the mall tab
        assertEquals("Exchange", Global.Tag);
        assertEquals(MainActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rechargeGoesToBillingWhichAnswersUnpaid() {
        MainActivity main = mineLogin();
        click(main, R.id.mine_purse_ll);
        PurseActivity purse = next(main, PurseActivity.class);
        click(purse, R.id.purse_recharge);
        RechargeActivity recharge = next(purse, RechargeActivity.class);
        ListView packages = (ListView) recharge.findViewById(R.id.recharge_listview);
        // The adapter can still be null before the packages are set, and checking it first keeps
        // the condition from throwing.
        waitFor("packages", () -> packages.getAdapter() != null && packages.getAdapter().getCount() == 3);
        assertEquals("充值100元送12元红包一个", text(shownRow(packages, 1), R.id.recharge_title_tv));
        // Picking the second package selects its radio button, and the pay button then acts on
        // that choice.
        tap(shownRow(packages, 1).findViewById(R.id.recharge_choose_rb));
        click(recharge, R.id.recharge_btn);
        // A payment that fails shows "支付失败" (payment failed), keeps the recharge screen open and
        // does not set Global.Tag to "back".
        assertEquals("支付失败", lastToast());
        assertFalse(recharge.isFinishing());
        assertFalse("back".equals(Global.Tag));
    }

    @Test
    public void inviteFriendsAndShare() {
        // Clearing Global.share means the wait below passes only once the invite screen has loaded
        // its own data, not data left by an earlier test.
        Global.share = null;
        MainActivity main = mineLogin();
        ListView third = (ListView) main.findViewById(R.id.mine_third_lv);
        tapRow(third, 0);
        ShareFriendsActivity invite = next(main, ShareFriendsActivity.class);
        waitFor("invite info", () -> Global.share != null);
        // The invite screen shows 0 invited people and a reward of 5.00.
        assertEquals("0", text(invite, R.id.share_people_tv));
        assertEquals("5.00", text(invite, R.id.tv_song_money));
        click(invite, R.id.share_friends_btn);
        ShareActivity share = next(invite, ShareActivity.class);
        GridView platforms = (GridView) share.findViewById(R.id.share_gv);
        tapRow(platforms, 0);
        // The first platform's tap sends a WeChat request, and the test reads it back from
        // WXAPIFactory.lastRequest.
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
        assertEquals(2, platforms.getAdapter().getCount());
        assertEquals("邀请好友下单得红包", sent.message.title);
        assertTrue(sent.message.mediaObject.webpageUrl.endsWith("?pmid=1"));
        // After sending, the share screen finishes itself.
        assertTrue(share.isFinishing());
    }
}
