/*
 * Connects a LoginActivity to its inflated layout. The constructor fills the activity's four view
 * fields and attaches click listeners that forward six clickable views to the single loginAction
 * handler, which then tells them apart by id. It must run before any of those fields or clicks are
 * used, and unbind later clears the fields so the activity stops referencing the layout.
 */
package com.ellabex.excelsoft.loginAndVip.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellabex.excelsoft.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;


    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        // Each lookup throws when the id is missing or has the wrong type. The quoted text names
        // the field or method in that error, such as "field 'topBar'".
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'", EditText.class);
        target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", ImageView.class);
        // DebouncingOnClickListener drops quick repeated taps, which helps keep a double tap from
        // starting two login requests.
        Utils.findRequiredView(source, R.id.login, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginAction(v);
            }
        });
        Utils.findRequiredView(source, R.id.register, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginAction(v);
            }
        });
        Utils.findRequiredView(source, R.id.privateRule, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginAction(v);
            }
        });
        Utils.findRequiredView(source, R.id.userRule, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginAction(v);
            }
        });
        Utils.findRequiredView(source, R.id.agreeLayout, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginAction(v);
            }
        });
        // The WeChat button is wired only here, which is why LoginActivity has a loginWechat case
        // that RegisterActivity lacks.
        Utils.findRequiredView(source, R.id.loginWechat, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginAction(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared last, so a second unbind call returns here and does nothing.
        if (target == null) {
            return;
        }
        // Nulling the view fields drops the activity's references to the layout, so any later
        // access to them would fail.
        target.topBar = null;
        target.account = null;
        target.password = null;
        target.agree = null;
        target = null;
    }
}
