/*
 * Pays an order through WeChat in two steps that share static state. wechatPayUnifyOrder keeps the
 * listener and a registered SDK handle, signs the order fields and posts them to the pay service.
 * onOrderPlaced then either reports a result or signs a pay request for the WeChat app, whose
 * answer comes back through onPayResp. Every outcome goes through answer, which clears the
 * listener, so an order reports once and a new order replaces any listener still waiting.
 */
package com.ellabex.excelsoft.loginAndVip.wechatpay;

import android.app.Activity;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.util.CryptoUtils;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import rxhttp.wrapper.param.RxHttp;

/**
 * WeChat pay: places the order with the pay service (address from the pay_base_url setting), then pays it
 * through the WeChat app, which hands its answer to WXPayEntryActivity.
 */
public class WechatPayTools {
    private static IWXAPI api;
    private static OnRequestListener listener;

    public static void wechatPayUnifyOrder(Activity activity, String appId, String mchId, String apiKey,
                                           WechatModel model, OnRequestListener requestListener) {
        listener = requestListener;
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, false);
        api.registerApp(appId);
        // A TreeMap keeps the keys in alphabetical order, which the signature string relies on.
        Map<String, String> order = new TreeMap<>();
        order.put("appid", appId);
        order.put("mch_id", mchId);
        order.put("nonce_str", nonce());
        order.put("body", model.body);
        order.put("attach", model.attach);
        order.put("out_trade_no", model.outTradeNo);
        order.put("total_fee", model.totalFee);
        order.put("notify_url", model.notifyUrl);
        order.put("trade_type", "APP");
        // The sign is computed before it is added, and sign skips that key anyway, so adding it
        // does not change the signed text.
        order.put("sign", sign(order, apiKey));
        RxHttp.postForm(activity.getString(R.string.pay_base_url) + "pay/unifiedorder").addAll(order)
                .asClass(JsonObject.class)
                .subscribe(answer -> onOrderPlaced(answer, appId, mchId, apiKey),
                        error -> answer(-1, "下单失败，请检查网络"));
    }

    private static void onOrderPlaced(JsonObject answer, String appId, String mchId, String apiKey) {
        // return_code describes the call, not the payment; a failed call reports return_msg with
        // code -1.
        if (!"SUCCESS".equals(text(answer, "return_code"))) {
            answer(-1, text(answer, "return_msg"));
        } else if ("SUCCESS".equals(text(answer, "trade_state"))) {
            answer(0, text(answer, "trade_state_desc"));
        } else if (!api.isWXAppInstalled()) {
            // Nothing can pay the order here: it stays unpaid.
            answer(-2, text(answer, "trade_state_desc"));
        } else {
            PayReq req = new PayReq();
            Map<String, String> fields = new TreeMap<>();
            fields.put("appid", req.appId = appId);
            fields.put("partnerid", req.partnerId = mchId);
            fields.put("prepayid", req.prepayId = text(answer, "prepay_id"));
            fields.put("package", req.packageValue = "Sign=WXPay");
            fields.put("noncestr", req.nonceStr = nonce());
            // The timestamp is in seconds, the unit the pay request takes.
            fields.put("timestamp", req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000));
            req.sign = sign(fields, apiKey);
            // Once the request is sent, the listener waits for onPayResp.
            if (!api.sendReq(req)) {
                answer(-1, "微信支付调用失败");
            }
        }
    }

    /**
     * Called by WXPayEntryActivity with the WeChat app's answer.
     */
    public static void onPayResp(BaseResp resp) {
        // Any error code other than OK is passed on as the code, so the listener sees 0 only when
        // the WeChat app reports the payment done.
        answer(resp.errCode == BaseResp.ErrCode.ERR_OK ? 0 : resp.errCode,
                resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败");
    }

    public static IWXAPI getApi() {
        return api;
    }

    private static void answer(int code, String message) {
        OnRequestListener l = listener;
        listener = null;
        if (l != null) {
            l.onCallback(code, message);
        }
    }

    private static String text(JsonObject json, String key) {
        // A missing key gives "", which never equals "SUCCESS".
        return json.has(key) ? json.get(key).getAsString() : "";
    }

    private static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * WeChat pay signature: upper-case MD5 of the sorted, non-empty "k=v" pairs joined by &, then "&key=" + key.
     */
    private static String sign(Map<String, String> sorted, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // For {appid=a, body=, mch_id=m} the signed text is "appid=a&mch_id=m&key=" followed
            // by the key; the empty body is left out.
            if (e.getValue() != null && !e.getValue().isEmpty() && !"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return CryptoUtils.md5(sb.append("key=").append(key).toString()).toUpperCase();
    }
}
