/*
 * Redeems an exchange code: the typed code, trimmed, is stored in sn and posted as {"sn": code} to
 * "member/hongbao/exchange". On success the screen sets Global.Tag to "exchange" and finishes. An
 * empty code stops at a toast and sends nothing. A failed request leaves the screen open with no
 * change. The right title view is hidden here.
 */
package com.norvatro.waimai.activity;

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
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;

    @BindView(R.id.exchange_input_code)
    EditText mInputCodeEt;
    @BindView(R.id.exchange_exchangebtn)
    Button mExchangeBtn;

    /**
     * Written by onClick just before requestExchange reads it, so the request always carries the
     * latest typed code.
     */
    String sn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.红包兑换);
        mRightTv.setVisibility(View.GONE);
    }

    @OnClick({R.id.title_back, R.id.exchange_exchangebtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                this.finish();
                break;

            case R.id.exchange_exchangebtn:
                // Trimming makes a code of only spaces count as empty, so no request is sent for
                // it.
                sn = mInputCodeEt.getText().toString().trim();
                if (Utils.isEmpty(sn)) {
                    ToastUtil.show(this, "兑换码为空！");
                    return;
                }

                requestExchange("member/hongbao/exchange");
                break;

            default:
                break;
        }
    }

    private void requestExchange(String api) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("sn", sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The tag is set before finishing so the screen returned to can see that an
                    // exchange succeeded.
                    Global.Tag = "exchange";
                    ExchangeActivity.this.finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            // A failure leaves the screen open with the code still typed, so the user can retry.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

}
