/*
 * Bundles page and category item id strings into an immutable object; the private constructor
 * makes getInstance, which returns a new object on each call, the only way to build one.
 */
package com.ellabex.excelsoft.entity;

/**
 * @description MubanReqMsg
 */
public class MubanReqMsg {
    public final String page;
    public final String categoryItemId;

    private MubanReqMsg(String page, String categoryItemId) {
        this.page = page;
        this.categoryItemId = categoryItemId;
    }

    public static MubanReqMsg getInstance(String page, String categoryItemId) {
        return new MubanReqMsg(page, categoryItemId);
    }
}
