package com.ellabex.excelsoft.util;

/**
 * Readable text for the status codes of a failed Huawei ID sign-in.
 */
public class HuaweiErrorMessages {

    public static String getMessage(int statusCode) {
        switch (statusCode) {
            case 2001:
                return "华为账号未登录";
            case 2002:
                return "需要用户授权";
            case 2005:
                return "网络异常，请检查网络";
            case 2012:
                return "用户取消登录";
            case 907135000:
            case 907135003:
                return "请安装或更新HMS Core";
            default:
                return "错误码：" + statusCode;
        }
    }
}
