/*
 * Wraps a template list with a message and state code; getData fills derived fields on each item
 * as it is read.
 */
package com.ellabex.excelsoft.entity;

import java.util.List;

/**
 * @description MubanEntityRsp
 */
public class MubanEntityRsp {
    private List<MubanEntityVo> data;
    private String msg;
    private int stateCode;

    /**
     * Copies id to entityId and the cover's image URL to imgUrl on every call; a null or empty
     * list is returned as is, and an item with a null cover throws NullPointerException.
     */
    public List<MubanEntityVo> getData() {
        if (data != null && data.size() > 0) {
            for (MubanEntityVo vo : data) {
                vo.setEntityId(vo.getId());
                vo.setImgUrl(vo.getCover().getImgUrl());
            }
        }
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setData(List<MubanEntityVo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }
}
