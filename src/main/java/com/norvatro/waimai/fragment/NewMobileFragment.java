/*
 * Collects a new mobile number with its SMS code and asks the server to move the account to it.
 * The clear icon follows the input's content through afterTextChanged. The verify button uses the
 * same send-code flow as the login screen, with a 60-second countdown and a dialog after three
 * taps. Confirming posts to member/updatemobile, pairing the old number and code kept in
 * Global.mobile and Global.verifyCode with the new ones from this screen. On success it sets
 * Global.Tag to "isLogin" and finishes the host activity.
 */
package com.norvatro.waimai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.dialog.VerifyCodeDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.TimeDownCount;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMobileFragment extends Fragment implements TextWatcher{
    String code; // 验证码
    String mobile; // 手机号
    String verifyCode; // 验证码
    int count; // 验证次数
    /**
     * Built in initView with a 60000 ms span and a 1000 ms tick on mVerifyBtn, giving 60
     * one-second steps.
     */
    private TimeDownCount time;

    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.mobile_clear_iv)
    ImageView mClearIv;
    @BindView(R.id.mobile_verify_btn)
    Button mVerifyBtn;
    @BindView(R.id.mobile_verifycode_et)
    EditText mVerifycodeEt;
    @BindView(R.id.mobile_sure_tv)
    TextView mSureTv;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate(R.layout.fragment_change_mobile, null);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView( View view ) {
        // The hint and the confirm label are set in code after inflation, so they override any
        // text given in the layout.
        mMobileEt.setHint(R.string.新手机号);
        mSureTv.setText(R.string.绑定);
        time = new TimeDownCount(60000L, 1000L, mVerifyBtn, getActivity());
        // Registered after binding, so every edit to the number updates the clear icon's
        // visibility.
        mMobileEt.addTextChangedListener(this);
    }

    @OnClick({R.id.mobile_clear_iv, R.id.mobile_verify_btn, R.id.mobile_sure_tv})
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.mobile_clear_iv: // 清空输入框
                // Clearing the text also fires afterTextChanged, which hides the icon as well;
                // both steps end with the icon GONE.
                mMobileEt.setText("");
                mClearIv.setVisibility(View.GONE);
                break;
            case R.id.mobile_verify_btn: // 验证码
                count++;
                // Example: taps 1 to 3 send directly; on tap 4 count is 4, so the dialog opens and
                // count resets to 0 only after its callback sends.
                if (count > 3) {
                    VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(getActivity(), mobile, R.style.DialogTheme, new VerifyCodeDialog.OnSelecteTypeDialogListener() {
                        @Override
                        public void selecteType() {
                            sendVerifyCode();
                            count = 0;
                        }//  回调函数，直接写在构造函数中即可，不用另外写一个函数去添加监听，传入的这个listenrer一个实例对象
                    });
                    verifyCodeDialog.show();
                }
                else {
                    sendVerifyCode();
                }
                break;
            case R.id.mobile_sure_tv:
                // Not trimmed here, so the new number is sent as typed, while sendVerifyCode trims
                // the copy it validates.
                mobile = mMobileEt.getText().toString();
                verifyCode = mVerifycodeEt.getText().toString();
                if (mobile.equals("")) {
                    Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
                }
                else if (verifyCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.验证码为空, Toast.LENGTH_SHORT).show();
                }
                else {
                    requestChange("member/updatemobile");
                }
                break;
        }
    }

    // *******************************************************输入框监听*************************************************************** \\
    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {

    }

    @Override
    public void afterTextChanged( Editable s ) {
        // Whitespace-only text counts as empty, so typing only spaces keeps the icon hidden.
        if (s.toString().trim().equals("")) {
            mClearIv.setVisibility(View.GONE);
        }
        else {
            mClearIv.setVisibility(View.VISIBLE);
        }
    }

    // *********************************************************请求验证码******************************************************* \\
    /**
     * 请求通过验证码
     */
    private void sendVerifyCode() {
        // Trimming keeps surrounding spaces from failing the emptiness and format checks that
        // follow.
        mobile = mMobileEt.getText().toString().trim();
        new Random();

        // 健壮性判断
        if (mobile.equals("")) { // 手机号为空判断
            Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
        }
        else if (!Utils.isMobileNumber(mobile)) { // 手机号是否合法判断
            Toast.makeText(getActivity(), getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        }
        else {
            // The countdown starts before the SMS reply arrives and runs whatever the result.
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
                    // On failure the empty onFailure leaves code unchanged and shows nothing.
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
    // ************************************************************请求修改手机号******************************************************* \\

    // 请求网络
    private void requestChange( String api ) {
        JSONObject obj = new JSONObject();
        try {
            // The old number and old code come from Global, not from this screen; with Android's
            // JSONObject, putting a null value leaves that key out of the body.
            obj.put("old_mobile", Global.mobile);
            obj.put("sms_code", Global.verifyCode);
            obj.put("new_mobile", mobile);
            obj.put("new_sms_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess( JHResponse response ) {
                try {
                    // Success shows the server's own message text instead of a fixed string.
                    ToastUtil.show(getActivity(), response.message);
                    // "isLogin" is one of the values MobileFragment checks after a later login to
                    // decide whether to open MainActivity.
                    Global.Tag = "isLogin";
                    getActivity().finish();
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


}
