package com.ellabex.excelsoft.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ellabex.excelsoft.account.WechatLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The WeChat SDK opens this screen with the WeChat app's sign-in answer; it hands the answer to WechatLogin.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (api() == null || !api().handleIntent(intent, this)) {
            finish();
        }
    }

    protected IWXAPI api() {
        return WechatLogin.getApi();
    }

    protected void deliver(BaseResp resp) {
        WechatLogin.onResp(resp);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        deliver(resp);
        finish();
    }
}
