/*
 * One chat message record; the three MESSAGE_TYPE constants are string codes of the same kind as
 * the string type field.
 */
package com.star.app.bean;

public class ChatInfo {

    public final static String MESSAGE_TYPE_WELCOME = "1";
    public final static String MESSAGE_TYPE_OTHER = "2";
    public final static String MESSAGE_TYPE_ME = "3";

    public String name;
    public String message;
    public String type;
    public String time;
    public String serviceId;
    public boolean isSucc;
    public String requestId;

}
