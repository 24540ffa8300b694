// Stand-in for NetEase Yidun quick login (com.netease.nis.quicklogin), not served on Maven Central: number prefetch callbacks.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {

    void onGetMobileNumberSuccess(String ydToken, String mobileNumber);

    void onGetMobileNumberError(String ydToken, String msg);
}
