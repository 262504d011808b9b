/*
 * One type serves two message kinds: three private fields behind getters and ten public fields
 * read and written directly. Fields of the kind not in use stay null, and isCheck starts false for
 * every new instance.
 */
package com.star.app.bean;

/**
 * Message entry. Notices use title, content and publishDate; replies use the public fields.
 * isCheck is client state.
 */
public class MyMessageInfo {

    private String title;
    private String content;
    private String publishDate;
    public String uid;
    public String did;
    public String cid;
    public String commentType;
    public String headImg;
    public String name;
    public String commentDate;
    public String replyCmt;
    public String cmt;
    public boolean isCheck;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublishDate() {
        return publishDate;
    }

}
