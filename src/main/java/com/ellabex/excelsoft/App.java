/*
 * Application entry point that installs MultiDex and then, in onCreate, stores a static
 * application Context and starts the swipe-back manager, the app initializer, LitePal and the
 * UMeng pre-init.
 */
package com.ellabex.excelsoft;

import android.app.Application;
import android.content.Context;

import com.ellabex.excelsoft.util.AppInitializer;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import e.c.a.b;

import org.litepal.LitePal;

public class App extends Application {

    private static Context appContext;
    /**
     * Returns null until onCreate has run, because appContext is only assigned there.
     */
    public static Context getContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes from secondary dex files can
        // load during the initialisation that follows.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below, so code they reach can already use getContext.
        appContext = this;
        b.c(true);
        QMUISwipeBackActivityManager.init(this);
        AppInitializer.init(this);
        LitePal.initialize(this);
        // The channel value is read from the string resources, so each build flavour can report
        // its own channel.
        UMConfigure.preInit(this,"UMENG_APPKEY_PLACEHOLDER",getString(R.string.channel));
    }
}
