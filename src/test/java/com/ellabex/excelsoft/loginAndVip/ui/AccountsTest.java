/*
 * Exercises the account screens against the sign-in server the tests run: register, password
 * login, WeChat login, the user centre, password change and account deletion. Most tests create a
 * fresh user through signUp with a name from newName. They then check both the local state held by
 * UserManager and what a later login against the server returns. Form checks type into fields and
 * read the tip shown after each tap, case by case in validation order. Results that depend on the
 * server are awaited with waitUntil.
 */
package com.ellabex.excelsoft.loginAndVip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.ellabex.excelsoft.AppTest;
import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.account.UserManager;
import com.ellabex.excelsoft.activty.SettingActivity;
import com.ellabex.excelsoft.util.CryptoUtils;
import com.ellabex.excelsoft.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.concurrent.Semaphore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rxhttp.wrapper.param.RxHttp;
import stubserver.SignInServer;

import okhttp3.OkHttpClient;

/**
 * Accounts as a new user meets them from Settings: register, log in, user centre, password, log out, delete.
 */
public class AccountsTest extends AppTest {

    /**
     * Builds a user name from the last eight decimal digits of the nanosecond clock, so repeated
     * runs rarely pick a name already registered.
     */
    private static String newName() {
        return "user" + System.nanoTime() % 100_000_000;
    }

    @Test
    public void registeringSavesTheUserAndClosesRegisterAndLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.register);
        // Register is opened for a result, so its intent is taken from the result queue and fed
        // back to login later through receiveResult.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = start(RegisterActivity.class, started);
        String name = newName();
        type(register, R.id.et_account, name);
        type(register, R.id.et_pass, "secret1");
        type(register, R.id.et_pass1, "secret1");
        // agreeLayout ticks the user-agreement box, which every register and login attempt checks.
        click(register, R.id.agreeLayout);
        click(register, R.id.register);
        waitUntil("registered", register::isFinishing);

        assertEquals(name, UserManager.getInstance().getCurrentUser().getUsername());
        // The stored password is the MD5 of the typed text, not the text itself.
        assertEquals(CryptoUtils.md5("secret1"), UserManager.getInstance().getCurrentUser().getPassword());
        // The register screen's result code is handed back to login by hand, and on that result
        // login must finish.
        shadowOf(login).receiveResult(started, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerChecksEachField() {
        RegisterActivity register = start(RegisterActivity.class);
        // Cases follow the form's validation order: empty account, short account, empty password,
        // short password, mismatched passwords, then the unticked agreement. Each case departs
        // from valid input at the step being checked, so only that tip can show.
        String[][] cases = {
                {"", "secret1", "secret1", "请输入账号"},
                {"abc", "secret1", "secret1", "账号的长度不能少于6个字符"},
                {"abcdef", "", "", "请输入密码"},
                {"abcdef", "12345", "12345", "密码的长度不能少于6个字符"},
                {"abcdef", "secret1", "secret2", "密码不一致"},
                {"abcdef", "secret1", "secret1", "请阅读并勾选用户协议"},
        };
        for (String[] c : cases) {
            type(register, R.id.et_account, c[0]);
            type(register, R.id.et_pass, c[1]);
            type(register, R.id.et_pass1, c[2]);
            click(register, R.id.register);
            assertTrue(c[3], tip().contains(c[3]));
        }
        // A name already taken by signUp and then logged out must be rejected by the server. The
        // password fields still hold the matching secret1 from the last case, and the agreement is
        // ticked here, so only the server check remains.
        String name = newName();
        signUp(name, "secret1");
        UserManager.getInstance().logout();
        type(register, R.id.et_account, name);
        click(register, R.id.agreeLayout);
        click(register, R.id.register);
        waitUntil("server answer", () -> tip().contains("账号已存在"));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void passwordLoginChecksAndServerAnswers() {
        String name = newName();
        signUp(name, "secret1");
        UserManager.getInstance().logout();

        LoginActivity login = start(LoginActivity.class);
        // An empty form is stopped at the account first, then at the password, then at the
        // agreement, each tip shown at once without waiting.
        click(login, R.id.login);
        assertTrue(tip().contains("请输入账号"));
        type(login, R.id.et_account, name);
        click(login, R.id.login);
        assertTrue(tip().contains("请输入密码"));
        type(login, R.id.et_pass, "wrong11");
        click(login, R.id.login);
        assertTrue(tip().contains("请阅读并勾选用户协议"));
        click(login, R.id.agreeLayout);
        click(login, R.id.login);
        // A request goes out only once every local check passes; a wrong password comes back from
        // the server and leaves nobody logged in.
        waitUntil("server message", () -> tip().contains("密码错误"));
        assertFalse(UserManager.getInstance().isLoggedIn());

        // Pointing RxHttp at port 1 on the loopback address makes the connection fail, and the
        // screen must then show the login-failed tip.
        RxHttp.init(new OkHttpClient(), "http://127.0.0.1:1/");
        type(login, R.id.et_pass, "secret1");
        click(login, R.id.login);
        waitUntil("network failure", () -> tip().contains("登录失败"));

        // A slow network: the answers wait until both taps are made.
        Semaphore network = new Semaphore(0);
        // Every request blocks in the interceptor until the semaphore hands out a permit.
        // Releasing two permits only after both taps keeps both requests in flight together.
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> {
            network.acquireUninterruptibly();
            return chain.proceed(chain.request());
        }).build(), RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        click(login, R.id.login);
        Dialog firstLoading = latestDialog();
        click(login, R.id.login);
        network.release(2);
        waitUntil("logged in", login::isFinishing);
        assertFalse("the second tap closes the first loading dialog", firstLoading.isShowing());
        assertEquals(name, UserManager.getInstance().getCurrentUser().getUsername());
        assertNull("not opened for buying", shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginOpenedForBuyingGoesOnToVip() {
        String name = newName();
        signUp(name, "secret1");
        UserManager.getInstance().logout();
        Activity settings = start(SettingActivity.class);
        // Tapping the vip entry in Settings while logged out opens login for buying, and a
        // successful login must then start VipActivity.
        click(settings, R.id.vip);
        LoginActivity login = follow(settings, LoginActivity.class);
        type(login, R.id.et_account, name);
        type(login, R.id.et_pass, "secret1");
        click(login, R.id.agreeLayout);
        click(login, R.id.login);
        waitUntil("logged in", login::isFinishing);
        follow(login, VipActivity.class);
    }

    @Test
    public void wechatLoginWithoutWechatFails() {
        LoginActivity login = start(LoginActivity.class);
        // No WeChat app is installed in this environment, so once the agreement is ticked the tap
        // ends in the login-failed toast.
        click(login, R.id.loginWechat);
        assertTrue(tip().contains("请阅读并勾选用户协议"));
        click(login, R.id.agreeLayout);
        click(login, R.id.loginWechat);
        assertEquals("登录失败", latestToast());
    }

    /**
     * Plays the WeChat app, installed on this phone: takes the app's sign-in request and answers it as WeChat does,
     * with a code from WeChat's sign-in stand-in, through the SDK's message channel to WXEntryActivity.
     */
    private static void signInOnWechat(String wechatUser) {
        // The sign-in request is the activity the SDK started toward the WeChat package. Its
        // content URI carries the appid, which the server needs in order to issue a code.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MMessageActV2.MM_ENTRY_PACKAGE_NAME, request.getComponent().getPackageName());
        String appId = Uri.parse(request.getStringExtra("_mmessage_content")).getQueryParameter("appid");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = SignInServer.wechatCode(appId, wechatUser);
        // The state is read back from the request's extras so that the answer matches the request
        // it replies to.
        resp.state = new SendAuth.Req(request.getExtras()).state;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = request.getStringExtra("_mmessage_appPackage");
        answer.content = "weixin://sendresp?appid=" + appId;
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        // These fields complete the answer in the SDK's message format so that MMessageActV2.send
        // can route it back to this app.
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        answer.launchMode = 1;
        // The wrapping context reports the WeChat package name, so the message is sent as coming
        // from WeChat.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        }, answer);
        // send starts WXEntryActivity; creating it from that intent lets it read the response and
        // finish the sign-in.
        start(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wechatLoginRegistersTheWechatUser() {
        // Installing a package under WeChat's name makes WeChat count as present, unlike in the
        // test above.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = MMessageActV2.MM_ENTRY_PACKAGE_NAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.agreeLayout);
        click(login, R.id.loginWechat);
        signInOnWechat("微信用户");
        waitUntil("registered", login::isFinishing);
        assertEquals("微信用户", UserManager.getInstance().getCurrentUser().getNickName());
        // A WeChat login registers the user with the WeChat nickname and login type "2".
        assertEquals("2", UserManager.getInstance().getCurrentUser().getLoginType());
    }

    @Test
    public void settingsShowTheUserAndOpenTheirScreens() {
        SettingActivity settings = start(SettingActivity.class);
        // While logged out, the nick label shows the login prompt and the user-centre entry leads
        // to LoginActivity.
        assertEquals("登录注册", text(settings, R.id.nick));
        click(settings, R.id.usercenter);
        follow(settings, LoginActivity.class);

        String name = newName();
        signUp(name, "secret1");
        // Settings is started again after signUp so that its labels are filled for the logged-in
        // user.
        settings = start(SettingActivity.class);
        assertEquals(name, text(settings, R.id.nick));
        click(settings, R.id.loginLayout);
        UserActivity user = follow(settings, UserActivity.class);
        assertEquals(name, text(user, R.id.username));
        assertEquals("未开通会员", text(user, R.id.vipState));
        assertEquals("普通用户", text(user, R.id.vipType));
        click(settings, R.id.vip);
        follow(settings, VipActivity.class);

        // Logging out from the user centre clears UserManager, shows a toast and closes the
        // screen.
        click(user, R.id.loginOut);
        assertEquals("退出登录成功", latestToast());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(user.isFinishing());
    }

    @Test
    public void changingThePasswordChecksItAndKeepsTheNewOne() {
        String name = newName();
        signUp(name, "secret1");
        UserActivity user = start(UserActivity.class);
        click(user, R.id.changePassword);
        ChangePasswordActivity change = follow(user, ChangePasswordActivity.class);
        // Each case leaves exactly one check failing, in validation order. Tips are awaited with
        // waitUntil, which also covers a check that answers later.
        String[][] cases = {
                {"", "newpass1", "newpass1", "请输入原密码"},
                {"secret1", "", "", "请输入新密码"},
                {"secret1", "short", "short", "密码的长度不能少于6个字符"},
                {"secret1", "newpass1", "newpass2", "密码不一致"},
                {"wrong11", "newpass1", "newpass1", "密码错误"},
        };
        for (String[] c : cases) {
            type(change, R.id.et_old_pass, c[0]);
            type(change, R.id.et_new_pass, c[1]);
            type(change, R.id.et_new_pass1, c[2]);
            click(change, R.id.submit);
            waitUntil(c[3], () -> tip().contains(c[3]));
        }
        // Only the old password is typed again; the new-password fields still hold the matching
        // newpass1 from the last case, so this submit is valid.
        type(change, R.id.et_old_pass, "secret1");
        click(change, R.id.submit);
        waitUntil("changed", change::isFinishing);
        // The local user now holds the MD5 of the new password, and a fresh login with it must
        // succeed.
        assertEquals(CryptoUtils.md5("newpass1"), UserManager.getInstance().getCurrentUser().getPassword());

        UserManager.getInstance().logout();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_account, name);
        type(login, R.id.et_pass, "newpass1");
        click(login, R.id.agreeLayout);
        click(login, R.id.login);
        waitUntil("logged in with the new password", login::isFinishing);
    }

    @Test
    public void deletingTheAccountAsksFirstThenRemovesIt() {
        String name = newName();
        signUp(name, "secret1");
        UserActivity user = start(UserActivity.class);
        // Delete asks in a dialog first, and the account is removed only after its confirm button
        // is pressed.
        click(user, R.id.delAccount);
        clickText(latestDialog().getWindow().getDecorView(), "注销");
        waitUntil("deleted", user::isFinishing);
        assertEquals("注销成功", latestToast());
        assertFalse(UserManager.getInstance().isLoggedIn());

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_account, name);
        type(login, R.id.et_pass, "secret1");
        click(login, R.id.agreeLayout);
        click(login, R.id.login);
        // After deletion, the same name and password are rejected by the server as an unknown
        // account.
        waitUntil("account gone", () -> tip().contains("账号不存在"));
    }
}
