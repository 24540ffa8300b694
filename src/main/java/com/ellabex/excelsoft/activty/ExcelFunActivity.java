/*
 * Shows a bundled HTML function reference in a WebView, with a loading dialog and a mask view
 * covering it until the page reports full progress, plus a banner ad below. The WebViewClient
 * keeps navigation inside the WebView and cancels one exact asset URL; the WebChromeClient removes
 * the dialog and the mask shortly after loading completes.
 */
package com.ellabex.excelsoft.activty;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.base.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ExcelFunActivity extends BaseAdActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.mask)
    View mask;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_excelfunc_ui;
    }

    @Override
    protected void initView()
    {
        // The dialog is shown before the page starts loading, and it is dismissed only from the
        // progress callback below.
        showLoading("加载中...");
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript
        topBar.setTitle("Excel公式与函数大全");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         // Returning true cancels navigation to this exact URL,
                                         // which is index.html followed by an empty query. Every
                                         // other URL returns false, so the WebView loads it
                                         // itself.
                                         if("file:///android_asset/excel_function/index.html?".equals(url)) {
                                             return true;
                                         }
                                         return false;
                                     }
                                 }

        );
        webView.setWebChromeClient(new WebChromeClient() {
                                     @Override
                                     public void onProgressChanged(WebView view, int newProgress) {
                                         super.onProgressChanged(view, newProgress);
                                         //加载完毕之后
                                         if(100 == newProgress) {
                                             // postDelayed on the title bar runs the runnable on
                                             // the main thread about 950 ms later, after the page
                                             // has had time to render beneath the mask.
                                             topBar.postDelayed(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     dismissLoadingDialog();
                                                     mask.setVisibility(View.GONE);
                                                 }
                                             }, 950);
                                         }
                                     }
                                 }

        );
        // The path points into the APK assets, so the page loads without network access.
        webView.loadUrl("file:///android_asset/excel_function/index.html");
        showBannerAd(bannerView);
    }
}
