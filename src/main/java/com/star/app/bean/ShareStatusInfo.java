/*
 * Bundles the four values one share needs into public fields, which the constructor sets in the
 * order title, summary, jumpUrl, imagePathUrl.
 */
package com.star.app.bean;

/**
 * What one share sends: title, summary, the page to open and the image to show.
 */
public class ShareStatusInfo {

    public String title;
    public String summary;
    public String jumpUrl;
    public String imagePathUrl;

    public ShareStatusInfo(String title, String summary, String jumpUrl, String imagePathUrl) {
        this.title = title;
        this.summary = summary;
        this.jumpUrl = jumpUrl;
        this.imagePathUrl = imagePathUrl;
    }

}
