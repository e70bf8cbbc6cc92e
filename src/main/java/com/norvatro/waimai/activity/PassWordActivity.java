/*
 * Lets a logged-in user change their password by entering the old one and a new one. onClick
 * handles the clear icons, the back button and the confirm text. Confirm copies both fields into
 * oldPass and newPass, checks that each is non-empty and only then calls requestPassWord, which
 * reads those fields to build the request. On a successful reply the local account and token are
 * cleared and the login screen opens, so the user must sign in again with the new password.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PassWordActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.change_clear_old_iv)
    ImageView mClearOldIv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.change_old_passwd_et)
    EditText mOldPasswdEt;

    @BindView(R.id.change_clear_new_iv)
    ImageView mClearNewIv;
    @BindView(R.id.change_new_passwd_et)
    EditText mNewPasswdEt;

    @BindView(R.id.change_sure_tv)
    TextView mSureTv;

    /**
     * Set on confirm and read by requestPassWord, so they hold the text as it was when the user
     * tapped.
     */
    String oldPass, newPass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_old_password);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.修改密码);
    }

    @OnClick({R.id.title_back, R.id.change_clear_old_iv, R.id.change_clear_new_iv, R.id.change_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_clear_old_iv:
                mOldPasswdEt.setText("");
                break;
            case R.id.change_clear_new_iv:
                mNewPasswdEt.setText("");
                break;
            case R.id.change_sure_tv:
                oldPass = mOldPasswdEt.getText().toString();
                newPass = mNewPasswdEt.getText().toString();
                // The old password is checked first, so when both are empty only the old-password
                // toast appears; no request is sent until both have text.
                if (Utils.isEmpty(oldPass)) {
                    Toast.makeText(PassWordActivity.this, R.string.旧密码为空, Toast.LENGTH_SHORT).show();
                } else {
                    if (Utils.isEmpty(newPass)) {
                        Toast.makeText(PassWordActivity.this, R.string.新密码为空, Toast.LENGTH_SHORT).show();
                    } else {
                        requestPassWord("member/passwd2");
                    }
                }
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void requestPassWord(String api) {
        JSONObject obj = new JSONObject();
        try {
            // The server expects the keys passwd and new_passwd; JSON errors are only printed and
            // the request is still sent.
            obj.put("passwd", oldPass);
            obj.put("new_passwd", newPass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Clearing the account and the token before opening LoginActivity drops the
                    // old session; Global.Tag is set to "isLogin" for code outside this class to
                    // read.
                    AccountInfo.getInstance().clearAccount();
                    Api.TOKEN = null;
                    ToastUtil.show(PassWordActivity.this, getString(R.string.修改密码成功));

                    Global.Tag = "isLogin";
                    Intent i = new Intent(PassWordActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            // A failed request leaves the screen unchanged.
            @Override
            public void onFailure(int code, String msg) {

            }
        });

    }
}
