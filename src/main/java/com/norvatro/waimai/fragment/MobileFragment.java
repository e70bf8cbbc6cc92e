/*
 * Lets a user sign in with a mobile number and an SMS code, or start WeChat authorization. Clicks
 * reach onClick through the bound views. Requesting a code checks the number, starts a 60-second
 * countdown on the verify button and posts to magic/sendsms. Signing in posts the number, the code
 * and the registration id to passport/login. A successful login stores the returned token in
 * Api.TOKEN and only then calls member/info, whose reply is merged into the saved AccountInfo
 * before Global.Tag decides whether to open MainActivity or close the host LoginActivity.
 */
package com.norvatro.waimai.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.LoginActivity;
import com.norvatro.waimai.activity.MainActivity;
import com.norvatro.waimai.dialog.VerifyCodeDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.AccountInfo;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Data;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ProgressDialogUtil;
import com.norvatro.waimai.util.TimeDownCount;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileFragment extends Fragment implements View.OnClickListener {

    /**
     * Built in initView with a 60000 ms span and a 1000 ms tick, which gives 60 one-second steps
     * shown on mVerifyCodeBtn.
     */
    private TimeDownCount time;

    /**
     * Set in initView each time the view is built, so it refers to the fragment whose view was
     * created most recently; nothing here clears it.
     */
    public static MobileFragment instance = null;

    @BindView(R.id.login_mobile)
    EditText mMobileEt;// 手机号输入框
    @BindView(R.id.login_verify)
    Button mVerifyCodeBtn;// 验证码提示按钮
    @BindView(R.id.login_verify_code)
    EditText mVerifyCodeEt;// 验证码输入框
    @BindView(R.id.login_sign_in)
    TextView mSignInTv;// 登录按钮
    @BindView(R.id.login_wechat)
    LinearLayout mWechatLl;// 微信登录按钮

    private SharedPreferences sharedPreferences;
    /**
     * Read from the SettingData preferences, with "0" when nothing was stored, and sent as
     * register_id on login.
     */
    String registrationID;

    private IWXAPI msgApi; // 微信对象

    /**
     * Set from data.code in a successful sendsms reply.
     */
    String code; // 验证码
    String mobile; // 手机号
    String verifyCode; // 验证码
    /**
     * Counts verify-button taps. Taps one to three send at once; later taps open VerifyCodeDialog,
     * and the count returns to 0 only when that dialog's callback sends.
     */
    int count; // 验证次数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params that the container would supply are not
        // applied to the root view.
        View view = inflater.inflate(R.layout.fragment_mobile, null);
        // Binding must come before initView, which hands mVerifyCodeBtn to the countdown.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }


    private void initView(View view) {
        instance = this;
        // Used only by the WeChat branch of onClick to send the authorization request.
        msgApi = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID"); // 微信登陆
        // 验证码倒计时
        time = new TimeDownCount(60000L, 1000L, mVerifyCodeBtn, getActivity());
        // 读取 registrationID
        sharedPreferences = getActivity().getSharedPreferences("SettingData", getActivity().MODE_PRIVATE);
        registrationID = sharedPreferences.getString("registrationID", "0");
    }

    // 响应控件
    @Override
    @OnClick({R.id.login_sign_in, R.id.login_verify, R.id.login_wechat})
    public void onClick( View view ) {
        // The same method serves the bound click listeners and the View.OnClickListener interface,
        // and it dispatches by view id.
        switch (view.getId()) {
            case R.id.login_verify: // 验证码
                count++;
                Log.e("++++++++++", "count=" + count);
                // Example: taps 1, 2 and 3 each call sendVerifyCode directly; on tap 4 count is 4,
                // so the dialog opens and sending waits for selecteType.
                if (count > 3) {
                    // The dialog receives the field mobile, which holds the number last captured
                    // by sendVerifyCode or by sign-in, not the current text of the input.
                    VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(getActivity(), mobile, R.style.DialogTheme, new VerifyCodeDialog.OnSelecteTypeDialogListener() {
                        @Override
                        public void selecteType() {
                            sendVerifyCode();
                            count = 0;
                        }//  回调函数，直接写在构造函数中即可，不用另外写一个函数去添加监听，传入的这个listenrer一个实例对象
                    });
                    verifyCodeDialog.show();
                } else {
                    sendVerifyCode();
                }
                break;
            case R.id.login_sign_in: // 登录
                // Unlike sendVerifyCode, this does not trim, so the number is sent exactly as
                // typed.
                mobile = mMobileEt.getText().toString();
                verifyCode = mVerifyCodeEt.getText().toString();
                if (mobile.equals("")) {
                    Toast.makeText(getActivity(), R.string.账户为空, Toast.LENGTH_SHORT).show();
                } else if (verifyCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.验证码为空, Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when both fields are non-empty; the number's format is not
                    // checked on this path.
                    requestAccount("passport/login");
                }
                break;
            case R.id.login_wechat: // 微信登录
                // The progress dialog opened here is not closed in this method; dismess is the
                // method in this class that closes it, together with the activity.
                ProgressDialogUtil.showProgressDialog(getActivity());
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                Global.WX_TAG = "Login";
                msgApi.sendReq(req);
                break;
        }
    }

    // ******************************手机登录*********************************** \\

    // 请求网络
    private void requestAccount( String api ) {
        // A JSONException from put is only printed, and the body is then sent with whatever keys
        // were added before the failure.
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("sms_code", verifyCode);
            obj.put("register_id", registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // The dialog stays up until a callback runs; onSuccess closes it before the follow-up
        // member/info request starts.
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess( JHResponse response ) {
                try {
                    ProgressDialogUtil.dismiss();
                    // 保存token后再请求账号信息
                    Api.TOKEN = response.data.token;
                    requestUserInfo("member/info");

                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure( int errorCode, String msg ) {
                // On failure the progress dialog closes and no message is shown.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * 请求通过验证码
     */
    private void sendVerifyCode() {
        // Trimming means surrounding spaces do not fail the emptiness or format checks that
        // follow.
        mobile = mMobileEt.getText().toString().trim();
        new Random();

        // 健壮性判断
        if (mobile.equals("")) { // 手机号为空判断
            Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) { // 手机号是否合法判断
            Toast.makeText(getActivity(), getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else {
            // The countdown starts before the reply arrives, so it runs whatever the request's
            // outcome.
            time.start();
            sendSMS("magic/sendsms", mobile); // 请求网络
        }
    }

    // 请求网络
    private void sendSMS( String api, String mobile ) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess( JHResponse response ) {
                try {
                    // A failed request goes to the empty onFailure, which leaves code unchanged
                    // and shows nothing.
                    code = response.data.code;
                    ToastUtil.show(getActivity(), R.string.获取验证码成功);
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure( int errorCode, String msg ) {

            }
        });
    }

    // ******************************账号信息*********************************** \\

    private void requestUserInfo( String api ) {
        Log.e("++++++++++", "UserInfo1111");
        JSONObject obj = new JSONObject();
        // The body is always the empty object "{}".
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess( JHResponse response ) {
                try {
                    // 余额存入本地存储
                    Hawk.put("mymoney", response.data.money);
                    // Both branches copy the same twelve fields. The first starts from the stored
                    // account, so fields not listed keep their saved values; the second starts
                    // from a new Data.
                    if (AccountInfo.getInstance().isExist()) {
                        Log.e("++++++++++", "UserInfo2222");
                        // 更改本地的账号信息
                        Data data1 = AccountInfo.getInstance().loadAccount();
                        data1.nickname = response.data.nickname;
                        data1.face = response.data.face;
                        data1.mobile = response.data.mobile;
                        data1.money = response.data.money;
                        data1.jifen = response.data.jifen;
                        // The token comes from Api.TOKEN, set after passport/login, not from this
                        // reply.
                        data1.token = Api.TOKEN;
                        data1.wx_openid = response.data.wx_openid;
                        data1.hongbao_count = response.data.hongbao_count;
                        data1.msg_new_count = response.data.msg_new_count;
                        data1.coupon_count = response.data.coupon_count;
                        data1.order_comment_count = response.data.order_comment_count;
                        data1.rongcloud = response.data.rongcloud;
                        AccountInfo.getInstance().saveAccount(data1);
                    } else {
                        Log.e("++++++++++", "UserInfo3333");
                        Data data1 = new Data();
                        data1.nickname = response.data.nickname;
                        data1.face = response.data.face;
                        data1.mobile = response.data.mobile;
                        data1.money = response.data.money;
                        data1.jifen = response.data.jifen;
                        data1.token = Api.TOKEN;
                        data1.wx_openid = response.data.wx_openid;
                        data1.hongbao_count = response.data.hongbao_count;
                        data1.msg_new_count = response.data.msg_new_count;
                        data1.coupon_count = response.data.coupon_count;
                        data1.order_comment_count = response.data.order_comment_count;
                        data1.rongcloud = response.data.rongcloud;
                        AccountInfo.getInstance().saveAccount(data1);
                    }
                    // 根据不同来源判断，退出或者进入主页面
                    if (Global.Tag.equals("isLogin") || Global.Tag.equals("Order")) {

                        final Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);

                    } else {
                        LoginActivity loginAct = (LoginActivity) getActivity();
                        loginAct.finish();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure( int errorCode, String msg ) {

            }
        });
    }

    // 取消对话框，销毁activity
    public void dismess() {
        // Closes the shared progress dialog, such as the one the WeChat branch leaves open, and
        // then finishes the host activity.
        ProgressDialogUtil.dismiss();
        getActivity().finish();
    }

}
