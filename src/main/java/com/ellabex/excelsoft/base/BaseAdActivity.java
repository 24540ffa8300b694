/*
 * Base Activity that turns AdManager's EventBus events into two hooks: onAdPassed when the user
 * may proceed, and onAdSkipped when an interstitial was not shown. Screens call showAdIfDue,
 * requireLoginOrVip or the interstitial and banner helpers. The first two store this class name in
 * pendingAdActivity, while the interstitial requests set adPending. The cooldown and the pending
 * name are static, so every screen shares them.
 */
package com.ellabex.excelsoft.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ellabex.excelsoft.account.UserManager;
import com.ellabex.excelsoft.base2.BaseActivity;
import com.ellabex.excelsoft.loginAndVip.ui.LoginActivity;
import com.ellabex.excelsoft.loginAndVip.ui.VipActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdActivity extends BaseActivity {
    /**
     * 记录需要广告放行后回调的 Activity 名称。
     * 广告被关闭时，只有名称匹配的 Activity 才执行回调，
     * 避免多个 Activity 同时监听导致回调干扰。
     */
    public static String pendingAdActivity = null;

    /**
     * 全局广告冷却标记：上一次广告放行的时间戳（毫秒），
     * 所有 Activity/Fragment 共享此时间戳。
     */
    public static long lastAdTimeMillis = 0;

    /** 全局广告冷却时间（毫秒），默认 2 分钟 */
    public static long adIntervalMillis = 2 * 60 * 1000L;

    /**
     * 插屏广告已请求展示、尚未收到结果时为 true。
     * 收到 AdDialogCloseEvent 时置 false 并回调 onAdSkipped。
     */
    protected boolean adPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribing happens before super.onCreate, so both handlers below are registered before
        // the base class setup runs.
        registerEventBus();
        super.onCreate(savedInstanceState);
    }

    // ========== 回调方法（子类重写） ==========

    /**
     * 广告放行（广告关闭或无需看广告）时回调。
     * 子类重写此方法实现"看完广告后要做的事"。
     */
    protected void onAdPassed() {
    }

    /**
     * 插屏广告未展示或已 VIP 解锁时回调。
     * 默认空实现，子类可重写做降级处理。
     */
    protected void onAdSkipped() {
    }

    // ========== 插屏 / Banner 广告 ==========

    /**
     * 展示插屏广告（由 AdManager 控制展示次数）。
     * vipUnlocked==true 时直接回调 onAdSkipped。
     */
    protected void showInterstitialAd() {
        if (AdConfig.vipUnlocked) {
            onAdSkipped();
            return;
        }
        // Set before the request because AdManager may post AdDialogCloseEvent synchronously on
        // the main thread, for example when ads are disabled.
        adPending = true;
        AdManager.getInstance().setActivity(activity).showInterstitial();
    }

    /**
     * 插屏广告：仅 downloadType != 0 且无 Vip 才展示，否则直接回调 onAdSkipped。
     */
    protected void showInterstitialOrSkip() {
        if (!AdConfig.vipUnlocked && AdConfig.downloadType != 0) {
            adPending = true;
            AdManager.getInstance().setActivity(activity).showInterstitial();
        } else {
            onAdSkipped();
        }
    }

    /**
     * 在 container 中展示 Banner 广告后，
     * 若 downloadType != 0，再展示插屏广告。
     */
    protected void showBannerAd(ViewGroup container) {
        if (AdConfig.vipUnlocked) {
            return;
        }
        AdManager mgr = AdManager.getInstance().setActivity(this);
        mgr.showBanner(container);
        // The interstitial is requested only for a non-zero downloadType; the banner itself does
        // not depend on it.
        if (AdConfig.downloadType != 0) {
            showInterstitialAd();
        }
    }

    // ========== VIP/登录检查触发广告 ==========

    /**
     * VIP 解锁模式下：未登录跳登录页，已是 VIP 直接放行，否则跳 VIP 页。
     * 否则交给 AdManager 检查并展示广告，广告关闭后放行。
     */
    protected void requireLoginOrVip() {
        // In VIP mode no ad runs. Only a logged-in VIP passes at once; everyone else is sent to
        // the login or VIP screen without a callback.
        if (AdConfig.vipUnlocked) {
            if (!UserManager.getInstance().isLoggedIn()) {
                LoginActivity.start(this, true);
            } else if (UserManager.getInstance().isVip()) {
                onAdPassed();
            } else {
                activity.startActivity(new Intent(activity, VipActivity.class));
            }
            return;
        }
        pendingAdActivity = getClass().getName();
        AdManager mgr = AdManager.getInstance().setActivity(activity);
        mgr.checkVipAndShowAd(true, true);
    }

    // ========== 带全局冷却的广告触发 ==========

    /**
     * 检查全局广告冷却，在有效期内直接放行，过期则弹广告。
     * 所有 Activity/Fragment 共享同一时间戳。
     */
    protected void showAdIfDue() {
        if (AdConfig.vipUnlocked) {
            onAdPassed();
            return;
        }
        // Example: with the default 120000 ms interval, a call 90 s after the last pass proceeds
        // without an ad, while a call 150 s after it requests one.
        if (System.currentTimeMillis() - lastAdTimeMillis < adIntervalMillis) {
            onAdPassed();
            return;
        }
        pendingAdActivity = getClass().getName();
        AdManager mgr = AdManager.getInstance().setActivity(activity);
        mgr.checkVipAndShowAd(false, false);
    }

    // ========== 广告生命周期回调（内部） ==========

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Only the screen whose class name was stored handles the event. It clears the name and
        // restarts the shared cooldown before calling onAdPassed.
        if (getClass().getName().equals(pendingAdActivity)) {
            pendingAdActivity = null;
            lastAdTimeMillis = System.currentTimeMillis();
            onAdPassed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        // Screens that did not request an interstitial ignore the event.
        if (adPending) {
            adPending = false;
            onAdSkipped();
        }
    }
}
