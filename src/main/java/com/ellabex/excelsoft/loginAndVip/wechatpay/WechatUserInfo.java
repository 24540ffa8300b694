package com.ellabex.excelsoft.loginAndVip.wechatpay;

/**
 * WeChat's user info; errcode is set when the request failed.
 */
public class WechatUserInfo {
    public String openid;
    public String nickname;
    /**
     * Field names match WeChat's JSON keys.
     */
    public String errcode;
}
