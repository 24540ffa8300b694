/*
 * Runs WeChat sign-in through one shared instance. init creates and registers the SDK handle for
 * an app id, login keeps the caller's callback and sends an authorisation request to the WeChat
 * app, and the static onResp hands the app's answer back to that instance. init must run before
 * login; until then getInstance returns null and answers are ignored. Only the latest callback is
 * held, and finish clears it before reporting, so each login reports at most one outcome.
 */
package com.ellabex.excelsoft.account;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in through the WeChat SDK: asks the WeChat app for an authorisation code, which comes back through
 * WXEntryActivity.
 */
public class WechatLogin {

    public interface WechatCallback {
        void onSuccess(String code);

        void onCancel();

        void onFailure();
    }

    private static WechatLogin instance;
    private final IWXAPI api;
    /**
     * Callback of the waiting login, or null when none is waiting, so a late or repeated answer
     * reports nothing.
     */
    private WechatCallback callback;

    private WechatLogin(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
        api.registerApp(appId);
    }

    public static void init(Context context, String appId) {
        // Each call replaces the instance, so onResp no longer reaches a login still waiting on
        // the old one.
        instance = new WechatLogin(context, appId);
    }

    public static WechatLogin getInstance() {
        return instance;
    }

    public static IWXAPI getApi() {
        return instance == null ? null : instance.api;
    }

    public void login(WechatCallback callback) {
        this.callback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        // Without the WeChat app there is nobody to sign in with.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            // Reported as a failure, because a null answer matches neither the success branch nor
            // the cancel branch.
            finish(null);
        }
    }

    /**
     * Called by WXEntryActivity with the WeChat app's answer.
     */
    public static void onResp(BaseResp resp) {
        if (instance != null) {
            instance.finish(resp);
        }
    }

    private void finish(BaseResp resp) {
        // The callback is taken and cleared first, so a second answer for the same login finds
        // null and returns.
        WechatCallback c = callback;
        callback = null;
        if (c == null) {
            return;
        }
        // Success needs both the OK code and a SendAuth response, whose code field is passed on as
        // the authorisation code.
        if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            c.onSuccess(((SendAuth.Resp) resp).code);
        } else if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            c.onCancel();
        } else {
            c.onFailure();
        }
    }
}
