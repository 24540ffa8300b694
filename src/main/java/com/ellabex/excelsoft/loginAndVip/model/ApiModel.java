package com.ellabex.excelsoft.loginAndVip.model;

/**
 * Answer of the account endpoints: code 200 carries the user in obj, other codes a message.
 */
public class ApiModel {
    private int code;
    private String msg;
    /**
     * Meaningful only when code is 200.
     */
    private User obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getObj() {
        return obj;
    }
}
