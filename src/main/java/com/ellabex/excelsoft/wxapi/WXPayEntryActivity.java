package com.ellabex.excelsoft.wxapi;

import com.ellabex.excelsoft.loginAndVip.wechatpay.WechatPayTools;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The WeChat SDK opens this screen with the WeChat app's payment answer; it hands the answer to WechatPayTools.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    protected IWXAPI api() {
        return WechatPayTools.getApi();
    }

    @Override
    protected void deliver(BaseResp resp) {
        WechatPayTools.onPayResp(resp);
    }
}
