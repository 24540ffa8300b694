package com.ellabex.excelsoft.loginAndVip.model;

import java.util.List;

/**
 * Answer of api/queryVipPriceByKey: the membership plans in obj.
 */
public class VipConfigModel {
    private int code;
    private String msg;
    /**
     * Plans in the order the server sends them.
     */
    private List<VipGoodsModel> obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<VipGoodsModel> getObj() {
        return obj;
    }
}
