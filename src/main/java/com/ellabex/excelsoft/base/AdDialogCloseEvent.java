package com.ellabex.excelsoft.base;

/**
 * 插屏广告未展示时通过 EventBus 投递的事件
 */
public class AdDialogCloseEvent {
}
