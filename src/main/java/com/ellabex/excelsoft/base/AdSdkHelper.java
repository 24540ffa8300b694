/*
 * Starts the ad SDK once per process with a config built from AdConfig, and hands out its
 * TTAdManager; getAdManager throws until init has been called.
 */
package com.ellabex.excelsoft.base;

import com.ellabex.excelsoft.App;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告SDK初始化工具类
 * 广告SDK只初始化一次
 */
public class AdSdkHelper {

    /** SDK 是否已完成初始化标记 */
    private static boolean sdkInitialized = false;

    /**
     * 构建广告SDK配置
     */
    private static TTAdConfig buildAdConfig() {
        return new TTAdConfig.Builder()
                /*ApplicationId*/
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType(4, 1)
                //使用TextureView播放视频
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(false)
                /*是否支持多进程*/
                .supportMultiProcess(false)
                .needClearTaskReset()
                .build();
    }

    /**
     * 初始化全局广告SDK（只会初始化一次，防止重复调用）
     */
    private static void initAdSdk(TTAdSdk.InitCallback callback) {
        // The flag is set as soon as TTAdSdk.init returns, before the callback reports success or
        // failure, so a second init call never retries.
        if (!sdkInitialized) {
            TTAdSdk.init(App.getContext(), buildAdConfig(), callback);
            sdkInitialized = true;
        }
    }

    /**
     * 获取穿山甲广告管理器实例
     * 必须在 init() 之后调用，否则抛出异常
     */
    public static TTAdManager getAdManager() {
        // AdManager's constructor and getInstance both depend on this check, so they fail with
        // this exception when called before init.
        if (!sdkInitialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * 初始化全局广告SDK
     *
     * @param callback 初始化结果回调
     */
    public static void init(TTAdSdk.InitCallback callback) {
        initAdSdk(callback);
    }
}
