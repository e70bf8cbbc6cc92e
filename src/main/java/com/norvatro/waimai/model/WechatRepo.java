/*
 * Public String fields for tokens, openid, unionid, nickname and headimgurl, all unparsed text.
 */
package com.norvatro.waimai.model;

/**
 * 微信登录信息
 */
public class WechatRepo {
    public String scope;
    public String headimgurl;
    public String nickname;
    public String openid;
    public String refresh_token;
    public String unionid;
    public String access_token;
}
