/*
 * Shows one of three bundled HTML pages from the app's assets in a WebView, chosen by the integer
 * "type" extra, and fills in text once the page finishes loading. initView installs the
 * WebViewClient before calling loadUrl, so the onPageFinished hook is in place for the first load.
 * That hook calls JavaScript functions expected in the page to set the company name and the app
 * name. For the purchase page it also sets extra content and a QQ number.
 */
package com.ellabex.excelsoft.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.account.KefuQqLoader;
import com.ellabex.excelsoft.base2.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Type 0 opens the privacy policy, type 2 the purchase notice, and any other value the user
     * agreement.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, PrivacyActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initView() {
        // A missing extra gives 0, which opens the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        WebSettings webSettings = webView.getSettings();
        // Without JavaScript enabled, the scripts sent by evaluateJavascript in onPageFinished
        // would not run.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the purchase page (type 2) receives the VIP text and the customer-service
                // QQ number, read from KefuQqLoader.kefuQq when the page finishes.
                if (type == 2) {
                    String content = "优选办公模版，实用教学视频，函数公式大全，纯净无广告";
                    String script = "setVipContent('" + content + "')";
                    webView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                    script = "setqq('" + KefuQqLoader.kefuQq + "')";
                    webView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
                // Every page receives the company name and the app name from string resources. The
                // values are placed inside single quotes in the script, and the script results are
                // ignored.
                String script = "setCompany('" + getString(R.string.companyname) + "')";
                webView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });

                script = "textModify('" + getString(R.string.app_name) + "')";
                webView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });

        if (type == 0) {
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type == 2) {
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
    }
}
