// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served on Maven Central: serves placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/** Rewarded video ad shown as a placeholder dialog; the reward arrives when the video ends. */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Does nothing when already shown or when there is no live activity. */
    public void showRewardVideoAd(Activity activity) {
        if (shown || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        shown = true;
        new PlaceholderVideoDialog(activity, "激励视频广告", new PlaceholderVideoDialog.Events() {
            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                    // onVideoError and onAdVideoBarClick are never called here, unlike in the real
                    // SDK.
                    listener.onRewardArrived(true, 0, new Bundle());
                }
            }

            @Override
            public void onSkipped() {
                if (listener != null) listener.onSkippedVideo();
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onAdClose();
            }
        }).show();
    }
}
