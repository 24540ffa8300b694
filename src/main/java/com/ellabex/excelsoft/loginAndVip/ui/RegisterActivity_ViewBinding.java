/*
 * Connects a RegisterActivity to its inflated layout. The constructor fills five view fields,
 * including the second password field used for confirmation, and forwards clicks from four views
 * to registerAction. Unbind releases those references afterwards, and the constructor must run
 * before the activity touches any bound field.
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

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;


    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;
        // Each lookup throws when its id is missing or has the wrong type, and the quoted text
        // names the field in that error.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'", EditText.class);
        target.password1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'password1'", EditText.class);
        target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", ImageView.class);
        // DebouncingOnClickListener drops quick repeated taps, which helps keep a double tap from
        // posting two registration requests.
        Utils.findRequiredView(source, R.id.register, "method 'registerAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerAction(v);
            }
        });
        Utils.findRequiredView(source, R.id.userRule, "method 'registerAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerAction(v);
            }
        });
        Utils.findRequiredView(source, R.id.privateRule, "method 'registerAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerAction(v);
            }
        });
        Utils.findRequiredView(source, R.id.agreeLayout, "method 'registerAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerAction(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared last, so repeated unbind calls return here and do nothing.
        if (target == null) {
            return;
        }
        target.topBar = null;
        target.account = null;
        target.password = null;
        target.password1 = null;
        target.agree = null;
        target = null;
    }
}
