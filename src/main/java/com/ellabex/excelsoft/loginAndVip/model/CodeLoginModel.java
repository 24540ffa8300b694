package com.ellabex.excelsoft.loginAndVip.model;

/**
 * Answer of the SMS service's sendcode: code 200 with the sent code in obj, else msg or desc.
 */
public class CodeLoginModel {
    private int code;
    /**
     * Text fields default to "", so they are not null when the answer leaves them out.
     */
    private String msg = "";
    private String obj = "";
    private String desc = "";

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getObj() {
        return obj;
    }

    public String getDesc() {
        return desc;
    }
}
