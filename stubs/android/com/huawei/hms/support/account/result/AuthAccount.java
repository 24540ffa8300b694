// Stand-in for Huawei HMS account kit (com.huawei.hms.support.account), not served on Maven Central: a signed-in Huawei ID.
package com.huawei.hms.support.account.result;

public class AuthAccount {

    private final String displayName;
    private final String openId;

    public AuthAccount(String displayName, String openId) {
        this.displayName = displayName;
        this.openId = openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }
}
