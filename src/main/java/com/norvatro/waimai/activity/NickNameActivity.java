/*
 * Lets the user change their nickname. onCreate inflates the layout, binds the views, sets the
 * title and hides the title bar's right text. The confirm button reads the edit text and rejects
 * an empty value with a toast. Otherwise it sends a JSON body of the form {"nickname": value} to
 * "member/updatename" through HttpRequestUtil. On success the server's message is shown,
 * Global.Tag is set to "isLogin" and the screen closes. The failure callback is empty, so a failed
 * request leaves the screen open with no message.
 */
package com.norvatro.waimai.activity;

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
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NickNameActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.nickname_name_et)
    EditText mNameEt;
    @BindView(R.id.nickname_sure_tv)
    TextView mSureTv;

    /**
     * Holds the text of the last confirm tap; requestNickName reads it from here rather than from
     * a parameter.
     */
    String nickname;//昵称

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        // Must come after setContentView, since binding looks views up in the layout just
        // inflated.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        mTitleTv.setText(R.string.修改用户名);
        mRightTv.setVisibility(View.GONE);
    }

    @OnClick({R.id.title_back, R.id.nickname_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.nickname_sure_tv:
                // Stored in the field before the empty check so requestNickName sees the same
                // value that was checked.
                nickname = mNameEt.getText().toString();
                // An empty box stops here with a toast and sends no request.
                if (Utils.isEmpty(nickname)) {
                    Toast.makeText(NickNameActivity.this, R.string.昵称为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                final String requestCode = "member/updatename";
                requestNickName(requestCode);
                break;
        }
    }


    /**
     * 修改昵称
     */
    private void requestNickName(final String request) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("nickname", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // The callbacks run later. The activity may already be finishing when they fire, so finish
        // and the toasts use its state at that time.
        HttpRequestUtil.httpRequest(request, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Toast.makeText(NickNameActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    // Global.Tag is shared across screens; OrderDetailActivity, for one, branches
                    // on its value when closing.
                    Global.Tag = "isLogin";
                    finish();
                } catch (Exception e) {
                    Toast.makeText(NickNameActivity.this.getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            // Left empty: a failed request gives the user no feedback and keeps the typed nickname
            // in the box.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
}
