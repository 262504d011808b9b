/*
 * Holds one top-level comment: its author's userHead, userName and userLevel, the commentDate and
 * text, the like state and the cmts replies, all public.
 */
package com.star.app.bean;

import java.util.ArrayList;

/**
 * A comment with its replies in cmts. liked is "0" or "1" and like is a numeric string.
 */
public class SecondaryDiscussList {

    public String liked;
    public String userHead;
    public String userName;
    public String userLevel;
    public String commentDate;
    public String comment;
    public String like;
    public ArrayList<SecondaryDiscussInfo> cmts;

}
