// Stand-in for QMUI arch (com.qmuiteam:arch), not served on Maven Central: only the members this app calls.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Keeps the stack of live activities (oldest first). */
public final class QMUISwipeBackActivityManager implements Application.ActivityLifecycleCallbacks {

    private static QMUISwipeBackActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();
    private Application app;

    private QMUISwipeBackActivityManager() {
    }

    /** Registers on the given application; a later call with another application moves over to it. */
    public static synchronized void init(Application app) {
        if (instance == null) {
            instance = new QMUISwipeBackActivityManager();
        }
        if (instance.app != app) {
            if (instance.app != null) {
                instance.app.unregisterActivityLifecycleCallbacks(instance);
            }
            instance.activities.clear();
            instance.app = app;
            app.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
