/*
 * Connects UserActivity's annotated fields to views in the inflated layout and routes the four
 * clickable views to btnClick. The constructor looks up each view by id, fails at once if a
 * required one is missing, and casts it to the field's type. unbind later clears those fields so
 * the activity no longer holds the views.
 */
package com.ellabex.excelsoft.loginAndVip.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellabex.excelsoft.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UserActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind sets it to null; that null is what makes a second unbind call return
     * without doing anything.
     */
    private UserActivity target;

    public UserActivity_ViewBinding(final UserActivity target, View source) {
        this.target = target;
        // Reused for each view that both fills a field and gets a listener, so each id is looked
        // up once.
        View view;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
        target.vipState = Utils.findRequiredViewAsType(source, R.id.vipState, "field 'vipState'", TextView.class);
        target.vipType = Utils.findRequiredViewAsType(source, R.id.vipType, "field 'vipType'", TextView.class);
        target.vipAvailableDays = Utils.findRequiredViewAsType(source, R.id.vipAvailableDays, "field 'vipAvailableDays'", TextView.class);
        // The description string appears only in the error raised when the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.continueVip, "field 'continueVip' and method 'btnClick'");
        target.continueVip = Utils.castView(view, R.id.continueVip, "field 'continueVip'", TextView.class);
        // DebouncingOnClickListener drops a second click that arrives in quick succession, so one
        // rapid double tap cannot open two screens or two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.changePassword, "field 'changePassword' and method 'btnClick'");
        target.changePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnClick(clickedView);
            }
        });
        target.limitDayLayout = Utils.findRequiredView(source, R.id.limitDayLayout, "field 'limitDayLayout'");
        // loginOut and delAccount have no fields in the activity; they are looked up only to
        // attach the click handler.
        view = Utils.findRequiredView(source, R.id.loginOut, "method 'btnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.delAccount, "method 'btnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        // Only field references are cleared; the listeners set in the constructor stay on the
        // views.
        target.topBar = null;
        target.username = null;
        target.nick = null;
        target.vipState = null;
        target.vipType = null;
        target.vipAvailableDays = null;
        target.continueVip = null;
        target.changePassword = null;
        target.limitDayLayout = null;
        target = null;
    }
}
