/*
 * ButterKnife binder for ExcelFunActivity that assigns the WebView, the title bar, the mask and
 * the banner container, then releases them in unbind.
 */
package com.ellabex.excelsoft.activty;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellabex.excelsoft.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ExcelFunActivity_ViewBinding implements Unbinder {
    private ExcelFunActivity target;

    public ExcelFunActivity_ViewBinding(ExcelFunActivity target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // The mask is bound as a plain View, so it needs no type check; its visibility is the only
        // thing the activity changes.
        target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind returns here; the first clears all four view fields and the target, so
        // the activity must not touch them afterwards.
        if (target == null) {
            return;
        }
        target.webView = null;
        target.topBar = null;
        target.mask = null;
        target.bannerView = null;
        target = null;
    }
}
