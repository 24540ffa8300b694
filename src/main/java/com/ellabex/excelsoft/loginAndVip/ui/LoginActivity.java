/*
 * Signs the user in either with an account and password posted to the app's "api/dologin" endpoint
 * or through WeChat OAuth, then saves the returned user and closes. The WeChat path is a chain of
 * callbacks: the SDK's authorization code goes to requestAccessToken, the token and openid go to
 * fetchUserInfo, and the profile goes to registerWechatUser, which falls back to loginWithPassword
 * when the server reports the account exists. Each login path first requires the agreement
 * checkbox, whose state is the agree view's selected flag. The openedForBuy flag decides whether a
 * successful non-VIP login continues to VipActivity, and a registration finished in
 * RegisterActivity closes this screen through onActivityResult.
 */
package com.ellabex.excelsoft.loginAndVip.ui;

import android.content.Context;
import android.content.Intent;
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
import com.ellabex.excelsoft.account.WechatLogin;
import com.ellabex.excelsoft.activty.PrivacyActivity;
import com.ellabex.excelsoft.base2.BaseActivity;
import com.ellabex.excelsoft.loginAndVip.model.ApiModel;
import com.ellabex.excelsoft.loginAndVip.model.User;
import com.ellabex.excelsoft.loginAndVip.wechatpay.WechatLoginModel;
import com.ellabex.excelsoft.loginAndVip.wechatpay.WechatUserInfo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LoginActivity extends BaseActivity {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.et_pass)
    EditText password;
    @BindView(R.id.agree)
    ImageView agree;
    /**
     * Set from the "isBuy" extra in initView. When it is true, a successful login whose user has
     * getIsVip() == 0 opens VipActivity after this activity finishes.
     */
    private boolean openedForBuy = false;
    IWXAPI wxApi;

    @Override
    protected int getLayoutResId() {
        return R.layout.login_loginactivity;
    }

    @Override
    protected void initView() {
        // The WeChat API object is created and registered under the same app id that
        // WechatLogin.init uses later.
        wxApi = WXAPIFactory.createWXAPI(this,
                WECHAT_APP_ID, false);
        wxApi.registerApp(WECHAT_APP_ID);
        // Defaults to false when the activity is started without the extra, so the plain login
        // flow never goes on to VipActivity.
        openedForBuy = getIntent().getBooleanExtra("isBuy", false);
        topBar.setTitle("登录");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
    }

    /**
     * One handler serves every view the binding class wires to it and branches on the clicked
     * view's id.
     */
    @OnClick()
    public void loginAction(View v) {
        switch (v.getId()) {
            case R.id.register:
                Intent intent = new Intent(this, RegisterActivity.class);
                // Request code 100 is matched in onActivityResult, so a registration that ends
                // with RESULT_OK closes this screen as well.
                startActivityForResult(intent, 100);
                break;
            case R.id.login:
                final String accountText = account.getText().toString();
                String passwordText = password.getText().toString();
                // The checks run in the order account, password, agreement, and only the first
                // failure is shown. Only empty text is rejected, so a space-only account still
                // passes.
                if (accountText.isEmpty()) {
                    showErrorTip(v, "请输入账号");
                    return;
                }
                if (passwordText.isEmpty()) {
                    showErrorTip(v, "请输入密码");
                    return;
                }
                if (!agree.isSelected()) {
                    showErrorTip(topBar,  "请阅读并勾选用户协议");
                    return;
                }
                // The loading dialog stays up until loginWithPassword's observer dismisses it in
                // onNext or onError.
                showLoading("正在登录...");
                loginWithPassword(accountText, passwordText);

                break;
            case R.id.agreeLayout:
                // The selected flag holds the checkbox state, and the icon is swapped each time so
                // the image always matches the flag that the login checks read.
                agree.setSelected(!agree.isSelected());
                if (agree.isSelected()) {
                    agree.setImageResource(R.mipmap.login_checkbox_sel);
                } else {
                    agree.setImageResource(R.mipmap.login_checkbox_nor);
                }
                break;
            case R.id.privateRule:
                // The int argument tells the privacy-rule click (0) from the user-rule click (1).
                PrivacyActivity.start(this, 0);
                break;
            case R.id.userRule:
                PrivacyActivity.start(this, 1);
                break;
            case R.id.loginWechat:
                if (!agree.isSelected()) {
                    showErrorTip(topBar,  "请阅读并勾选用户协议");
                    return;
                }
                // No loading dialog has been shown at this point, so the cancel and failure
                // callbacks only toast. Only onSuccess continues the chain, passing the
                // authorization code on.
                WechatLogin.init(this, WECHAT_APP_ID);
                WechatLogin.getInstance().login(new WechatLogin.WechatCallback() {
                    @Override
                    public void onSuccess(String code) {
                        requestAccessToken(code);
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(LoginActivity.this.context, "用户取消", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(LoginActivity.this.context, "登录失败", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Exchanges the one-time OAuth code for an access token, building the URL from the base URL
     * resource plus the app id, secret and code. RxLife.toMain delivers the result on the main
     * thread and ties the subscription to this activity's lifecycle. The dialog shown here stays
     * up across the following requests until a failure handler or the final response dismisses it.
     */
    private void requestAccessToken(final String code) {
        showLoading("正在登录...");
        String accessTokenUrl = String.format(getString(R.string.wechat_api_base_url) + "sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                WECHAT_APP_ID, WECHAT_APP_SECRET, code);
        RxHttp.get(accessTokenUrl)
                .asClass(WechatLoginModel.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onAccessTokenReceived, this::onAccessTokenFailed); // 请求成功或失败的处理
    }

    /**
     * A response that parses but has no access_token is handled like a network failure.
     * onAccessTokenFailed ignores its argument, so passing null is harmless.
     */
    private void onAccessTokenReceived(WechatLoginModel result) {
        // 请求成功后处理返回结果
        if (result.access_token == null) {
            onAccessTokenFailed(null);
            return;
        }
        fetchUserInfo(result.openid,result.access_token);
    }

    private void onAccessTokenFailed(Throwable error) {
        // 请求失败的处理
        dismissLoadingDialog();
        Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * The format fills access_token first and openid second, so the arguments are passed as token,
     * openid, even though the parameters are declared in the opposite order.
     */
    private void fetchUserInfo(final String openid, final String token) {
        String getUserInfoUrl = String.format(getString(R.string.wechat_api_base_url) + "sns/userinfo?access_token=%s&openid=%s&lang=zh_CN",
                token, openid);
        RxHttp.get(getUserInfoUrl)
                .asClass(WechatUserInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onUserInfoReceived, this::onUserInfoFailed); // 请求成功或失败的处理
    }


    private void onUserInfoReceived(WechatUserInfo userInfo) {
        // The userinfo endpoint reports errors in errcode. A null or empty value counts as
        // success, and any other value ends the chain and dismisses the dialog.
        if (userInfo.errcode != null && !userInfo.errcode.isEmpty()) {
            Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
            return;
        }
        registerWechatUser(userInfo);
    }

    private void onUserInfoFailed(Throwable error) {
        // 请求失败的处理
        dismissLoadingDialog();
        Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
    }



    /**
     * The password is MD5-hashed once, and that same hash is sent to the server and stored on the
     * saved User. Only code 200 counts as success. finish() only schedules the close, so the
     * VipActivity start that follows still runs.
     */
    private void loginWithPassword(final String accountText, final String passwordText) {
        final String md5Pwd = CryptoUtils.md5(passwordText);
        RxHttpFormParam de = RxHttp.postForm("api/dologin");
        de.add("appid", "YOUR_API_APP_ID");
        de.add("username", accountText);
        de.add("pwd", md5Pwd);
        de.asClass(ApiModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<ApiModel>() {
                    @Override
                    public void onNext(ApiModel t) {
                        // The dialog is dismissed before branching, so every server outcome clears
                        // it, including the code-1 fallback arriving from registerWechatUser.
                        dismissLoadingDialog();
                        if (t.getCode() == 200) {
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                            User user = t.getObj();
                            user.setPassword(md5Pwd);
                            UserManager.getInstance().saveUser(user);
                            LoginActivity.this.finish();
                            if (openedForBuy && user.getIsVip() == 0) {
                                Intent buyIntent = new Intent(LoginActivity.this, VipActivity.class);
                                LoginActivity.this.startActivity(buyIntent);
                            }
                        } else {
                            // When the server gives no message, a generic network tip is shown
                            // instead.
                            if (TextUtils.isEmpty(t.getMsg())) {
                                showSuccessTip(topBar, "网络异常，请重试！");
                            } else {
                                showSuccessTip(topBar,  t.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showSuccessTip(topBar,  "登录失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Registers the WeChat user with the openid as username and the MD5 of the openid as password,
     * using loginType "2" where RegisterActivity uses "1". If the account already exists, logging
     * in with the openid as the plain password produces the same hash, so the credentials match
     * what was registered.
     */
    private void registerWechatUser(final WechatUserInfo wechatUserInfo) {
        final String md5Pwd = CryptoUtils.md5(wechatUserInfo.openid);
        RxHttpFormParam de = RxHttp.postForm("api/doRegister");
        de.add("appid", "YOUR_API_APP_ID");
        de.add("username", wechatUserInfo.openid);
        de.add("pwd", md5Pwd);
        de.add("loginType", "2");
        de.add("nickName", wechatUserInfo.nickname);
        de.add("packageName", App.getContext().getPackageName());
        de.asClass(ApiModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<ApiModel>() {
                    @Override
                    public void onNext(ApiModel t) {
                        // The dialog is dismissed per branch rather than up front because the
                        // code-1 branch hands off to loginWithPassword, which keeps it visible
                        // until its own response arrives.
                        if (t.getCode() == 200) {
                            dismissLoadingDialog();
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                            User user = t.getObj();
                            user.setPassword(md5Pwd);
                            UserManager.getInstance().saveUser(user);
                            LoginActivity.this.finish();
                            if (openedForBuy && user.getIsVip() == 0) {
                                Intent buyIntent = new Intent(LoginActivity.this, VipActivity.class);
                                LoginActivity.this.startActivity(buyIntent);
                            }
                        } else if(t.getCode() == 1){ //账号已存在
                            loginWithPassword(wechatUserInfo.openid,wechatUserInfo.openid);
                        }else {
                            dismissLoadingDialog();
                            if (TextUtils.isEmpty(t.getMsg())) {
                                showSuccessTip(topBar, "网络异常，请重试！");
                            } else {
                                showSuccessTip(topBar,  t.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showSuccessTip(topBar,  "网络异常，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Entry point for other screens. Pass isBuy as true when a non-VIP user should be taken on to
     * VipActivity after logging in.
     */
    public static void start(Context context, boolean isBuy) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isBuy", isBuy);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when the registration started with request 100 returned RESULT_OK. Backing
        // out of RegisterActivity leaves the login screen open.
        if (resultCode == RESULT_OK && requestCode == 100) {
            finish();
        }
    }
}
