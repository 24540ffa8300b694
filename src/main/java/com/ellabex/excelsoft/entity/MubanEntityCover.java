package com.ellabex.excelsoft.entity;

/**
 * Cover of a template as the server sends it.
 */
public class MubanEntityCover {
    /**
     * Filled only by JSON parsing; it has no setter.
     */
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
