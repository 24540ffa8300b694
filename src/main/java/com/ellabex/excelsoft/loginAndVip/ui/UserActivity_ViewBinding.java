package com.ellabex.excelsoft.loginAndVip.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellabex.excelsoft.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UserActivity_ViewBinding implements Unbinder {
    public UserActivity_ViewBinding(final UserActivity target, View source) {
        View view;
        target.topBar = Utils.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.username = Utils.c(source, R.id.username, "field 'username'", TextView.class);
        target.nick = Utils.c(source, R.id.nick, "field 'nick'", TextView.class);
        target.vipState = Utils.c(source, R.id.vipState, "field 'vipState'", TextView.class);
        target.vipType = Utils.c(source, R.id.vipType, "field 'vipType'", TextView.class);
        target.vipAvailableDays = Utils.c(source, R.id.vipAvailableDays, "field 'vipAvailableDays'", TextView.class);
        view = Utils.b(source, R.id.continueVip, "field 'continueVip' and method 'btnClick'");
        target.continueVip = Utils.a(view, R.id.continueVip, "field 'continueVip'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View clickedView) {
                target.btnClick(clickedView);
            }
        });
        view = Utils.b(source, R.id.changePassword, "field 'changePassword' and method 'btnClick'");
        target.changePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View clickedView) {
                target.btnClick(clickedView);
            }
        });
        target.limitDayLayout = Utils.b(source, R.id.limitDayLayout, "field 'limitDayLayout'");
        view = Utils.b(source, R.id.loginOut, "method 'btnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View clickedView) {
                target.btnClick(clickedView);
            }
        });
        view = Utils.b(source, R.id.delAccount, "method 'btnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View clickedView) {
                target.btnClick(clickedView);
            }
        });
    }
}
