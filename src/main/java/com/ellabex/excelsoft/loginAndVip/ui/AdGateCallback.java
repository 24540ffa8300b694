package com.ellabex.excelsoft.loginAndVip.ui;

/**
 * Outcome of the ad gate: passed (the reward was earned) or rejected (no reward).
 */
public interface AdGateCallback {
    /**
     * Reached on a load failure when adLoadFailPass is true, or when a rewarded video closes.
     */
    void onPassed();

    void onRejected();
}
