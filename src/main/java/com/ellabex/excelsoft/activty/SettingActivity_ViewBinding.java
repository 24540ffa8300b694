/*
 * Binds the top bar and name view of a SettingActivity and routes clicks from nine row views to
 * its onClick, which tells them apart by view id. Each listener is a DebouncingOnClickListener
 * that forwards the clicked view. unbind clears only the two field references and the target.
 */
package com.ellabex.excelsoft.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellabex.excelsoft.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(final SettingActivity target, View view) {
    this.target = target;
    target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.username = Utils.findRequiredViewAsType(view, R.id.nick, "field 'username'", TextView.class);
    View view2;
    // These rows have no field and are looked up only to attach a listener. Each must exist in the
    // layout, or the constructor throws.
    view2 = Utils.findRequiredView(view, R.id.videoCollect, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.mobanCollect, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.about, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.feedback, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.privacy, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.userrule, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // loginLayout and usercenter share the same branch in onClick.
    view2 = Utils.findRequiredView(view, R.id.loginLayout, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.usercenter, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // What the VIP row opens in onClick depends on whether the user is signed in.
    view2 = Utils.findRequiredView(view, R.id.vip, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind returns here. The click listeners stay attached to the row views after
    // unbinding.
    if (target == null) {
      return;
    }
    target.topBar = null;
    target.username = null;
    target = null;
  }

}
