/*
 * Unread counts for each message kind, each kept as a string.
 */
package com.star.app.bean;

public class MeMsgInfo {

    public String system;
    public String official;
    public String replyMe;
    public String bug;

}
