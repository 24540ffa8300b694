// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served on Maven Central: serves placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Full-screen video ad shown as a placeholder dialog; shows at most once. */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Does nothing when already shown or when there is no live activity. */
    public void showFullScreenVideoAd(Activity activity) {
        if (shown || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        shown = true;
        // onAdVideoBarClick is never called here; the real SDK sends it when the ad is clicked.
        new PlaceholderVideoDialog(activity, "广告", new PlaceholderVideoDialog.Events() {
            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onComplete() {
                if (listener != null) listener.onVideoComplete();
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
