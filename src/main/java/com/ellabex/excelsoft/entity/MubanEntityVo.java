/*
 * Holds one template record that LitePal can store, combining the fields of a MubanEntityRsp list
 * item with local state: download and collection flags, file size and a local file path.
 * MubanEntityRsp.getData copies id into entityId and the cover's image URL into imgUrl, so both
 * stay at 0 or null until that runs or a caller sets them.
 */
package com.ellabex.excelsoft.entity;

import org.litepal.crud.LitePalSupport;

/**
 * @description MubanEntityVo
 */
public class MubanEntityVo extends LitePalSupport {
    /**
     * Counts are kept as strings, so compare or sort them numerically only after parsing.
     */
    private String browseNum;
    private String categoryItemId;
    private String collectNum;
    /**
     * Nested object; MubanEntityRsp.getData reads its image URL and fails if it is null.
     */
    private MubanEntityCover cover;
    private String downNum;
    private int id;
    private String title;
    private int type;
    private long gold;
    private String imgUrl;
    /**
     * Both flags start at 0; nothing here limits the values they may take.
     */
    private int downloadFlag = 0;
    private int collectionFlag = 0;
    /**
     * Mirrors id after MubanEntityRsp.getData; setting one does not update the other.
     */
    private int entityId;
    /**
     * Starts at 0, and localFilePath below starts empty rather than null.
     */
    private long fileSize = 0;
    private String localFilePath = "";

    public String getBrowseNum() {
        return browseNum;
    }

    public String getCategoryItemId() {
        return categoryItemId;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public int getCollectionFlag() {
        return collectionFlag;
    }

    public MubanEntityCover getCover() {
        return cover;
    }

    public String getDownNum() {
        return downNum;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public int getEntityId() {
        return entityId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getGold() {
        return gold;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setBrowseNum(String str) {
        this.browseNum = str;
    }

    public void setCategoryItemId(String str) {
        this.categoryItemId = str;
    }

    public void setCollectNum(String str) {
        this.collectNum = str;
    }

    public void setCollectionFlag(int i) {
        this.collectionFlag = i;
    }

    public void setCover(MubanEntityCover coverVO) {
        this.cover = coverVO;
    }

    public void setDownNum(String str) {
        this.downNum = str;
    }

    public void setDownloadFlag(int i) {
        this.downloadFlag = i;
    }

    public void setEntityId(int i) {
        this.entityId = i;
    }

    public void setFileSize(long j) {
        this.fileSize = j;
    }

    public void setGold(long j) {
        this.gold = j;
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setImgUrl(String str) {
        this.imgUrl = str;
    }

    public void setLocalFilePath(String str) {
        this.localFilePath = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setType(int i) {
        this.type = i;
    }
}
