/*
 * Runs the phone-and-password login screen and the entry points to password recovery and WeChat
 * sign-in. onClick dispatches the three buttons; sign-in checks both fields and calls
 * requestAccount. requestAccount posts the credentials with the stored registration id, saves the
 * returned token in Api.TOKEN and then calls requestUserInfo. requestUserInfo stores the balance
 * in Hawk, merges the profile into the saved account or creates one, and finishes the host
 * activity. A progress dialog is shown while the login call runs and is dismissed in its
 * callbacks.
 */
package com.norvatro.waimai.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.ForgetActivity;
import com.norvatro.waimai.activity.LoginActivity;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.AccountInfo;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Data;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ProgressDialogUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

//登录界面
public class AccountFragment extends Fragment implements View.OnClickListener {
    /**
     * Copied from the two text fields on each sign-in click and read later by requestAccount when
     * it builds the request body.
     */
    private String account;
    private String password;
    private IWXAPI msgApi;
    private SharedPreferences sharedPreferences;
    private String registrationID;
    /**
     * Set to the most recently created fragment in initView, so the object is reachable through a
     * static field; nothing in this class clears it.
     */
    public static AccountFragment instance = null;

    @BindView(R.id.login_mobile)
    EditText mMobileEt;
    @BindView(R.id.login_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.login_sign_in)
    TextView mSignInTv;
    @BindView(R.id.login_forget_password)
    TextView mForgetTv;
    @BindView(R.id.login_wechat)
    LinearLayout mWechatLl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, null);
        // Fills the @BindView fields from the inflated view; this has to run before initView and
        // before any click reaches onClick, which read those fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        instance = this;
        msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        // registrationID falls back to "0" when the preference has never been written, so the
        // login body always carries a register_id value.
        sharedPreferences = getActivity().getSharedPreferences("SettingData", getActivity().MODE_PRIVATE);
        registrationID = sharedPreferences.getString("registrationID", "0");
    }

    @OnClick({R.id.login_sign_in, R.id.login_forget_password, R.id.login_wechat})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_sign_in:
                account = mMobileEt.getText().toString();
                password = mVerifyCodeEt.getText().toString();
                // Only an exactly empty string is rejected, so input made of spaces still goes on
                // to the login request; each empty field stops with its own toast before any
                // network call.
                if (account.equals("")) {
                    Toast.makeText(getActivity(), R.string.账户为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.equals("")) {
                    Toast.makeText(getActivity(), R.string.密码为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                requestAccount("passport/login");
                break;
            case R.id.login_forget_password:
                Intent toForgetI = new Intent();
                toForgetI.setClass(getActivity(), ForgetActivity.class);
                startActivity(toForgetI);
                break;
            case R.id.login_wechat:
                ProgressDialogUtil.showProgressDialog(getActivity());
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                // The shared tag is set before sendReq, so it already holds "Login" while the
                // authorization request is outstanding.
                Global.WX_TAG = "Login";
                msgApi.sendReq(req);
                break;
        }
    }

    /**
     * Builds the body {mobile, passwd, register_id} from the fields set in onClick; a
     * JSONException is only printed, and the request is sent with whatever keys were put.
     */
    private void requestAccount(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", account);
            obj.put("passwd", password);
            obj.put("register_id", registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    ProgressDialogUtil.dismiss();
                    // Api.TOKEN is set before requestUserInfo runs, and requestUserInfo later
                    // copies it into the saved account as data.token.
                    Api.TOKEN = response.data.token;
                    requestUserInfo("member/info");
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int totast_type, String msg) {
                // A failed login only closes the dialog; the text fields keep their input, so the
                // user can try again.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Closes the progress dialog and the host activity together; it is public, so it can be called
     * from outside the fragment.
     */
    public void dismess() {
        ProgressDialogUtil.dismiss();
        getActivity().finish();
    }

    private void requestUserInfo(String api) {
        JSONObject obj = new JSONObject();
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    ProgressDialogUtil.dismiss();
                    // The balance is also written to Hawk under "mymoney" on every successful
                    // fetch, independent of the saved account.
                    Hawk.put("mymoney", response.data.money);
                    // With a saved account, the stored Data is loaded and only the listed fields
                    // are overwritten, so any other stored field survives. Otherwise a fresh Data
                    // is filled with the same fields. Both branches set token from Api.TOKEN and
                    // save.
                    if (AccountInfo.getInstance().isExist()) {
                        Data data = AccountInfo.getInstance().loadAccount();
                        data.nickname = response.data.nickname;
                        data.face = response.data.face;
                        data.mobile = response.data.mobile;
                        data.money = response.data.money;
                        data.jifen = response.data.jifen;
                        data.token = Api.TOKEN;
                        data.wx_openid = response.data.wx_openid;
                        data.hongbao_count = response.data.hongbao_count;
                        data.msg_new_count = response.data.msg_new_count;
                        data.coupon_count = response.data.coupon_count;
                        data.order_comment_count = response.data.order_comment_count;
                        data.rongcloud = response.data.rongcloud;
                        AccountInfo.getInstance().saveAccount(data);
                    } else {
                        Data data = new Data();//不存在保存账户信息
                        data.nickname = response.data.nickname;
                        data.face = response.data.face;
                        data.mobile = response.data.mobile;
                        data.money = response.data.money;
                        data.jifen = response.data.jifen;
                        data.token = Api.TOKEN;
                        data.wx_openid = response.data.wx_openid;
                        data.hongbao_count = response.data.hongbao_count;
                        data.msg_new_count = response.data.msg_new_count;
                        data.coupon_count = response.data.coupon_count;
                        data.order_comment_count = response.data.order_comment_count;
                        data.rongcloud = response.data.rongcloud;
                        AccountInfo.getInstance().saveAccount(data);
                    }
                    // When Global.Tag is "isLogin" or "Order", the host is finished as is. Any
                    // other tag casts the host to LoginActivity first; a host of another type
                    // throws ClassCastException, which the catch below turns into the error toast
                    // and crash log.
                    if (Global.Tag.equals("isLogin") || Global.Tag.equals("Order")) {
                        getActivity().finish();
                    } else {
                        LoginActivity loginActivity = (LoginActivity) getActivity();
                        loginActivity.finish();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int totast_type, String msg) {

            }
        });
    }
}
