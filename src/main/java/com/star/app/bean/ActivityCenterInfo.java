/*
 * Holds an activity entry's title, image and url behind getters only; nothing in the class sets
 * them.
 */
package com.star.app.bean;

/**
 * One activity entry; url may carry did and title parameters read by the caller.
 */
public class ActivityCenterInfo {

    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

}
