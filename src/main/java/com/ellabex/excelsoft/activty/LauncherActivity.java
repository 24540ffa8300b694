/*
 * Starts the ad SDK and goes straight on to the home screen without waiting for it. The init
 * callbacks only log success, or the failure code and message.
 */
package com.ellabex.excelsoft.activty;

import android.content.Intent;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ellabex.excelsoft.MainActivity;
import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.base.AdSdkHelper;
import com.ellabex.excelsoft.base2.BaseActivity;

/**
 * Reached once the privacy policy is accepted: starts the ad SDK, then opens the home screen.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initView() {
        AdSdkHelper.init(new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.d("广告TAG", "ad SDK ready");
            }

            @Override
            public void fail(int code, String msg) {
                Log.i("广告TAG", "ad SDK init failed, " + code + " : " + msg);
            }
        });
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }
}
