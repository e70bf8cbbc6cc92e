/*
 * Drives the app's account journeys through its screens with Robolectric: sign-in by password, SMS
 * code and WeChat, sign-up, password reset and change, changes of mobile, nickname, avatar and
 * WeChat binding, and logging out. Results are checked against the screens, Global state, the
 * stored account and the server's records. Each test starts from the launched MainActivity on its
 * mine tab and goes through the helper chain start, openLogin, passwordLogin and personal. back
 * pauses and resumes the kept main controller, as a return to that screen would. The main and
 * profile fields hold controllers across a test's steps, and reset clears static session state
 * before each test.
 */
package com.norvatro.waimai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norvatro.waimai.activity.ChangeMobileActivity;
import com.norvatro.waimai.activity.ChangePassWordActivity;
import com.norvatro.waimai.activity.ForgetActivity;
import com.norvatro.waimai.activity.LoginActivity;
import com.norvatro.waimai.activity.MainActivity;
import com.norvatro.waimai.activity.NickNameActivity;
import com.norvatro.waimai.activity.PassWordActivity;
import com.norvatro.waimai.activity.PersonalActivity;
import com.norvatro.waimai.activity.RegisterActivity;
import com.norvatro.waimai.activity.SMSActivity;
import com.norvatro.waimai.activity.SetActivity;
import com.norvatro.waimai.activity.WxBindActivity;
import com.norvatro.waimai.dialog.VerifyCodeDialog;
import com.norvatro.waimai.fragment.AccountFragment;
import com.norvatro.waimai.fragment.MobileFragment;
import com.norvatro.waimai.fragment.NewMobileFragment;
import com.norvatro.waimai.fragment.OldMobileFragment;
import com.norvatro.waimai.model.AccountInfo;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from the app's start on the stand-in server. */
public class AccountJobsTest extends AppTest {
    /**
     * This is the mobile of an account that exists before any test. Tests sign in as it with
     * password 123456 unless the test itself changes that password.
     */
    private static final String ME = "13800000000";
    /**
     * Kept so back() and the login flows can resume the same MainActivity instance or send it new
     * intents.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set by personal(), so the WeChat binding test can pause and resume the profile to refresh
     * its bind label.
     */
    private ActivityController<PersonalActivity> profile;

    @Before
    public void reset() {
        // Api and Global hold static session fields that outlive a test in the same JVM. Clearing
        // them means each test starts with no token, no mobile or code, and empty tag values.
        Api.TOKEN = null;
        Global.Tag = "";
        Global.WX_TAG = "";
        Global.wx_type = "";
        Global.mobile = null;
        Global.verifyCode = null;
    }

    @Test
    public void loginWithPasswordRejectsEmptyAndWrongThenShowsSummary() {
        LoginActivity login = openLogin();
        View page = fragment(login, AccountFragment.class).getView();
        set(page, R.id.login_mobile, ME);
        // Only the mobile is filled, so sign-in is expected to stop at the empty-password toast.
        tap(page.findViewById(R.id.login_sign_in));
        assertEquals(app.getString(R.string.密码为空), lastToast());
        set(page, R.id.login_verify_code, "654321");
        // On the password page the password goes into the box with id login_verify_code, the same
        // box passwordLogin fills.
        tap(page.findViewById(R.id.login_sign_in));
        waitFor("wrong password refused", () -> "账号或密码错误".equals(lastToast()));
        // A refused password leaves no token and keeps the login screen open.
        assertTrue(Api.TOKEN == null && !login.isFinishing());

        // The same login screen is reused, now with the correct password.
        passwordLogin(login, ME, "123456");
        MainActivity m = main.get();
        waitFor("mine refreshed", () -> "测试用户".equals(text(m, R.id.mine_login)));
        // The purse, point and hongbao values shown on the mine tab come from the existing
        // account. The coupon count is checked on the stored account instead.
        assertEquals("100.00", text(m, R.id.mine_purse_tv));
        assertEquals("500", text(m, R.id.mine_point_tv));
        assertEquals("2", text(m, R.id.mine_hongbao_tv));
        assertEquals("0", AccountInfo.getInstance().loadAccount().coupon_count);
    }

    @Test
    public void loginWithSmsCodeAsksForCaptchaFromTheFourthTap() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.login_mobile);                 // the 手机号登录 tab
        View page = fragment(login, MobileFragment.class).getView();
        String mobile = "13900000001";
        set(page, R.id.login_mobile, mobile);
        // Clears earlier toasts so the count below covers only these three requests.
        ShadowToast.reset();
        // The first three code requests for a number each end in a toast and open no image-code
        // dialog. The fourth tap is expected to open VerifyCodeDialog.
        for (int i = 0; i < 3; i++) {
            tap(page.findViewById(R.id.login_verify));
        }
        waitFor("three codes sent", () -> ShadowToast.shownToastCount() == 3);
        ShadowToast.reset();
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof VerifyCodeDialog));
        tap(page.findViewById(R.id.login_verify));
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha instanceof VerifyCodeDialog && captcha.isShowing());
        tap(captcha.findViewById(R.id.sure_tv));         // no image asked for yet: an empty box is refused
        waitFor("empty captcha refused", () -> "图形验证码错误".equals(lastToast()));
        assertTrue(captcha.isShowing());
        ((EditText) captcha.findViewById(R.id.verify_code_et)).setText(readCaptcha());
        tap(captcha.findViewById(R.id.sure_tv));
        waitFor("captcha accepted", () -> !captcha.isShowing());
        set(page, R.id.login_verify_code, sms(mobile));
        // sms() above waited for the code-sent toast that follows the accepted captcha, and only
        // then returned the code held for this number.
        tap(page.findViewById(R.id.login_sign_in));
        // Success is judged by the stored account's mobile matching the new number, not by the
        // login screen closing.
        waitFor("logged in", () -> mobile.equals(AccountInfo.getInstance().loadAccount().mobile));
        main.newIntent(shadowOf(login).getNextStartedActivity());   // the single MainActivity comes back
        back();
        // The mine tab masks the number, keeping its first three and last four digits, so
        // 13900000001 shows as 139****0001.
        waitFor("mine shows the new user", () -> "139****0001".equals(text(main.get(), R.id.mine_login)));
    }

    @Test
    public void loginWithWechatBindsAMobileFirstTime() {
        LoginActivity login = openLogin();
        tap(fragment(login, AccountFragment.class).getView().findViewById(R.id.login_wechat));
        // The WeChat button must have sent an auth request before the test answers it.
        assertNotNull(WXAPIFactory.lastRequest);
        WXEntryActivity entry = wechatAnswers("c1");
        // A first-time code leads from the entry screen to WxBindActivity, and by then the login
        // screen underneath is closing.
        WxBindActivity bind = waitForNext(entry, WxBindActivity.class);
        assertTrue(login.isFinishing());
        type(bind, R.id.login_mobile, ME);
        click(bind, R.id.login_verify);
        type(bind, R.id.login_verify_code, sms(ME));
        click(bind, R.id.login_sign_in);
        waitFor("bound", bind::isFinishing);
        assertEquals("1", Global.wx_type);
        back();
        waitFor("logged in as the bound user", () -> ME.equals(AccountInfo.getInstance().loadAccount().mobile));
        // The auth code c1 comes back on the stored account as openid o_c1.
        assertEquals("o_c1", AccountInfo.getInstance().loadAccount().wx_openid);
    }

    @Test
    public void registerThenLogInWithTheNewPassword() {
        LoginActivity login = openLogin();
        // The title's tip text opens the sign-up screen.
        click(login, R.id.title_text_tip);
        RegisterActivity reg = next(login, RegisterActivity.class);
        String mobile = "13700000002";
        type(reg, R.id.register_mobile, mobile);
        click(reg, R.id.login_verify);
        type(reg, R.id.register_verify_code, sms(mobile));
        type(reg, R.id.register_passwd, "abc123");
        type(reg, R.id.register_next_passwd, "abc123");
        click(reg, R.id.register_apply);
        // Applying with every field filled but the agreement box unticked must be refused with
        // this toast.
        assertEquals(app.getString(R.string.请先阅读用户协议), lastToast());
        click(reg, R.id.register_checkbox);
        click(reg, R.id.register_apply);
        waitFor("registered", reg::isFinishing);
        assertEquals(app.getString(R.string.注册成功), lastToast());
        // The login screen opened at the start is still there beneath sign-up and takes the new
        // password.
        passwordLogin(login, mobile, "abc123");
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity login = openLogin();
        tap(fragment(login, AccountFragment.class).getView().findViewById(R.id.login_forget_password));
        ForgetActivity forget = next(login, ForgetActivity.class);
        type(forget, R.id.forget_mobile, ME);
        click(forget, R.id.forget_verify);
        type(forget, R.id.forget_verify_code, sms(ME));
        type(forget, R.id.forget_new_passwd, "newpw1");
        type(forget, R.id.forget_next_passwd, "newpw1");
        // The reset screen's apply button shares the id register_apply with the sign-up screen.
        click(forget, R.id.register_apply);
        waitFor("reset", forget::isFinishing);
        passwordLogin(login, ME, "newpw1");
    }

    @Test
    public void changePasswordWithTheOldOneLogsOut() {
        PersonalActivity personal = personal();
        click(personal, R.id.personal_passwd_rl);
        ChangePassWordActivity change = next(personal, ChangePassWordActivity.class);
        // The change screen offers two ways: the old password here, and an SMS code in the next
        // test.
        click(change, R.id.change_password_ll);
        PassWordActivity pw = next(change, PassWordActivity.class);
        type(pw, R.id.change_old_passwd_et, "123456");
        type(pw, R.id.change_new_passwd_et, "pw2pw2");
        click(pw, R.id.change_sure_tv);
        waitFor("changed", pw::isFinishing);
        // Changing the password signs the user out, with no token and no stored account left. A
        // fresh login screen is then started from the password screen.
        assertTrue(Api.TOKEN == null && !AccountInfo.getInstance().isExist());
        passwordLogin(next(pw, LoginActivity.class), ME, "pw2pw2");
    }

    @Test
    public void changePasswordWithSmsCode() {
        PersonalActivity personal = personal();
        click(personal, R.id.personal_passwd_rl);
        ChangePassWordActivity change = next(personal, ChangePassWordActivity.class);
        click(change, R.id.change_sms_ll);
        SMSActivity sms = next(change, SMSActivity.class);
        click(sms, R.id.sms_verify_btn);
        // The box named sms_mobile_et takes the code and sms_verifycode_et takes the new password.
        // The hint checks confirm which box is which.
        EditText codeBox = (EditText) sms.findViewById(R.id.sms_mobile_et);
        EditText passBox = (EditText) sms.findViewById(R.id.sms_verifycode_et);
        assertEquals("验证码", codeBox.getHint().toString());
        assertEquals("新密码", passBox.getHint().toString());
        codeBox.setText(sms(ME));
        passBox.setText("smspw1");
        click(sms, R.id.sms_sure_tv);
        waitFor("changed", sms::isFinishing);
        passwordLogin(next(sms, LoginActivity.class), ME, "smspw1");
    }

    @Test
    public void changeBoundMobile() {
        PersonalActivity personal = personal();
        click(personal, R.id.personal_phone_rl);
        ChangeMobileActivity first = next(personal, ChangeMobileActivity.class);
        View old = fragment(first, OldMobileFragment.class).getView();
        set(old, R.id.mobile_et, ME);
        tap(old.findViewById(R.id.mobile_verify_btn));
        set(old, R.id.mobile_verifycode_et, sms(ME));
        tap(old.findViewById(R.id.mobile_sure_tv));
        // Confirming the old number finishes the first screen at once, before any wait. It starts
        // a second ChangeMobileActivity that shows NewMobileFragment.
        assertTrue(first.isFinishing());
        ChangeMobileActivity second = next(first, ChangeMobileActivity.class);
        View fresh = fragment(second, NewMobileFragment.class).getView();
        String mobile = "13600000003";
        set(fresh, R.id.mobile_et, mobile);
        tap(fresh.findViewById(R.id.mobile_verify_btn));
        String code = sms(mobile);
        set(fresh, R.id.mobile_verifycode_et, code + "0");   // a wrong code first, then the right one
        tap(fresh.findViewById(R.id.mobile_sure_tv));
        waitFor("wrong code refused", () -> "验证码错误".equals(lastToast()));
        set(fresh, R.id.mobile_verifycode_et, code);
        tap(fresh.findViewById(R.id.mobile_sure_tv));
        waitFor("changed", second::isFinishing);
        back();
        // The new number is read from the stored account only after back() has refreshed the main
        // screen.
        waitFor("mine refreshed", () -> mobile.equals(AccountInfo.getInstance().loadAccount().mobile));
    }

    @Test
    public void changeNickname() {
        PersonalActivity personal = personal();
        click(personal, R.id.personal_nickname_rl);
        NickNameActivity nick = next(personal, NickNameActivity.class);
        type(nick, R.id.nickname_name_et, "新昵称");
        click(nick, R.id.nickname_sure_tv);
        waitFor("saved", nick::isFinishing);
        back();
        // The mine tab's name line shows the new nickname once the user is back on the main
        // screen.
        waitFor("mine shows it", () -> "新昵称".equals(text(main.get(), R.id.mine_login)));
    }

    @Test
    public void changeAvatarFromTheAlbumThenTheCamera() throws Exception {
        PersonalActivity personal = personal();
        click(personal, R.id.personal_head_rl);
        // The avatar row opens an action sheet. Row 1 starts the album pick, and row 0 starts the
        // camera.
        ListView sheet = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_lv);
        tapRow(sheet, 1);
        Intent pick = shadowOf(personal).getNextStartedActivityForResult().intent;
        // The album answer carries face.png from the app's cache directory.
        pickPhotos(personal, pick, new File(app.getCacheDir(), "face.png"));
        waitFor("uploaded", personal::isFinishing);
        back();
        waitFor("new face", () -> AccountInfo.getInstance().loadAccount().face.startsWith("face/1_"));

        // the camera's photo (its "data" thumbnail) is the face the server keeps
        click(main.get(), R.id.mine_headimg);
        // A fresh PersonalActivity is opened from the mine avatar, because the first one finished
        // after its upload.
        PersonalActivity again = next(main.get(), PersonalActivity.class);
        click(again, R.id.personal_head_rl);
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_lv), 0);
        Intent camera = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the device's storage
        new File(Api.FILE_PATH, "report.png").delete();   // no earlier shot lies there
        Bitmap shot = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        // The camera answers with a 3 by 3 bitmap in the data extra, the thumbnail form of an
        // ACTION_IMAGE_CAPTURE result.
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        waitFor("photo uploaded", again::isFinishing);
        // The expected bytes are that bitmap compressed to PNG at quality 100. The file the server
        // keeps must match them byte for byte.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The user's face path is taken from the server's record and fetched from the file base
        // URL.
        try (InputStream kept = new URL(Api.BASE_FILE_URL + server.user(ME).get("face").getAsString()).openStream()) {
            assertArrayEquals(png.toByteArray(), kept.readAllBytes());
        }
    }

    @Test
    public void bindAndUnbindWechatOnTheProfile() {
        PersonalActivity personal = personal();
        // The profile starts with WeChat shown as not bound.
        assertEquals(app.getString(R.string.未绑定), text(personal, R.id.personal_bind_tv));
        click(personal, R.id.personal_bind_rl);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        // Confirming the dialog sets Global.WX_TAG before the WeChat answer arrives.
        assertEquals("Bind", Global.WX_TAG);
        WxBindActivity bind = waitForNext(wechatAnswers("c2"), WxBindActivity.class);
        type(bind, R.id.login_mobile, ME);
        click(bind, R.id.login_verify);
        type(bind, R.id.login_verify_code, sms(ME));
        click(bind, R.id.login_sign_in);
        waitFor("bound", bind::isFinishing);
        // Pausing and resuming the profile makes it show the bound label.
        profile.pause().resume();
        assertEquals(app.getString(R.string.已绑定), text(personal, R.id.personal_bind_tv));

        // Once bound, the same row unbinds after its confirm dialog.
        click(personal, R.id.personal_bind_rl);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        waitFor("unbound", () -> app.getString(R.string.未绑定).equals(text(personal, R.id.personal_bind_tv)));
        back();
        // An empty wx_openid on the stored account shows the unbind reached the server.
        waitFor("server forgot the openid", () -> "".equals(AccountInfo.getInstance().loadAccount().wx_openid));
    }

    @Test
    public void logOutFromSettings() {
        passwordLogin(openLogin(), ME, "123456");
        click(main.get(), R.id.mine_set);
        SetActivity set = next(main.get(), SetActivity.class);
        click(set, R.id.set_exit_tv);
        // Logging out leaves Global.Tag as exitLogin and starts an activity, whose intent is
        // handed to the kept MainActivity.
        assertEquals("exitLogin", Global.Tag);
        main.newIntent(shadowOf(set).getNextStartedActivity());
        back();
        // After logout the mine tab falls back to the sign-in prompt and a purse of 0.
        assertEquals(app.getString(R.string.请登录), text(main.get(), R.id.mine_login));
        assertEquals("0", text(main.get(), R.id.mine_purse_tv));
        assertTrue(Api.TOKEN == null && !AccountInfo.getInstance().isExist());
    }

    // ---- the user's steps

    /** MainActivity from the launch intent, on the mine tab. */
    private MainActivity start() {
        // The controller is kept in main so back() and newIntent act on this same activity.
        main = launched();
        click(main.get(), R.id.mine);
        return main.get();
    }

    /** The user comes back to the main screen. */
    private void back() {
        // Pausing and resuming runs the main screen's resume path, and idle() then runs the work
        // it posted.
        main.pause().resume();
        idle();
    }

    private LoginActivity openLogin() {
        MainActivity m = start();
        click(m, R.id.mine_login);
        return next(m, LoginActivity.class);
    }

    private void passwordLogin(LoginActivity login, String mobile, String password) {
        View page = fragment(login, AccountFragment.class).getView();
        set(page, R.id.login_mobile, mobile);
        set(page, R.id.login_verify_code, password);
        tap(page.findViewById(R.id.login_sign_in));
        // Success is judged first by the login screen finishing, then by the mine line leaving the
        // sign-in prompt.
        waitFor("logged in", login::isFinishing);
        back();
        waitFor("mine refreshed", () -> !app.getString(R.string.请登录).equals(text(main.get(), R.id.mine_login)));
    }

    /** Logged in as the seeded user, on the profile screen (mine → avatar). */
    private PersonalActivity personal() {
        passwordLogin(openLogin(), ME, "123456");
        click(main.get(), R.id.mine_headimg);
        profile = nextController(main.get(), PersonalActivity.class);
        return profile.get();
    }

    /** WeChat answers the sign-in request with the given code. */
    private WXEntryActivity wechatAnswers(String code) {
        Intent answer = new Intent(app, WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0).putExtra(WXAPIFactory.EXTRA_AUTH_CODE, code);
        // setup() takes the entry activity through create, start and resume, so it has handled the
        // answer before it is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    private <T extends Activity> T waitForNext(Activity from, Class<T> type) {
        // Waiting for the screen to finish first makes its next started activity the one it opened
        // on the way out.
        waitFor(type.getSimpleName(), from::isFinishing);
        return next(from, type);
    }

    private static void set(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** The SMS code the phone receives, once the app has said it was sent. */
    private String sms(String mobile) {
        // Waiting for the code-sent toast ensures a code has been issued. Clearing toasts
        // afterwards keeps this toast from satisfying a later check.
        waitFor("sms to " + mobile, () -> app.getString(R.string.获取验证码成功).equals(lastToast()));
        ShadowToast.reset();
        return server.sms(mobile);
    }

    /** The user reads the image code: the same image the dialog loads. */
    private String readCaptcha() throws Exception {
        // Opening the input stream sends the request. The body is closed unread because only the
        // X-Verify-Code header is needed.
        HttpURLConnection c = (HttpURLConnection) new URL(Api.BASE_URL + "?API=magic/verify").openConnection();
        c.getInputStream().close();
        return c.getHeaderField("X-Verify-Code");
    }
}
