/*
 * Receives WeChat SDK callbacks and, depending on Global.WX_TAG, either just consumes a share
 * result or runs the WeChat login/bind chain. For Login and Bind, onResp takes the authorisation
 * code through four asynchronous requests in turn: code to tokens (requestWechat), refresh token
 * to a fresh access token (requestRefresWechat), access token to the user profile
 * (requestUserInfos), and finally the app's passport/wxlogin call (requestWechatLogin). Each step
 * starts the next one only from its success callback, and any failure finishes the activity.
 * Profile values are held in instance fields between steps and then written to the stored account.
 * The final response decides between setting a logged-in state and opening WxBindActivity.
 */
package com.norvatro.waimai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.norvatro.waimai.activity.WxBindActivity;
import com.norvatro.waimai.fragment.AccountFragment;
import com.norvatro.waimai.fragment.MobileFragment;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.AccountInfo;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Data;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.WechatRepo;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ProgressDialogUtil;
import com.norvatro.waimai.util.WechatModel;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private IWXAPI api;

    /**
     * Filled in as the chain runs: refresh_token by requestWechat, access_token by
     * requestRefresWechat, and the four profile fields by requestUserInfos, which
     * requestWechatLogin then reads.
     */
    String access_token,refresh_token,unionid,wxopenid,headimgurl,nickname;
    /**
     * Read from the SettingData preferences in initView for every tag, defaulting to the string
     * "0" when nothing is stored; sent as register_id in the login body.
     */
    String registrationID;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 按当前微信操作类型处理回调
     */
    protected void initView(){
        // Login and Bind keep the activity open because the request chain finishes it later, while
        // share finishes right after handing the intent to the SDK since nothing follows.
        if("Login".equals(Global.WX_TAG) ||Global.WX_TAG.equals("Bind")){
            Log.e("------","1");
            // Created here and reused by onNewIntent, which does not create its own instance.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.handleIntent(getIntent(), this);
        }else if ("share".equals(Global.WX_TAG)){
            Log.e("------","2");
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.handleIntent(getIntent(), this);
            finish();
        }

        //JPush推送
        sharedPreferences = getSharedPreferences("SettingData", 0);
        registrationID =sharedPreferences.getString("registrationID", "0");//JPush推送
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if("Login".equals(Global.WX_TAG) ||Global.WX_TAG.equals("Bind")){
            Log.e("------","3");
            // setIntent makes getIntent return this new callback instead of the intent that first
            // started the activity.
            setIntent(intent);
            api.handleIntent(intent, this);
        }else if ("share".equals(Global.WX_TAG)){
            Log.e("------","4");
            setIntent(intent);
            api.handleIntent(intent, this);
            finish();
        }
    }

    /**
     * Requests sent from WeChat into the app are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {

        Log.e("++++++++" ,"WX_TAG" + Global.WX_TAG);

        // For Login, both outcomes dismiss the dialogs of AccountFragment and MobileFragment
        // through their static instances, so both must be set when this callback arrives.
        if("Login".equals(Global.WX_TAG)) {
            Log.e("------","5");
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    String code = ((SendAuth.Resp) resp).code;
                    AccountFragment.instance.dismess();
                    MobileFragment.instance.dismess();
                    requestWechat(code);
                    break;
                default:
                    AccountFragment.instance.dismess();
                    MobileFragment.instance.dismess();
                    // On a cancel or denial the login flow ends here.
                    finish();
                    break;
            }
        }else if(Global.WX_TAG.equals("Bind")){
            Log.e("------","6");
            // Bind stops on any error code without touching the dialogs; on success it follows the
            // same request chain as Login.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                finish();
                return;
            }
            String code = ((SendAuth.Resp) resp).code;
            Log.e("++++++++" ,"onResp");
            requestWechat(code);
        }


    }

    /**
     * 请求access_token,openid
     */
    private void requestWechat(String code){
        Log.e("++++++++" ,"requestWechat");
        // Exchanges the code for tokens using grant type authorization_code; only the refresh
        // token from the reply is used, and it goes straight to requestRefresWechat.
        WechatModel.apiService().requestAccessWechat("YOUR_WECHAT_APP_ID",
                "YOUR_WECHAT_APP_SECRET", code, "authorization_code", new Callback<WechatRepo>() {
                    @Override
                    public void success(WechatRepo repo, Response response) {
                        Log.e("++++++++" ,"openid = "+repo.openid);

                        String openid = repo.openid;
                        refresh_token =repo.refresh_token;//refresh_token 刷新
                        Log.e("------","7");
                        requestRefresWechat(refresh_token);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed step closes the activity and the chain stops there.
                        WXEntryActivity.this.finish();

                    }
                });
    }


    /**
     * 刷新获取access_token
     */
    private void requestRefresWechat(String refreshToken){
        Log.e("++++++++" ,"RefresWechat");
        // Trades the refresh token for a new access token and openid, and passes both on to
        // requestUserInfos.
        WechatModel.apiService().requestRefresWechat("YOUR_WECHAT_APP_ID",
                "refresh_token", refreshToken, new Callback<WechatRepo>() {
                    @Override
                    public void success(WechatRepo repo, Response response) {
                        Log.e("++++++++", "openid111 = " + repo.openid);
                        //获取用户资料
                        access_token =repo.access_token;
                        Log.e("------","8");
                        requestUserInfos(repo.access_token,repo.openid);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        WXEntryActivity.this.finish();

                    }
                });
    }

    /**
     * get用户资料
     */
    private void requestUserInfos(String access_token,String openid){
        // The profile's openid, unionid, avatar URL and nickname are stored in fields, which
        // requestWechatLogin later reads for the saved account and the bind intent.
        WechatModel.apiService().requestUserInfo(access_token, openid, new Callback<WechatRepo>() {
            @Override
            public void success(WechatRepo repo, Response response) {
                wxopenid = repo.openid;
                unionid = repo.unionid;
                headimgurl = repo.headimgurl;
                nickname = repo.nickname;
                 // This dialog is dismissed in both callbacks of requestWechatLogin.
                 ProgressDialogUtil.showProgressDialog(WXEntryActivity.this);
                Log.e("------","9");
                requestWechatLogin(repo.openid,repo.unionid);
            }

            @Override
            public void failure(RetrofitError error) {
                WXEntryActivity.this.finish();

            }
        });
    }

    private void requestWechatLogin(String openid,String unionid){
        // Builds the body {wx_openid, wx_unionid, register_id}; a JSONException is only printed,
        // so the body can be sent with fewer keys.
        JSONObject obj = new JSONObject();
        try{
            obj.put("wx_openid",openid);
            obj.put("wx_unionid",unionid);
            obj.put("register_id",registrationID);

        }catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        Log.e("++++++++++","data="+data);
        HttpRequestUtil.httpRequest("passport/wxlogin", data, new HttpRequestCallback(){
            @Override
            public void onSuccess(JHResponse response) {
                Log.e("------","10");
                ProgressDialogUtil.dismiss();
                // An existing account is updated in place, so its other data, such as the token,
                // is kept; without one, a new Data holding only the WeChat fields is saved.
                if (com.norvatro.waimai.model.AccountInfo.getInstance().isExist()) {
                    Log.e("------","11");
                    Data data = com.norvatro.waimai.model.AccountInfo.getInstance().loadAccount();
                    data.wxtype =response.data.wxtype;
                    data.wx_openid =  wxopenid;
                    data.wx_nickname =  nickname;
                    data.wx_face =  headimgurl;
                    com.norvatro.waimai.model.AccountInfo.getInstance().saveAccount(data);
                }else{
                    Log.e("------","12");
                    Data data = new Data();
                    data.wxtype =response.data.wxtype;
                    data.wx_openid =  wxopenid;
                    data.wx_nickname =  nickname;
                    data.wx_face =  headimgurl;
                    com.norvatro.waimai.model.AccountInfo.getInstance().saveAccount(data);
                }
                // A wxtype of "wxlogin" makes the returned token the API token, sets Global.Tag to
                // isLogin and wx_type to "1". Any other value opens WxBindActivity with the
                // profile extras and sets wx_type to "0".
                if(response.data.wxtype.equals("wxlogin")){
                    Log.e("------","13");
                    Api.TOKEN = response.data.token;
                    Global.Tag = "isLogin";
                    Global.wx_type ="1";

                    WXEntryActivity.this.finish();
                }else{
                    Log.e("------","14");
                    Intent intent = new Intent();
                    intent.setClass(WXEntryActivity.this, WxBindActivity.class);
                    intent.putExtra("openid",wxopenid);
                    intent.putExtra("unionid",unionid);
                    intent.putExtra("headimgurl",headimgurl);
                    intent.putExtra("nickname",nickname);
                    startActivity(intent);
                    Global.wx_type = "0";
                    WXEntryActivity.this.finish();

                }


            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                Log.e("------","15");
                Log.e("------",msg);
                WXEntryActivity.this.finish();

            }
        });
    }



}
