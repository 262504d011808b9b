/*
 * Holds one topic entry in public fields, with no getters.
 */
package com.star.app.bean;

/**
 * Topic entry; all values are strings.
 */
public class TopicInfo {

    public String id;
    public String title;
    public String image;
    public String url;

}
