package com.ellabex.excelsoft.loginAndVip.model;

/**
 * Answer of the one-click login check: code 200 with the verified phone number in data.
 */
public class MobileLoginCheckModel {
    private int code;
    private String msg;
    /**
     * Meaningful only when code is 200.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
