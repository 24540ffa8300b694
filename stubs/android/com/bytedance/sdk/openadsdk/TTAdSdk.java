// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served on Maven Central: serves placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Entry point: init always succeeds; ads are local placeholders. */
public final class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    static int loadErrorCode;
    static String loadErrorMessage;

    private TTAdSdk() {
    }

    /**
     * Always reports success and ignores the config; the real SDK can call fail.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::success);
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Test hook: while code != 0 every ad load answers onError(code, message); (0, null) clears it. */
    public static void setLoadError(int code, String message) {
        loadErrorCode = code;
        loadErrorMessage = message;
    }
}
