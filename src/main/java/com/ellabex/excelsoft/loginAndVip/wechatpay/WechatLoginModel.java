package com.ellabex.excelsoft.loginAndVip.wechatpay;

/**
 * WeChat's answer to the authorisation code: the user's openid and an access token.
 */
public class WechatLoginModel {
    /**
     * Field names match WeChat's JSON keys, so renaming one breaks parsing.
     */
    public String openid;
    public String access_token;
}
