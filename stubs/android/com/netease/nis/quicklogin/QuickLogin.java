// Stand-in for NetEase Yidun quick login (com.netease.nis.quicklogin), not served on Maven Central: only the members this app calls.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.Objects;
import java.util.UUID;

/**
 * Behaves like a phone without the operator's one-click service: every request fails, unless a
 * test has set a mobile network with {@link #setMobileNetwork}. Answers are posted to the main looper.
 */
public final class QuickLogin {

    private static final String NO_NETWORK = "未检测到可用的移动数据网络";
    private static QuickLogin instance;
    private static volatile String maskedNumber;

    private final String businessId;
    private final Handler main = new Handler(Looper.getMainLooper());

    private QuickLogin(String businessId) {
        this.businessId = businessId;
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null || !Objects.equals(instance.businessId, businessId)) {
            instance = new QuickLogin(businessId);
        }
        return instance;
    }

    /** The masked number of the available mobile network, or null for none. */
    public static void setMobileNetwork(String number) {
        maskedNumber = number;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String number = maskedNumber;
        String ydToken = UUID.randomUUID().toString();
        main.post(() -> {
            if (number != null) {
                listener.onGetMobileNumberSuccess(ydToken, number);
            } else {
                listener.onGetMobileNumberError(ydToken, NO_NETWORK);
            }
        });
    }

    public void onePass(QuickLoginTokenListener listener) {
        String number = maskedNumber;
        String ydToken = UUID.randomUUID().toString();
        main.post(() -> {
            if (number != null) {
                listener.onGetTokenSuccess(ydToken, UUID.randomUUID().toString());
            } else {
                listener.onGetTokenError(ydToken, NO_NETWORK);
            }
        });
    }

    /** Closes the authorization page; this stand-in never shows one. */
    public void quitActivity() {
    }
}
