/*
 * Binds the WebView and top bar of a PrivacyActivity by id, throwing if either is missing or of
 * another class, and nulls both fields on unbind.
 */
package com.ellabex.excelsoft.activty;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellabex.excelsoft.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View view) {
    this.target = target;
    target.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
    target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    // Once target is null, further unbind calls return without effect.
    if (target == null) {
      return;
    }
    target.webView = null;
    target.topBar = null;
    target = null;
  }

}
