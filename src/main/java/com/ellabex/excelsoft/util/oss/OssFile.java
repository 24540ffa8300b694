package com.ellabex.excelsoft.util.oss;

import org.litepal.crud.LitePalSupport;

/**
 * A video in OSS: fileId is its object key, fileName its title. Saved rows are the user's collection.
 */
public class OssFile extends LitePalSupport {
    private String fileId;
    private String fileName;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
