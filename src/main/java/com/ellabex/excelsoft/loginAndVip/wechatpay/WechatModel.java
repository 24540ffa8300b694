package com.ellabex.excelsoft.loginAndVip.wechatpay;

/**
 * One order: number, amount in fen, what is bought, the paying app and the address told of the result.
 */
public class WechatModel {
    final String outTradeNo;
    /**
     * Fen as text: 9.90 yuan is "990".
     */
    final String totalFee;
    final String body;
    final String attach;
    final String notifyUrl;

    public WechatModel(String outTradeNo, String totalFee, String body, String attach, String notifyUrl) {
        this.outTradeNo = outTradeNo;
        this.totalFee = totalFee;
        this.body = body;
        this.attach = attach;
        this.notifyUrl = notifyUrl;
    }
}
