package com.norvatro.waimai.util;

import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.WechatRepo;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 微信 OAuth 接口; callbacks run on the main thread. WeChat's sign-in service can't be reached here,
 * so the address is the setting Api.API_URL (this machine), read on every call.
 */
public class WechatModel {

    public static WechatService apiService() {
        return new RestAdapter.Builder()
                .setEndpoint(Api.API_URL)
                .build()
                .create(WechatService.class);
    }

    public interface WechatService {
        /**
         * code 换取 access_token, refresh_token, openid
         */
        @GET("/sns/oauth2/access_token")
        void requestAccessWechat(@Query("appid") String appid, @Query("secret") String secret,
                                 @Query("code") String code, @Query("grant_type") String grantType,
                                 Callback<WechatRepo> callback);

        /**
         * 刷新 access_token
         */
        @GET("/sns/oauth2/refresh_token")
        void requestRefresWechat(@Query("appid") String appid, @Query("grant_type") String grantType,
                                 @Query("refresh_token") String refreshToken, Callback<WechatRepo> callback);

        /**
         * 用户资料
         */
        @GET("/sns/userinfo")
        void requestUserInfo(@Query("access_token") String accessToken, @Query("openid") String openid,
                             Callback<WechatRepo> callback);
    }
}
