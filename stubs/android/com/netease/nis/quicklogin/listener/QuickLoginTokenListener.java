// Stand-in for NetEase Yidun quick login (com.netease.nis.quicklogin), not served on Maven Central: one-pass token callbacks.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {

    void onGetTokenSuccess(String ydToken, String accessCode);

    void onGetTokenError(String ydToken, String msg);

    void onCancelGetToken();
}
