/*
 * Holds a document's title, content and its own string id; extending LitePalSupport lets the
 * LitePal library store and load it, and the accessors do no checks.
 */
package com.ellabex.excelsoft.entity;

import org.litepal.crud.LitePalSupport;

/**
 * @description DocumentEntityVo
 */
public class DocumentEntityVo extends LitePalSupport {
    private String content;
    private String dbId;
    private String title;

    public String getContent() {
        return content;
    }

    public String getDbId() {
        return dbId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
