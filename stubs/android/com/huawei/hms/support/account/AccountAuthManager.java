// Stand-in for Huawei HMS account kit (com.huawei.hms.support.account), not served on Maven Central: only the members this app calls.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

/**
 * Behaves like a phone without HMS Core where nobody is signed in, unless a test has set an
 * account with {@link #setSignedInAccount}.
 */
public final class AccountAuthManager {

    static final String SIGN_IN_ACTION = "com.huawei.hms.account.signIn";
    private static final int NOT_SIGNED_IN = 2001;
    private static final int CANCELLED = 2012;
    private static volatile AuthAccount signedIn;

    private AccountAuthManager() {
    }

    /** The signed-in account, or null for none. */
    public static void setSignedInAccount(AuthAccount account) {
        signedIn = account;
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService() {
            @Override
            public Task<AuthAccount> silentSignIn() {
                AuthAccount account = signedIn;
                return account != null ? Task.forResult(account)
                        : Task.forException(new ApiException(NOT_SIGNED_IN, "未登录"));
            }

            @Override
            public Intent getSignInIntent() {
                return new Intent(SIGN_IN_ACTION);
            }
        };
    }

    /** The result of the sign-in page: its "statusCode" extra tells the failure (cancelled by default). */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        // Ignores the intent while an account is set; HMS reads the account from it.
        AuthAccount account = signedIn;
        if (account != null) {
            return Task.forResult(account);
        }
        int status = data != null ? data.getIntExtra("statusCode", CANCELLED) : CANCELLED;
        return Task.forException(new ApiException(status, status == CANCELLED ? "用户取消" : "登录失败"));
    }
}
