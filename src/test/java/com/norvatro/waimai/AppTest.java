package com.norvatro.waimai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.norvatro.waimai.activity.LoginActivity;
import com.norvatro.waimai.activity.MainActivity;
import com.norvatro.waimai.fragment.AccountFragment;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

/** Runs the app under Robolectric against the stand-in server, started on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Server server;
    protected Context app;
    private NetworkInfo network;

    @Before
    public void startServer() throws Exception {
        clicksOn();
        server = Server.start(0);
        app = RuntimeEnvironment.getApplication();
        Api.point("http://127.0.0.1:" + server.port() + "/");
        // the location device: one fix near the seed shops
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2745);
        fix.setLongitude(120.1560);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The program's start: the launcher activity from the manifest's launch intent. */
    protected MainActivity launch() {
        return launched().get();
    }

    /** The same start, kept under its controller so the test can pause and resume the screen. */
    protected ActivityController<MainActivity> launched() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        return main;
    }

    /** Lets the main looper run until the condition holds (server replies arrive on other threads). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the given one started last, built and resumed with that intent. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    /** The same, kept under its controller so the test can pause and resume it. */
    protected <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " started, got " + started,
                started != null && started.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> c = Robolectric.buildActivity(type, started).setup();
        idle();
        return c;
    }

    /** ButterKnife's click debounce is re-armed by a post that a finished screen's detached view never runs. */
    protected static void clicksOn() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The login screen that from opened: the seeded account 13800000000 / 123456 signs in. */
    protected void signIn(Activity from) {
        LoginActivity login = next(from, LoginActivity.class);
        View page = fragment(login, AccountFragment.class).getView();
        ((EditText) page.findViewById(R.id.login_mobile)).setText("13800000000");
        ((EditText) page.findViewById(R.id.login_verify_code)).setText("123456");
        tap(page.findViewById(R.id.login_sign_in));
        waitFor("login", () -> Api.TOKEN != null && login.isFinishing());
    }

    /** The login's path from the mine tab: log in with the seeded account, back on the mine tab showing it. */
    protected MainActivity mineLogin() {
        Api.TOKEN = null;
        Global.Tag = "";
        ActivityController<MainActivity> controller = launched();
        MainActivity main = controller.get();
        click(main, R.id.mine);
        click(main, R.id.mine_login);
        signIn(main);
        controller.pause().resume();
        waitFor("account shown", () -> text(main, R.id.mine_login).equals("测试用户"));
        return main;
    }

    /** A request through the app's own helper; its reply once it succeeds. */
    protected JHResponse call(String api, String data) {
        JHResponse[] out = new JHResponse[1];
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                out[0] = response;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                throw new AssertionError(api + ": " + msg);
            }
        });
        waitFor(api, () -> out[0] != null);
        return out[0];
    }

    /** A help-buy errand through the app's own call; paid from the balance (5.00) when asked. */
    protected String errand(boolean paid) {
        String id = call("paotui/buy", "{\"addr\":\"西湖文化广场\",\"house\":\"2号楼301\",\"contact\":\"测试用户\","
                + "\"mobile\":\"13800000000\",\"lat\":\"30.2805\",\"lng\":\"120.1625\",\"intro\":\"两瓶水\",\"paotui_amount\":\"5\"}").data.order_id;
        if (paid) {
            String trade = call("payment/order", "{\"order_id\":\"" + id + "\",\"code\":\"money\"}").data.trade_no;
            call("payment/paymoney", "{\"trade_no\":\"" + trade + "\",\"passwd\":\"123456\"}");
        }
        return id;
    }

    /** A cash-on-delivery order of two burgers at the first seed shop, through the app's own call. */
    protected String placeOrder() {
        return call("order/create", "{\"shop_id\":\"1\",\"addr_id\":\"\",\"products\":\"1001:0:2\","
                + "\"pei_time\":\"尽快送达\",\"online_pay\":\"0\",\"hongbao_id\":\"0\",\"cid\":\"0\"}").data.order_id;
    }

    /** The balance payment dialog once shown: the pay password, then its pay button. */
    protected void payWith(String password) {
        waitFor("balance dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.pay_balance_edit) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        ((TextView) pay.findViewById(R.id.pay_balance_edit)).setText(password);
        tap(pay.findViewById(R.id.pay_balance_pay));
    }

    protected Fragment fragment(FragmentActivity a, Class<? extends Fragment> type) {
        Fragment f = find(a.getSupportFragmentManager(), type);
        if (f == null) {
            throw new AssertionError(type.getSimpleName() + " not shown");
        }
        return f;
    }

    /** The fragment of that type in the manager or in its fragments' own (child) managers. */
    private Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** The pull-down of the spring view, which reloads after its one-second delay. */
    protected void pull(View spring) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {100, 130, 300, 500};
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 50, ys[Math.min(i, ys.length - 1)], 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A tap as a user makes it: only on a view that is shown. */
    protected void tap(View v) {
        assertTrue("view shown: " + v, v != null && v.isShown());
        v.performClick();
        idle();
    }

    /** The list's row at position as it stands on screen, scrolled to if it is out of sight. */
    protected View shownRow(AdapterView<?> list, int position) {
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idle();
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " shown", row != null && row.isShown());
        return row;
    }

    /** A tap on the list's row at position, as a user makes it. */
    protected void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(shownRow(list, position), position, list.getItemIdAtPosition(position));
        idle();
    }

    protected void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The album's answer to a picker request: small PNG photos written at the given files. */
    protected void pickPhotos(Activity a, Intent request, File... photos) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (File photo : photos) {
            photo.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(photo.getPath());
        }
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** The device's network switched off, or back on. */
    protected void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (off) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(off ? null : network);
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
