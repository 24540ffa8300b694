// Stand-in for the China Unicom one-click login SDK (com.sdk.base), not served on Maven Central: only the member this app calls.
package com.sdk.base.module.manager;

import android.content.Context;

public final class SDKManager {

    /** How often the connection was released; no connection is kept here. */
    static volatile int releaseCount;

    private SDKManager() {
    }

    /**
     * Only counts calls; the real SDK releases its connection.
     */
    public static synchronized void releaseConnect(Context context) {
        releaseCount++;
    }
}
