/*
 * Flat holder of one reply under a comment: its author, date and text, plus the replyId and
 * replyName fields, all public strings.
 */
package com.star.app.bean;

/**
 * One reply under a comment; type is "1" for a reply to the comment, "2" for a reply to a reply.
 */
public class SecondaryDiscussInfo {

    public String id;
    public String userId;
    public String userName;
    public String comment;
    public String commentDate;
    public String replyId;
    public String replyName;
    public String type;

}
