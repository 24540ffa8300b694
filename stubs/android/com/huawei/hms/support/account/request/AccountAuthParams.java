// Stand-in for Huawei HMS account kit (com.huawei.hms.support.account), not served on Maven Central: sign-in request parameters.
package com.huawei.hms.support.account.request;

public final class AccountAuthParams {

    /** The default sign-in request (basic profile). */
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();

    AccountAuthParams() {
    }
}
