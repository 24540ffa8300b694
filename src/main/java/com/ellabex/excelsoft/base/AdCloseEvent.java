package com.ellabex.excelsoft.base;

/**
 * 广告放行事件，通过 EventBus 投递。
 * BaseAdActivity / BaseAdFragment 订阅此事件，通过静态字段 pendingAdActivity
 * 判断是否是自己触发的广告，只有自己触发的才执行回调。
 */
public class AdCloseEvent {
}
