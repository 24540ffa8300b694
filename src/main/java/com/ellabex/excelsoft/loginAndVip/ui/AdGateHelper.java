/*
 * Puts a rewarded video in front of an action and reports pass or reject through the given
 * callback. showGate loads a vertical video for the configured slot. If loading fails,
 * adLoadFailPass decides the outcome. Otherwise the video is shown with a listener that remembers
 * whether the reward was valid and decides only when the ad closes. Each showGate makes a fresh
 * listener, so a reward from one video does not carry over to another.
 */
package com.ellabex.excelsoft.loginAndVip.ui;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ellabex.excelsoft.base.AdConfig;
import com.ellabex.excelsoft.base.AdSdkHelper;

/**
 * Gate in front of an action: shows a rewarded video and passes once the reward is earned and the video closed.
 */
public class AdGateHelper {

    /**
     * @param adLoadFailPass when the video cannot be loaded: pass (true) or reject (false)
     */
    public static void showGate(Activity activity, AdGateCallback callback, boolean adLoadFailPass) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getRewardVideoId())
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        AdSdkHelper.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // With adLoadFailPass true, the user is let through when no ad could be loaded.
                if (adLoadFailPass) {
                    callback.onPassed();
                } else {
                    callback.onRejected();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new RewardListener(callback));
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    private static class RewardListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final AdGateCallback callback;
        /**
         * False until a reward arrives; a later callback with an invalid reward sets it back to
         * false.
         */
        private boolean rewarded;

        RewardListener(AdGateCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            rewarded = isRewardValid;
        }

        @Override
        public void onAdClose() {
            // The outcome is given only here, after the close, so the gated action never starts
            // while the video is on screen.
            if (rewarded) {
                callback.onPassed();
            } else {
                callback.onRejected();
            }
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
        }

        @Override
        public void onSkippedVideo() {
        }
    }
}
