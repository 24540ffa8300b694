/*
 * Holds one course entry (a title, type, video URL and image id) behind plain getters and setters
 * that do no checks.
 */
package com.ellabex.excelsoft.entity;

/**
 * @description CourseVO
 */
public final class CourseItemVO {
    private String title;
    private String type;
    private String videoUrl;
    private int imgId;

    /**
     * Strings start empty instead of null and imgId starts at 0, though the setters still accept
     * null.
     */
    public CourseItemVO() {
        title = "";
        type = "";
        videoUrl = "";
    }

    public final int getImgId() {
        return imgId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getType() {
        return type;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public final void setTitle(String s) {
        title = s;
    }

    public final void setType(String s) {
        type = s;
    }

    public final void setVideoUrl(String s) {
        videoUrl = s;
    }
}
