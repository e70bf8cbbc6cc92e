/*
 * Collects an image verification code for a mobile number and sends it along with a request for an
 * SMS code. Confirming reads the input, posts it with the number, and on success notifies the
 * listener and closes the dialog. Tapping refresh, or getting a non-"0" error code, reloads the
 * captcha image from the server with Glide's disk cache turned off. Focusing the input hides the
 * error tip again.
 */
package com.norvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeDialog extends Dialog {
    @BindView(R.id.verify_code_et)
    EditText mVerifyCodeEt;
    @BindView(R.id.refresh_ll)
    LinearLayout mRefreshLl;
    @BindView(R.id.cancle_tv)
    TextView mCancleTv;
    @BindView(R.id.sure_tv)
    TextView mSureTv;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.verify_iv)
    ImageView mVerifyIv;
    /**
     * Holds the input text captured on confirm; sendSMS reads it from here rather than from the
     * view.
     */
    String verifyCode;
    Context context;
    /**
     * The number goes into both the captcha image URL and the SMS request body.
     */
    String mobile;
    OnSelecteTypeDialogListener selecteTypeDialogListener; // 外部方法监听对象

    public interface OnSelecteTypeDialogListener {
        void selecteType();
    }

    public VerifyCodeDialog(Context context, String mobile , int themeResId,OnSelecteTypeDialogListener selecteTypeDialogListener) {
        super(context, themeResId);
        this.context = context;
        this.mobile = mobile;
        this.selecteTypeDialogListener = selecteTypeDialogListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_code);
        // Binding must follow setContentView so that initView finds bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //输入框获得焦点时隐藏错误提示
        mVerifyCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mTipTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.refresh_ll, R.id.cancle_tv, R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_ll:
                Log.e("+++++++++","refresh_ll");
                // The mobile number is placed inside the data parameter's JSON in the URL.
                Glide.with(context)
                        .load(Api.BASE_URL + "?CLIENT_API=CUSTOM&CLIENT_OS=ANDROID&CLIENT_VAR=1.0&CITY_ID=7&API=magic/verify&data={\"mobile\":\"" + mobile + "\"}&TOKEN=")
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                        .into(mVerifyIv);
                break;
            case R.id.cancle_tv:
                dismiss();
                break;
            case R.id.sure_tv:
                // Captured before the request so the body contains exactly what was typed at the
                // time of the tap.
                verifyCode = mVerifyCodeEt.getText().toString();
                sendSMS("magic/sendsms",mobile);
                break;
        }
    }

    private void sendSMS(String api, String mobile) {
        // The body is a JSON object with two keys, "mobile" and "img_code".
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("img_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // "0" means success; any other code shows the tip and loads a new image. A
                    // null error field throws here and is handled by the catch below.
                    if (response.error.equals("0")) {
                        selecteTypeDialogListener.selecteType();
                        dismiss();
                    } else {
                        Log.e("+++++++++","error="+response.error);
                        mTipTv.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(Api.BASE_URL + "?CLIENT_API=CUSTOM&CLIENT_OS=ANDROID&CLIENT_VAR=1.0&CITY_ID=7&API=magic/verify&data={\"mobile\":\"" + mobile + "\"}&TOKEN=")
                                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                                .into(mVerifyIv);
                    }
                } catch (Exception e) {
                    // Any exception in handling the response shows a toast and writes the
                    // exception to a crash file instead of propagating.
                    ToastUtil.show(context, R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });
    }
}
