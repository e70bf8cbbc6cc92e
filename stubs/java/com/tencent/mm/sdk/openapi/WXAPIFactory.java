// Stand-in for the old WeChat SDK's WXAPIFactory: no WeChat app exists on these machines.
// registerApp has nothing to register with and answers false. sendReq keeps the request in
// lastRequest (nothing is sent anywhere) and answers true. handleIntent plays WeChat's reply: an
// intent carrying EXTRA_ERR_CODE (and, for sign-in, EXTRA_AUTH_CODE) is delivered to the handler as a
// SendAuth.Resp; any other intent delivers nothing. No reply is ever made up, so nothing is paid or
// signed in unless a test hands such an intent over itself.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";

    /** The last request any IWXAPI was asked to send. */
    public static BaseReq lastRequest;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastRequest = req;
                return true;
            }
        };
    }
}
