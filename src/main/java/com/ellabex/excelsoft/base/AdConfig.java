/*
 * Process-wide ad settings held in static fields and read by AdManager, AdSdkHelper and the ad
 * base classes; any code can change them at run time.
 */
package com.ellabex.excelsoft.base;

public class AdConfig {

    private static String appId = "YOUR_APP_ID"; // appId
    private static String interstitialId = "YOUR_INTERSTITIAL_ID";
    private static String bannerId = "YOUR_BANNER_ID"; //横幅广告位id
    private static String rewardVideoId = "YOUR_REWARD_VIDEO_ID";
    private static String fullScreenVideoId = "YOUR_FULL_SCREEN_VIDEO_ID"; //插屏广告位id

    public static boolean adEnabled = true;
    /**
     * When true, interstitials and banners are skipped, and the ad gate is replaced by login or
     * VIP checks.
     */
    public static boolean vipUnlocked = false;
    public static int loadFrequency = 8;
    public static int pendingCount = 0;
    public static int maxShowCount = 8; // 插屏广告两次展示之间跳过的次数
    /**
     * Position in the interstitial cycle. A value of 0 means the next request loads an ad;
     * AdManager.showInterstitial counts up to maxShowCount + 1 and then wraps back to 0.
     */
    public static int showCount = 0;
    /**
     * A value of 2 maps to SDK download type 0, and any other value maps to 1. Any non-zero value
     * also lets showBannerAd and showInterstitialOrSkip request an interstitial.
     */
    public static int downloadType = 0;

    public static String getAppId() {
        return appId;
    }

    public static String getBannerId() {
        return bannerId;
    }

    public static String getFullScreenVideoId() {
        return fullScreenVideoId;
    }

    public static String getRewardVideoId() {
        return rewardVideoId;
    }

    public static String getInterstitialId() {
        return interstitialId;
    }

    /**
     * appId is read only when AdSdkHelper builds its config, so it must be set before
     * AdSdkHelper.init.
     */
    public static void setAppId(String appId) {
        AdConfig.appId = appId;
    }

    public static void setBannerId(String bannerId) {
        AdConfig.bannerId = bannerId;
    }

    public static void setFullScreenVideoId(String fullScreenVideoId) {
        AdConfig.fullScreenVideoId = fullScreenVideoId;
    }

    public static void setRewardVideoId(String rewardVideoId) {
        AdConfig.rewardVideoId = rewardVideoId;
    }

    public static void setInterstitialId(String interstitialId) {
        AdConfig.interstitialId = interstitialId;
    }
}
