/*
 * News item mixing seven private getter-only fields with six public fields that callers read and
 * write directly. divideType is an int, so it is 0 until assigned, while the other public fields
 * start null.
 */
package com.star.app.bean;

/**
 * News entry. image may hold several comma-separated urls, the first being the cover, and
 * commentNum is a numeric string. divideType is set on the client by the adapters.
 */
public class HotInformation {

    private String id;
    private String name;
    private String title;
    private String url;
    private String image;
    private String publishDate;
    private String commentNum;
    public String type;
    public String commentType;
    public String label;
    public String headImage;
    public String imgNum;
    public int divideType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the whole stored string. Taking the cover is left to the caller; for example, "a,b"
     * yields "a" only after split(",")[0].
     */
    public String getImage() {
        return image;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getCommentNum() {
        return commentNum;
    }

}
