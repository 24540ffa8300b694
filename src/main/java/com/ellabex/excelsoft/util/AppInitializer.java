package com.ellabex.excelsoft.util;

import android.app.Application;

import com.ellabex.excelsoft.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up what the app's HTTP calls need: one OkHttp client, and the API server's address from the
 * api_base_url setting, against which relative request paths such as "api/dologin" resolve.
 */
public class AppInitializer {

    public static void init(Application app) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // Must run before any RxHttp call, so relative paths have a base.
        RxHttp.init(client, app.getString(R.string.api_base_url));
    }
}
