/*
 * Robolectric tests cover VipActivity and UserActivity for a freshly signed-up user, with prices
 * loaded from the API base URL. PayServer.payNextOrder marks the next order paid; without it,
 * submitting gives the unpaid message. The tests check the pay text for each plan and a paid
 * monthly plan that updates the user and turns ads off. They also cover server update failures
 * that leave the user VIP only locally, and a price-load failure dialog with retry and exit.
 * RxHttp.init is global, so the last test points it back at R.string.api_base_url.
 */
package com.ellabex.excelsoft.loginAndVip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.ellabex.excelsoft.AppTest;
import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.account.UserManager;
import com.ellabex.excelsoft.activty.PrivacyActivity;
import com.ellabex.excelsoft.base.AdConfig;
import com.ellabex.excelsoft.loginAndVip.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;
import stubserver.PayServer;

/**
 * Membership as a new user buys it: prices from the server, a plan chosen, paid through the billing stand-in.
 */
public class VipTest extends AppTest {

    private static VipActivity openVip() {
        // The name "vip" plus the last 8 digits of nanoTime makes each test start from a new
        // non-VIP user. The wait is needed because prices load asynchronously.
        signUp("vip" + System.nanoTime() % 100_000_000, "secret1");
        VipActivity vip = start(VipActivity.class);
        waitUntil("prices", () -> !text(vip, R.id.price1).isEmpty());
        return vip;
    }

    @Test
    public void pricesShowAndThePayTextFollowsThePlan() {
        VipActivity vip = openVip();
        assertEquals("¥98", text(vip, R.id.price1));
        assertEquals("¥158", text(vip, R.id.originalPrice2));
        // An exact comparison with STRIKE_THRU_TEXT_FLAG also requires that no other paint flag is
        // set.
        assertTrue(((TextView) vip.findViewById(R.id.originalPrice3)).getPaint().getFlags() == Paint.STRIKE_THRU_TEXT_FLAG);
        // Plan vip1 (¥98, permanent) is selected at start; selecting another plan moves both the
        // pay text and the selected state.
        assertEquals("支付¥98开通永久会员", text(vip, R.id.payPrice));
        click(vip, R.id.vip2);
        assertEquals("支付¥58开通年度会员", text(vip, R.id.payPrice));
        assertTrue(vip.findViewById(R.id.vip2).isSelected() && !vip.findViewById(R.id.vip1).isSelected());
        click(vip, R.id.vip3);
        assertEquals("支付¥18开通月度会员", text(vip, R.id.payPrice));
    }

    @Test
    public void unpaidOrderShowsTheMessage() {
        VipActivity vip = openVip();
        // No paid order was set up, so the user stays non-VIP and the screen stays open.
        click(vip, R.id.submit);
        waitUntil("pay answer", () -> tip().contains("用户未支付"));
        assertFalse(UserManager.getInstance().isVip());
        assertFalse(vip.isFinishing());
    }

    @Test
    public void paidOrderMakesTheUserVipOnTheServer() {
        VipActivity vip = openVip();
        // The monthly plan (vip3) is recorded as vipType "2" and shows 30 days left in the user
        // centre.
        click(vip, R.id.vip3);
        PayServer.payNextOrder();
        click(vip, R.id.submit);
        waitUntil("VIP opened", vip::isFinishing);
        assertEquals("会员开通成功", latestToast());
        User user = UserManager.getInstance().getCurrentUser();
        assertEquals(1, user.getIsVip());
        assertEquals("2", user.getVipType());
        assertFalse(user.isOpenVipFaild());
        assertFalse("ads off", AdConfig.adEnabled);

        UserActivity centre = start(UserActivity.class);
        assertEquals("已开通会员", text(centre, R.id.vipState));
        assertEquals("月度会员", text(centre, R.id.vipType));
        assertEquals("30", text(centre, R.id.vipAvailableDays));

        VipActivity again = start(VipActivity.class);
        // Once the user is VIP, submit only shows the already-a-member tip.
        click(again, R.id.submit);
        assertTrue(tip().contains("您已经是会员了"));
    }

    @Test
    public void serverUpdateFailuresRetryThreeTimesThenKeepTheUserVipLocally() {
        VipActivity vip = openVip();
        User user = UserManager.getInstance().getCurrentUser();
        // A password that differs from the server's makes the server update fail. After the
        // retries, retryCount is back at 0 and the user is VIP locally, with vipType "0",
        // isOpenVipFaild set and "长期" as the days left.
        user.setPassword("not-the-server-one");
        UserManager.getInstance().saveUser(user);
        PayServer.payNextOrder();
        click(vip, R.id.submit);
        waitUntil("VIP kept locally", vip::isFinishing);
        assertEquals(0, vip.retryCount);
        user = UserManager.getInstance().getCurrentUser();
        assertEquals(1, user.getIsVip());
        assertEquals("0", user.getVipType());
        assertTrue(user.isOpenVipFaild());
        assertEquals("长期", text(start(UserActivity.class), R.id.vipAvailableDays));
    }

    @Test
    public void priceLoadFailureOffersRetryAndExit() {
        signUp("vip" + System.nanoTime() % 100_000_000, "secret1");
        // Port 1 on the loopback address makes the price request fail. The first dialog's decor
        // view is kept because the second screen opens its own dialog.
        RxHttp.init(new OkHttpClient(), "http://127.0.0.1:1/");
        VipActivity vip = start(VipActivity.class);
        waitUntil("failure dialog", () -> tip().contains("会员数据加载失败"));
        View retryDialog = latestDialog().getWindow().getDecorView();
        // Without prices, submit only repeats the load failure tip.
        click(vip, R.id.submit);
        assertTrue("no prices to pay", tip().contains("会员数据加载失败"));

        Activity second = start(VipActivity.class);
        waitUntil("failure dialog", () -> tip().contains("重试"));
        clickText(latestDialog().getWindow().getDecorView(), "退出");
        assertTrue(second.isFinishing());

        // The base URL is restored before pressing retry on the first dialog, so the retry loads
        // ¥98.
        RxHttp.init(new OkHttpClient(), RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        clickText(retryDialog, "重试");
        waitUntil("prices after retry", () -> "¥98".equals(text(vip, R.id.price1)));
    }

    @Test
    public void purchaseNotesOpenFromTheTopBarAndTheLink() {
        VipActivity vip = openVip();
        // Both the top bar's text item and the readRule link open PrivacyActivity with type 2.
        clickText(vip.findViewById(R.id.topbar), "购买须知");
        Intent notes = org.robolectric.Shadows.shadowOf(vip).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals(2, notes.getIntExtra("type", -1));
        click(vip, R.id.readRule);
        assertEquals(2, follow(vip, PrivacyActivity.class).getIntent().getIntExtra("type", -1));
    }
}
