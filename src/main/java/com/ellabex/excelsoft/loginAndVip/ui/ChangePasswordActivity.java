/*
 * Lets the signed-in user change their password. The three fields are checked on the device, then
 * the old and new passwords go as MD5 hashes to api/changePassword together with the stored
 * username. On code 200 the stored user gets the new hash and the screen closes. Any other answer,
 * or a network error, leaves the stored user as it was and shows a tip. A signed-in user is
 * required, because the username comes from the stored user.
 */
package com.ellabex.excelsoft.loginAndVip.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.account.UserManager;
import com.ellabex.excelsoft.base2.BaseActivity;
import com.ellabex.excelsoft.loginAndVip.model.ApiModel;
import com.ellabex.excelsoft.loginAndVip.model.User;
import com.ellabex.excelsoft.util.CryptoUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * Changes the signed-in user's password on the API server, then keeps the new password hash.
 */
public class ChangePasswordActivity extends BaseActivity {
    private QMUITopBarLayout topBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topbar);
        topBar.setTitle("修改密码");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        findViewById(R.id.submit).setOnClickListener(this::submit);
    }

    private void submit(View v) {
        String oldPwd = ((EditText) findViewById(R.id.et_old_pass)).getText().toString();
        String newPwd = ((EditText) findViewById(R.id.et_new_pass)).getText().toString();
        String newPwd1 = ((EditText) findViewById(R.id.et_new_pass1)).getText().toString();
        // The checks run in order and only the first failure is shown; for example, an empty old
        // password is reported even if the two new ones also differ.
        String errorTip = null;
        if (oldPwd.isEmpty()) {
            errorTip = "请输入原密码";
        } else if (newPwd.isEmpty()) {
            errorTip = "请输入新密码";
        } else if (newPwd.length() < 6) {
            errorTip = "密码的长度不能少于6个字符";
        } else if (!newPwd.equals(newPwd1)) {
            errorTip = "密码不一致";
        }
        if (errorTip != null) {
            showErrorTip(topBar, errorTip);
            return;
        }
        showLoading("请稍后...");
        // The hash is kept for the success handler, so the saved password matches what the server
        // now holds.
        String md5New = CryptoUtils.md5(newPwd);
        RxHttp.postForm("api/changePassword")
                .add("appid", "YOUR_API_APP_ID")
                .add("username", UserManager.getInstance().getCurrentUser().getUsername())
                .add("pwd", CryptoUtils.md5(oldPwd))
                .add("newPwd", md5New)
                .asClass(ApiModel.class)
                .to(RxLife.toMain(this))
                .subscribe(model -> {
                    dismissLoadingDialog();
                    if (model.getCode() == 200) {
                        // The user is read again and saved back so that the stored copy carries
                        // the new hash.
                        User user = UserManager.getInstance().getCurrentUser();
                        user.setPassword(md5New);
                        UserManager.getInstance().saveUser(user);
                        Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        showErrorTip(topBar, TextUtils.isEmpty(model.getMsg()) ? "网络异常，请重试！" : model.getMsg());
                    }
                }, error -> {
                    dismissLoadingDialog();
                    showErrorTip(topBar, "网络异常，请重试！");
                });
    }
}
