/*
 * Robolectric tests drive the code login screen (LoginCodeActivity) and the index login screen
 * (LoginIndexActivity) by clicking views, then read the latest tip, the started intents and the
 * current user. They check that every login path waits for the policy box. One-click and Huawei
 * sign-in must register an account on their first pass and log in to it on the next. The SMS code
 * path must check its fields and keep its countdown and number in the "LoginCodeW" preferences
 * across a restart. Each login test logs the user out at the end of every round, so the next round
 * starts logged out.
 */
package com.ellabex.excelsoft.loginAndVip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ellabex.excelsoft.AppTest;
import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.account.UserManager;
import com.ellabex.excelsoft.activty.PrivacyActivity;
import com.ellabex.excelsoft.tools.SpUtils;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.netease.nis.quicklogin.QuickLogin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/**
 * The two login screens of the other version: one-click, Huawei and WeChat login, and SMS code login.
 */
public class LoginScreensTest extends AppTest {
    private static final String POLICY_TIP = "请阅读并同意隐私政策和用户协议";

    /**
     * Each test starts with no mobile network number for QuickLogin and no signed-in HMS account,
     * so neither path can succeed until a test sets one itself.
     */
    @Before
    public void phoneWithoutSignInServices() {
        QuickLogin.setMobileNetwork(null);
        AccountAuthManager.setSignedInAccount(null);
    }

    /**
     * The activity is built from the next intent captured by the application's shadow, so it gets
     * the isBuy extra exactly as LoginIndexActivity.start put it.
     */
    private static LoginIndexActivity openIndex(boolean isBuy) {
        LoginIndexActivity.start(RuntimeEnvironment.getApplication(), isBuy);
        return start(LoginIndexActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static LoginCodeActivity openCode() {
        return start(LoginCodeActivity.class);
    }

    @Test
    public void everyLoginAsksForThePolicyFirstAndItsLinksTickIt() {
        LoginIndexActivity index = openIndex(false);
        // With the policy box unticked, each of these three buttons only shows the policy tip.
        for (int button : new int[]{R.id.login_huawei, R.id.login_wechat, R.id.login_mobile}) {
            click(index, button);
            assertTrue(tip().contains(POLICY_TIP));
        }
        // Opening the privacy policy link (type 0) also ticks the agree box, seen as its selected
        // state; R.id.login_policy toggles it off again, and the user agreement link (type 1)
        // ticks it back.
        click(index, R.id.login_privacy_policy);
        assertEquals(0, follow(index, PrivacyActivity.class).getIntent().getIntExtra("type", -1));
        assertTrue(index.findViewById(R.id.login_policy_agree).isSelected());
        click(index, R.id.login_policy);
        assertFalse(index.findViewById(R.id.login_policy_agree).isSelected());
        click(index, R.id.login_user_agreement);
        assertEquals(1, follow(index, PrivacyActivity.class).getIntent().getIntExtra("type", -1));

        // The box is ticked again by the agreement link, so R.id.login_wechat gets past the policy
        // check and shows the login failure tip.
        click(index, R.id.login_wechat);
        assertTrue("no WeChat here", tip().contains("登录失败"));
        click(index, R.id.login_other);
        ShadowActivity.IntentForResult other = shadowOf(index).getNextStartedActivityForResult();
        assertEquals(LoginCodeActivity.class.getName(), other.intent.getComponent().getClassName());

        index.findViewById(R.id.top_bar_left_image).performClick();
        assertTrue(index.isFinishing());
    }

    @Test
    public void huaweiButtonOnlyOnHuaweiPhones() {
        // The screen decides visibility when it opens, so only a screen opened after the
        // manufacturer becomes HUAWEI shows the button.
        assertEquals(View.GONE, openIndex(false).findViewById(R.id.login_huawei).getVisibility());
        ShadowBuild.setManufacturer("HUAWEI");
        assertEquals(View.VISIBLE, openIndex(false).findViewById(R.id.login_huawei).getVisibility());
    }

    @Test
    public void oneClickLoginFollowsThePrefetch() {
        LoginIndexActivity index = openIndex(false);
        // The box is ticked, but the @Before hook left no mobile network, so the prefetch fails
        // and its message becomes the tip.
        click(index, R.id.login_policy);
        click(index, R.id.login_mobile);
        assertTrue("prefetch failed", tip().contains("未检测到可用的移动数据网络"));
    }

    @Test
    public void oneClickRegistersThisPhoneThenLogsItIn() {
        // A fresh number makes round 0 register. Round 1 logs in to that account, because each
        // round ends with a logout. Both rounds record login type "5".
        String phone = newPhone();
        QuickLogin.setMobileNetwork(phone);
        for (int round = 0; round < 2; round++) {
            LoginIndexActivity index = openIndex(false);
            click(index, R.id.login_policy);
            click(index, R.id.login_mobile);
            // The request completes asynchronously, and the screen finishing is the only signal
            // that the login has ended.
            waitUntil(round == 0 ? "registered" : "logged in", index::isFinishing);
            assertEquals(phone, UserManager.getInstance().getCurrentUser().getUsername());
            assertEquals("5", UserManager.getInstance().getCurrentUser().getLoginType());
            UserManager.getInstance().logout();
        }
    }

    @Test
    public void huaweiSignInRegistersOrShowsTheError() {
        // Opening with isBuy true makes a successful sign-in go on to VipActivity, which is
        // checked below.
        LoginIndexActivity index = openIndex(true);
        click(index, R.id.login_policy);
        click(index, R.id.login_huawei);
        // With no signed-in account the button starts a sign-in activity for a result. Feeding
        // back RESULT_CANCELED with statusCode 2012, then idling the main looper, yields the
        // cancel message.
        ShadowActivity.IntentForResult signIn = shadowOf(index).getNextStartedActivityForResult();
        shadowOf(index).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent().putExtra("statusCode", 2012));
        ShadowLooper.idleMainLooper();
        assertTrue(tip().contains("华为账号登录失败\n用户取消登录"));

        // Once an account is set, the click completes without another activity. The nanoTime-based
        // id gives a new account on every run, recorded with login type "4".
        AccountAuthManager.setSignedInAccount(new AuthAccount("华为用户", "hw" + System.nanoTime()));
        click(index, R.id.login_huawei);
        waitUntil("registered", index::isFinishing);
        assertEquals("华为用户", UserManager.getInstance().getCurrentUser().getNickName());
        assertEquals("4", UserManager.getInstance().getCurrentUser().getLoginType());
        follow(index, VipActivity.class);

        UserManager.getInstance().logout();
        // The same account is still set, so this second pass (isBuy false) logs in to it rather
        // than registering.
        LoginIndexActivity again = openIndex(false);
        click(again, R.id.login_policy);
        click(again, R.id.login_huawei);
        waitUntil("the same account logs in", again::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void codeLoginChecksItsFields() {
        // Submit and get-code both check the policy box before any field.
        LoginCodeActivity code = openCode();
        click(code, R.id.login_submit);
        assertTrue(tip().contains(POLICY_TIP));
        click(code, R.id.login_code_get);
        assertTrue(tip().contains(POLICY_TIP));
        click(code, R.id.login_policy);
        // Each row holds the phone, the code and the expected tip, in the order the checks fail:
        // empty phone, a 7-digit phone, an empty code, then a well-formed number with a six-digit
        // code that was never requested.
        String[][] cases = {{"", "", "请输入手机号码"}, {"1380000", "", "手机号码有误"}, {"13800000000", "", "请输入短信验证码"},
                {"13800000000", "123456", "验证码错误"}};
        for (String[] c : cases) {
            type(code, R.id.login_mobile, c[0]);
            type(code, R.id.login_code, c[1]);
            click(code, R.id.login_submit);
            assertTrue(c[2], tip().contains(c[2]));
        }
        // Get-code checks the phone format as well.
        type(code, R.id.login_mobile, "1380000");
        click(code, R.id.login_code_get);
        assertTrue(tip().contains("手机号码有误"));

        click(code, R.id.login_by_password);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(code).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void resendCountdownSurvivesARestart() throws Exception {
        // With no stored send time, the get-code button starts enabled.
        assertTrue(openCode().findViewById(R.id.login_code_get).isEnabled());
        SpUtils sp = new SpUtils(RuntimeEnvironment.getApplication(), "LoginCodeW");
        // The stored send time is 56 s ago, and the text must show 1 to 4 s left. So this holds
        // only if the restored countdown ends about 60 s after that time (56 + 4).
        sp.setLongValue("time", System.currentTimeMillis() - 56_000);
        LoginCodeActivity code = openCode();
        assertTrue(text(code, R.id.login_code_get), text(code, R.id.login_code_get).matches("[1-4]s后重新获取"));
        assertFalse(code.findViewById(R.id.login_code_get).isEnabled());
        // The real sleep lets wall-clock time pass the stored deadline. Advancing the paused main
        // looper by 1 s then runs the pending countdown tick.
        Thread.sleep(4_100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(code, R.id.login_code_get));
        assertTrue(code.findViewById(R.id.login_code_get).isEnabled());
    }

    private static String newPhone() {
        // The result is "139" plus the last 8 digits of nanoTime, zero-padded. For example,
        // 12_345_678_901 % 100_000_000 = 45_678_901 gives "13945678901".
        return "139" + String.format("%08d", System.nanoTime() % 100_000_000);
    }

    /** Asks for a code on the screen and returns the one the SMS stand-in sent to the phone. */
    private static String requestCode(LoginCodeActivity code, String phone) {
        // System.out is swapped to capture the printed SMS, and the finally block restores it even
        // when waitUntil fails.
        PrintStream out = System.out;
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sent, true, StandardCharsets.UTF_8));
        try {
            type(code, R.id.login_mobile, phone);
            click(code, R.id.login_code_get);
            // The button turns disabled once the countdown starts, which is taken as the sign that
            // the code went out.
            waitUntil("code sent", () -> !code.findViewById(R.id.login_code_get).isEnabled());
        } finally {
            System.setOut(out);
        }
        // The captured text is searched for "SMS to <phone>: " and six digits, and the first match
        // is returned. On a miss, the assertion message shows everything that was printed.
        Matcher sms = Pattern.compile("SMS to " + phone + ": (\\d{6})").matcher(sent.toString(StandardCharsets.UTF_8));
        assertTrue(sent.toString(StandardCharsets.UTF_8), sms.find());
        return sms.group(1);
    }

    @Test
    public void smsCodeRegistersThenLogsInAfterARestart() {
        String phone = newPhone();
        for (int round = 0; round < 2; round++) {
            LoginCodeActivity code = openCode();
            click(code, R.id.login_policy);
            String sent = requestCode(code, phone);
            if (round == 1) { // the screen is opened again: it remembers the number and the code
                code = openCode();
                assertEquals(phone, text(code, R.id.login_mobile));
                click(code, R.id.login_policy);
            }
            type(code, R.id.login_code, sent);
            click(code, R.id.login_submit);
            waitUntil("logged in", code::isFinishing);
            // A successful code login finishes the screen with RESULT_OK and logs in as the typed
            // number.
            assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
            assertEquals(phone, UserManager.getInstance().getCurrentUser().getUsername());
            // After success, the stored code in "LoginCodeW" is an empty string.
            assertEquals("", new SpUtils(RuntimeEnvironment.getApplication(), "LoginCodeW").getValue("code", null));
            UserManager.getInstance().logout();
        }
    }
}
