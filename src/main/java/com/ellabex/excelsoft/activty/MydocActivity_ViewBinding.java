/*
 * Binds the list and top bar of a MydocActivity by id when constructed, and on unbind nulls both
 * fields and then its own reference. A missing or mistyped view makes the constructor throw.
 */
package com.ellabex.excelsoft.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellabex.excelsoft.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MydocActivity_ViewBinding implements Unbinder {
  private MydocActivity target;

  public MydocActivity_ViewBinding(MydocActivity target, View view) {
    this.target = target;
    target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    // Repeated unbind calls return here once target is null.
    if (target == null) {
      return;
    }
    target.list = null;
    target.topBar = null;
    target = null;
  }

}
