/*
 * Holds one download address, which starts as an empty string rather than null.
 */
package com.ellabex.excelsoft.entity;

/**
 * @description DownloadUrlSingleEntity
 */
public final class DownloadUrlSingleEntity {
    private String downAddr;

    public DownloadUrlSingleEntity() {
        downAddr = "";
    }

    public final String getDownAddr() {
        return downAddr;
    }

    public final void setDownAddr(String s) {
        downAddr = s;
    }
}
