/*
 * Three getter-only fields plus a public matchId that decides how the banner opens. When nothing
 * sets matchId it is null, not empty.
 */
package com.star.app.bean;

/**
 * Banner entry. An empty matchId means url opens in a web page, otherwise the live room opens.
 */
public class PosterInfo {

    private String title;
    private String image;
    private String url;
    public String matchId;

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
