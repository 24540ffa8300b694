/*
 * Creates a new account: it validates the form, posts the MD5-hashed password to "api/doRegister"
 * with loginType "1", and saves the returned user. On success it sets RESULT_OK, which the
 * LoginActivity that started it for result uses to close itself too. As in the login screen, the
 * agreement checkbox state is the agree view's selected flag, and one click handler branches on
 * the view id.
 */
package com.ellabex.excelsoft.loginAndVip.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellabex.excelsoft.App;
import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.util.CryptoUtils;
import com.ellabex.excelsoft.account.UserManager;
import com.ellabex.excelsoft.activty.PrivacyActivity;
import com.ellabex.excelsoft.base2.BaseActivity;
import com.ellabex.excelsoft.loginAndVip.model.ApiModel;
import com.ellabex.excelsoft.loginAndVip.model.User;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.et_pass)
    EditText password;
    @BindView(R.id.et_pass1)
    EditText password1;
    @BindView(R.id.agree)
    ImageView agree;

    @Override
    protected int getLayoutResId() {
        return R.layout.login_registeractivity;
    }

    @Override
    protected void initView() {
        topBar.setTitle("注册");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
    }

    /**
     * Receives clicks from the register button, the two rule links and the agreement row, all
     * forwarded by the binding class.
     */
    @OnClick()
    public void registerAction(View v) {
        switch (v.getId()) {
            case R.id.register:
                final String accountText = account.getText().toString();
                String passwordText = password.getText().toString();
                String passwordText1 = password1.getText().toString();
                String errorTip = null;
                // The rules are chained with else-if, so only the first failure is reported. For
                // example, account "abc" with an empty password reports the account length.
                // Lengths count characters with a minimum of 6, so "abcdef" passes, and the
                // confirmation field is compared only after the password itself is valid.
                if (accountText.isEmpty()) {
                    errorTip = "请输入账号";
                } else if (accountText.length() < 6) {
                    errorTip = "账号的长度不能少于6个字符";
                } else if (passwordText.isEmpty()) {
                    errorTip = "请输入密码";
                } else if (passwordText.length() < 6) {
                    errorTip = "密码的长度不能少于6个字符";
                } else if (!passwordText.equals(passwordText1)) {
                    errorTip = "密码不一致";
                }
                if (errorTip != null) {
                    showErrorTip(v, errorTip);
                    return;
                }
                // The agreement is checked only after the fields are valid, and its tip is
                // anchored to the top bar rather than the clicked button.
                if (!agree.isSelected()) {
                    showErrorTip(topBar, "请阅读并勾选用户协议");
                    return;
                }
                showLoading("请稍后...");
                // The hash is computed once and reused for both the request and the saved User, so
                // the stored password equals what the server received.
                final String md5Pwd = CryptoUtils.md5(passwordText);
                RxHttpFormParam de = RxHttp.postForm("api/doRegister");
                de.add("appid", "YOUR_API_APP_ID");
                de.add("username", accountText);
                de.add("pwd", md5Pwd);
                de.add("loginType", "1");
                de.add("packageName", App.getContext().getPackageName());
                de.asClass(ApiModel.class)
                        .to(RxLife.toMain(this))
                        .subscribe(new DisposableObserver<ApiModel>() {
                            @Override
                            public void onNext(ApiModel t) {
                                // The dialog is dismissed before branching, so each server outcome
                                // clears it.
                                dismissLoadingDialog();
                                if (t.getCode() == 200) {
                                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                                    User user = t.getObj();
                                    user.setPassword(md5Pwd);
                                    UserManager.getInstance().saveUser(user);
                                    // This result, together with LoginActivity's request code 100,
                                    // is what makes the login screen close as well.
                                    setResult(RESULT_OK);
                                    RegisterActivity.this.finish();
                                } else if (t.getCode() == 1) { //账号已存在
                                    // The user stays on the form with the entered values, so a
                                    // different account name can be tried.
                                    showSuccessTip(v, "账号已存在");
                                } else {
                                    if (TextUtils.isEmpty(t.getMsg())) {
                                        showSuccessTip(v, "网络异常，请重试！");
                                    } else {
                                        showSuccessTip(v, t.getMsg());
                                    }

                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                showSuccessTip(v, "网络异常，请重试！");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.agreeLayout:
                // The selected flag is flipped and the icon updated to match, so the check above
                // reads the same state the user sees.
                agree.setSelected(!agree.isSelected());
                if (agree.isSelected()) {
                    agree.setImageResource(R.mipmap.login_checkbox_sel);
                } else {
                    agree.setImageResource(R.mipmap.login_checkbox_nor);
                }
                break;
            case R.id.privateRule:
                PrivacyActivity.start(this, 0);
                break;
            case R.id.userRule:
                PrivacyActivity.start(this, 1);
                break;

            default:
                break;
        }
    }

}
