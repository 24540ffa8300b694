/*
 * Singleton front end to the ad SDK that loads and shows interstitial, full-screen video and
 * banner ads for whichever Activity was last passed to setActivity. It never returns results
 * directly. Instead it posts AdCloseEvent on EventBus when the user may proceed, and
 * AdDialogCloseEvent when an interstitial request ends without an ad; BaseAdActivity and
 * BaseAdFragment react to those events. AdSdkHelper.init must run first, because creating the
 * TTAdNative goes through AdSdkHelper.getAdManager, which throws otherwise.
 */
package com.ellabex.excelsoft.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ellabex.excelsoft.App;
import com.ellabex.excelsoft.account.UserManager;
import com.ellabex.excelsoft.loginAndVip.ui.AdGateCallback;
import com.ellabex.excelsoft.loginAndVip.ui.AdGateHelper;
import com.ellabex.excelsoft.loginAndVip.ui.LoginActivity;
import com.ellabex.excelsoft.loginAndVip.ui.VipActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdManager {
    @SuppressLint("StaticFieldLeak")
    private static AdManager instance;
    private TTAdNative adNative;
    /**
     * Target for every show call and for the dislike dialog. Callers chain setActivity before each
     * request, because otherwise the singleton keeps the previous Activity.
     */
    private Activity activity;
    /**
     * A preloaded full-screen ad waiting to be shown. It is set only by loadFullScreenAd(false)
     * and cleared when that ad closes.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    private AdManager() {
        adNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());
    }

    private void postAdClose() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogClose() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    //创建一个单例的对象
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        // A null loader is created again on every call until it is non-null.
        if (instance.adNative == null) {
            instance.adNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());
        }
        return instance;
    }

    //展示已缓存的全屏视频广告，没有缓存时加载后立即展示
    private void showFullScreenAd() {
        // When nothing is cached, the ad is loaded and shown in one step. That path posts
        // AdCloseEvent on close or on a load error, so the waiting screen is released either way.
        if (fullScreenVideoAd == null) {
            loadFullScreenAd(true);
        } else {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // The cache is cleared before the close event, and a new ad is preloaded for
                    // the next showFullScreenAd, so each cached ad is shown only once.
                    fullScreenVideoAd = null;
                    postAdClose();
                    loadFullScreenAd(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    // 展示插屏广告：每 maxShowCount + 1 次请求只展示一次，未展示时投递 AdDialogCloseEvent
    public void showInterstitial() {
        // Ads switched off, VIP unlocked or no loader all count as not shown, so the caller's
        // adPending is cleared through AdDialogCloseEvent.
        if (adNative == null || !AdConfig.adEnabled || AdConfig.vipUnlocked) {
            postAdDialogClose();
            return;
        }
        // Only a zero counter loads an ad. Example with maxShowCount 8: call 1 loads an ad and
        // sets the counter to 1. Calls 2 to 9 only count and post AdDialogCloseEvent; at call 9
        // the counter reaches 9 and is reset to 0. Call 10 loads again, so 8 requests are skipped
        // between ads.
        if (AdConfig.showCount == 0) {
            AdConfig.showCount++;
            // This request uses the id from getFullScreenVideoId, with a 500 by 500 express size
            // and vertical orientation.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.getFullScreenVideoId()) //广告位id
                    .setDownloadType(AdConfig.downloadType == 2 ? 0 : 1)
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                    .build();

            // On a successful load the ad is shown with no interaction listener and no event is
            // posted, so neither AdCloseEvent nor AdDialogCloseEvent follows this path.
            adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i("广告TAG", "插屏广告，" + code + " : " + message);
                    postAdDialogClose();
                }

                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    //加载成功
                    ad.showFullScreenVideoAd(activity);
                }

            });
        } else {
            AdConfig.showCount++;
            if (AdConfig.showCount == (AdConfig.maxShowCount + 1)) {
                AdConfig.showCount = 0;
            }
            postAdDialogClose();
        }
    }

    // 加载全屏视频广告：showAdImmediately 为 true 时加载后立即展示，否则缓存起来
    public void loadFullScreenAd(boolean showAdImmediately) {
        // Builds its slot from getInterstitialId, without the express size or orientation used in
        // showInterstitial.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialId()) //广告位id
                .setDownloadType(AdConfig.downloadType == 2 ? 0 : 1)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error releases the caller only when it was waiting for this ad. A failed
                // preload leaves the cache empty, so the next showFullScreenAd loads on demand.
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                if (showAdImmediately) postAdClose();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                //加载成功
                if (!showAdImmediately) {
                    fullScreenVideoAd = ad;
                } else {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            postAdClose();
                            // After the close event, a fresh ad is preloaded into the cache.
                            loadFullScreenAd(false);
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }
                    });
                    ad.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    /**
     * Returns this so calls can chain, as in setActivity(activity).showInterstitial().
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    // 在 container 中展示 Banner 广告
    public void showBanner(ViewGroup container) {
        // The whole request is skipped when ads are off or VIP is unlocked, and the container
        // keeps whatever it held.
        if (AdConfig.adEnabled && !AdConfig.vipUnlocked)
            adNative.loadBannerExpressAd(new AdSlot.Builder()
                    .setCodeId(AdConfig.getBannerId())
                    .setSupportDeepLink(true)
                    .setDownloadType(AdConfig.downloadType == 2 ? 0 : 1)
                    .setAdCount(3)
                    .setExpressViewAcceptedSize(600, 90)
                    .build(), new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads.get(0) == null) {
                        return;
                    }
                    // Up to three ads are requested, but only the first is used.
                    TTNativeExpressAd expressAd = ads.get(0);
                    // The banner rotates every 15000 ms (15 seconds).
                    expressAd.setSlideIntervalTime(15000);
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String message, int code) {
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // The rendered view replaces anything already in the container, so a
                            // reload does not stack banners.
                            if (container != null) {
                                container.removeAllViews();
                                container.addView(view);
                            }
                        }
                    });

                    DislikeInfo dislikeInfo = expressAd.getDislikeInfo();
                    if (dislikeInfo != null) {
                        List<FilterWord> filterWords = dislikeInfo.getFilterWords();
                        // The custom dislike dialog is attached only when the SDK offers filter
                        // words; choosing one empties the container, which removes the banner.
                        if (filterWords != null && !filterWords.isEmpty()) {
                            DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                            dislikeDialog.setFilterSelectedListener(filterWord -> container.removeAllViews());
                            expressAd.setDislikeDialog(dislikeDialog);
                        }
                    }

                    // render() is called after the listener and dialog are set, because the banner
                    // view is only delivered to onRenderSuccess.
                    expressAd.render(); //调用render方法进行渲染
                }

            });
    }

    /**
     * 根据广告开关和 vipUnlocked 状态决定是否展示广告。
     * 广告开启且未解锁时弹出广告弹窗；广告开启且已解锁时，若 openLogin 为 true 则跳转登录页或 VIP 页；
     * 其余情况直接放行。
     *
     * @param openLogin      已 VIP 解锁时是否跳转登录页 / VIP 页
     * @param adLoadFailPass 传给 AdGateHelper.showGate 的参数
     */
    public void checkVipAndShowAd(boolean openLogin, boolean adLoadFailPass) {
        // The gate's onPassed posts AdCloseEvent straight away, while onRejected plays a
        // full-screen ad whose close or load error posts it instead.
        if (AdConfig.adEnabled && !AdConfig.vipUnlocked) {
            AdGateHelper.showGate(activity, new AdGateCallback() {
                @Override
                public void onPassed() {
                    postAdClose();
                }

                @Override
                public void onRejected() {
                    showFullScreenAd();
                }
            }, adLoadFailPass);
        } else if (openLogin && AdConfig.adEnabled) {
            // Reached when ads are on, VIP is unlocked and openLogin is true. Only a login or VIP
            // screen opens and no event is posted, so a screen waiting for AdCloseEvent keeps
            // waiting.
            if (!UserManager.getInstance().isLoggedIn()) {
                LoginActivity.start(activity, true);
            } else {
                activity.startActivity(new Intent(activity, VipActivity.class));
            }
        } else {
            // With ads off, or with VIP unlocked and openLogin false, the caller passes
            // immediately.
            postAdClose();
        }
    }
}
