/*
 * Change-password screen that requests an SMS code for the stored account's mobile number and then
 * submits a code and a new password. initView builds a 60-second countdown on the verify button
 * and loads the mobile number from AccountInfo. onClick dispatches by view id: the verify button
 * validates the number, starts the countdown and calls sendSMS, and the confirm label reads the
 * two inputs into fields that requestPassWord then packs into a JSON body. When the password
 * change succeeds, the local account and Api.TOKEN are cleared and LoginActivity replaces this
 * screen, so the user must sign in again.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.AccountInfo;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.TimeDownCount;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSActivity extends BaseActivity {
    /**
     * Loaded once in initView from the saved account, not from the input field, and read by
     * sendVerifyCode.
     */
    String mobile;
    String password;
    /**
     * verifyCode and password are filled in on submit, and requestPassWord reads them when it
     * builds the request body.
     */
    String verifyCode;
    /**
     * Set from the send-SMS response.
     */
    String code;
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;

    @BindView(R.id.sms_mobile_et)
    EditText mMobileEt;
    @BindView(R.id.sms_clear_iv)
    ImageView mClearIv;
    @BindView(R.id.sms_verify_btn)
    Button mVerifyBtn;
    @BindView(R.id.sms_verifycode_et)
    EditText mVerifycodeEt;
    @BindView(R.id.sms_sure_tv)
    TextView mSureTv;
    @BindView(R.id.sms_tips_tv)
    TextView mTipTv;
    /**
     * Built in initView and started only after the mobile-number checks pass.
     */
    private TimeDownCount time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.修改密码);
        // 60 * 1000 = 60000 ms total with a 1000 ms step, giving 60 ticks that are tied to
        // mVerifyBtn.
        time = new TimeDownCount(60 * 1000, 1000, mVerifyBtn, this);
        mobile = AccountInfo.getInstance().loadAccount().mobile;
    }

    @OnClick({R.id.title_back, R.id.sms_clear_iv, R.id.sms_sure_tv, R.id.sms_verify_btn})
    public void onClick(View view) {
        Intent intent = new Intent();
        // Only the four ids listed in @OnClick reach this switch, so the default branch does
        // nothing.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.sms_clear_iv:
                mMobileEt.setText("");
                break;
            case R.id.sms_verify_btn:
                sendVerifyCode();
                break;
            case R.id.sms_sure_tv:
                verifyCode = mMobileEt.getText().toString();
                password = mVerifycodeEt.getText().toString();

                // Each empty input shows its own toast and returns before any network call, so the
                // request is sent only when both are non-empty.
                if (Utils.isEmpty(verifyCode)) {
                    Toast.makeText(this, R.string.验证码为空, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (Utils.isEmpty(password)) {
                    Toast.makeText(this, R.string.新密码为空, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Relative API path handed to HttpRequestUtil along with the JSON body.
                requestPassWord("member/passwd");
                break;
            default:
                break;
        }
    }


    private void requestPassWord(String api) {

        // The body has the form {"sms_code": ..., "new_passwd": ...}; a JSONException is only
        // printed, and whatever was added so far is still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("sms_code", verifyCode);
            obj.put("new_passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse jhResponse) {
                try {
                    // Clearing the stored account and the in-memory token means later requests
                    // carry no session until the user logs in again.
                    AccountInfo.getInstance().clearAccount(); //清除本地账户信息和Token
                    Api.TOKEN = null;
                    //跳转登录页
                    ToastUtil.show(SMSActivity.this, getString(R.string.修改密码成功));
                    // Global.Tag is set before LoginActivity starts, so that screen can read it on
                    // creation.
                    Global.Tag = "isLogin";
                    Intent intent = new Intent(SMSActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Finishing here removes this screen, so pressing back from login does not
                    // return to the password form.
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG)
                            .show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String s) {

            }
        });
    }

    private void sendVerifyCode() {
        Random random = new Random();
        // The empty check runs before the format check, so an empty number gets its own message
        // rather than the 11-digit one.
        if (mobile.equals("")) {
            Toast.makeText(SMSActivity.this, R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(SMSActivity.this, getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else {
            // The countdown starts before the request goes out, whatever the request's outcome
            // turns out to be.
            time.start();
            sendSMS("magic/sendsms", mobile);
        }
    }


    /**
     * The mobile parameter shadows the field of the same name; the caller passes the field in.
     */
    private void sendSMS(String api, String mobile) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse jhResponse) {
                try {
                    // If the response has no data object, the dereference throws and the catch
                    // below shows the generic error toast.
                    code = jhResponse.data.code;
                    Toast.makeText(SMSActivity.this, R.string.获取验证码成功, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG)
                            .show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String s) {

            }
        });
    }
}
