package com.ellabex.excelsoft.loginAndVip.wechatpay;

/**
 * Result of a payment: code 0 is paid, any other code comes with the reason. May be called off the main thread.
 */
public interface OnRequestListener {
    /**
     * -1 and -2 come from WechatPayTools itself; other non-zero codes are WeChat's errCode.
     */
    void onCallback(int code, String message);
}
