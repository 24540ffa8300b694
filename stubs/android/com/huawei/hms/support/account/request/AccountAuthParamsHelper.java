// Stand-in for Huawei HMS account kit (com.huawei.hms.support.account), not served on Maven Central: builds sign-in parameters.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {

    private final AccountAuthParams base;

    public AccountAuthParamsHelper(AccountAuthParams base) {
        this.base = base;
    }

    /** The parameters built from the base; nothing is configurable here, so they equal it. */
    public AccountAuthParams createParams() {
        return base;
    }
}
