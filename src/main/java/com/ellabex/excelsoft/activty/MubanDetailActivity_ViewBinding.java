/*
 * Connects the layout's views to the fields of a MubanDetailActivity and later drops them. The
 * constructor looks each view up by id and assigns it, and unbind clears the same fields.
 */
package com.ellabex.excelsoft.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellabex.excelsoft.R;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MubanDetailActivity_ViewBinding implements Unbinder {
  private MubanDetailActivity target;

  /**
   * Each lookup throws if the id is absent from the inflated view or the view is not of the
   * expected class, so the layout must hold all five ids.
   */
  public MubanDetailActivity_ViewBinding(MubanDetailActivity target, View view) {
    this.target = target;
    target.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(view, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(view, R.id.iv, "field 'iv'", SubsamplingScaleImageView.class);
    target.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and returns without touching any field.
    if (target == null) {
      return;
    }
    target.topbar = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.iv = null;
    target.bannerView = null;
    target = null;
  }

}
