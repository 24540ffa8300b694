package com.ellabex.excelsoft.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ellabex.excelsoft.App;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * One-click login with this phone's number through NetEase quick login: prefetch finds out whether the
 * operator can give the number, requestToken then asks for the login token.
 */
public class MobileLogin {
    private static final String BUSINESS_ID = "YOUR_YIDUN_BUSINESS_ID";
    private static MobileLogin instance;
    private final MutableLiveData<Result> prefetchResult = new MutableLiveData<>();
    private Result lastResult = new Result(false, "");

    /**
     * Outcome of a prefetch: whether the number is available, and the operator's message when it is not.
     */
    public static class Result {
        private final boolean prefetchResult;
        private final String msg;

        Result(boolean prefetchResult, String msg) {
            this.prefetchResult = prefetchResult;
            this.msg = msg;
        }

        public boolean isPrefetchResult() {
            return prefetchResult;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static synchronized MobileLogin getInstance() {
        if (instance == null) {
            instance = new MobileLogin();
        }
        return instance;
    }

    private QuickLogin quickLogin() {
        return QuickLogin.getInstance(App.getContext(), BUSINESS_ID);
    }

    public LiveData<Result> prefetchLiveData() {
        return prefetchResult;
    }

    public Result getLastResult() {
        return lastResult;
    }

    public void prefetch() {
        quickLogin().prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String ydToken, String mobileNumber) {
                publish(new Result(true, ""));
            }

            @Override
            public void onGetMobileNumberError(String ydToken, String msg) {
                publish(new Result(false, msg == null ? "" : msg));
            }
        });
    }

    private void publish(Result result) {
        lastResult = result;
        prefetchResult.setValue(result);
    }

    /**
     * Forgets the last prefetch, so a new one starts from nothing.
     */
    public void reset() {
        lastResult = new Result(false, "");
        prefetchResult.setValue(null);
    }

    public void requestToken(QuickLoginTokenListener listener) {
        quickLogin().onePass(listener);
    }

    /**
     * Closes the quick login's own waiting screen.
     */
    public void finishLoading() {
        quickLogin().quitActivity();
    }
}
