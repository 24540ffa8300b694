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
 * A token it issues is recorded with the phone's number in the system property
 * stubserver.oneclick.&lt;token&gt;.&lt;accessToken&gt;, where the one-click check stand-in looks it up.
 */
public final class QuickLogin {

    private static final String NO_NETWORK = "未检测到可用的移动数据网络";
    private static QuickLogin instance;
    private static volatile String mobileNumber;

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

    /** This phone's number on its available mobile network, or null for none. */
    public static void setMobileNetwork(String number) {
        mobileNumber = number;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String number = mobileNumber;
        String ydToken = UUID.randomUUID().toString();
        main.post(() -> {
            if (number != null) {
                listener.onGetMobileNumberSuccess(ydToken, number.substring(0, 3) + "****" + number.substring(7));
            } else {
                listener.onGetMobileNumberError(ydToken, NO_NETWORK);
            }
        });
    }

    public void onePass(QuickLoginTokenListener listener) {
        String number = mobileNumber;
        String ydToken = UUID.randomUUID().toString();
        String accessToken = UUID.randomUUID().toString();
        if (number != null) {
            System.setProperty("stubserver.oneclick." + ydToken + "." + accessToken, number);
        }
        // onCancelGetToken is never called; the real SDK calls it when the user closes its
        // authorization page.
        main.post(() -> {
            if (number != null) {
                listener.onGetTokenSuccess(ydToken, accessToken);
            } else {
                listener.onGetTokenError(ydToken, NO_NETWORK);
            }
        });
    }

    /** Closes the authorization page; this stand-in never shows one. */
    public void quitActivity() {
    }
}
