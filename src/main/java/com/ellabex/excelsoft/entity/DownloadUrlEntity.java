/*
 * Wraps a state code and a nested DownloadUrlSingleEntity that carries the download address.
 */
package com.ellabex.excelsoft.entity;

/**
 * @description DownloadUrlEntity
 */
public final class DownloadUrlEntity {
    private DownloadUrlSingleEntity data;
    private String stateCode;

    /**
     * Only stateCode gets an empty default; data stays null until set, so check it before reading
     * its address.
     */
    public DownloadUrlEntity() {
        stateCode = "";
    }

    public final DownloadUrlSingleEntity getData() {
        return data;
    }

    public final String getStateCode() {
        return stateCode;
    }

    public final void setData(DownloadUrlSingleEntity downloadUrlSingleEntity) {
        data = downloadUrlSingleEntity;
    }

    public final void setStateCode(String s) {
        stateCode = s;
    }
}
