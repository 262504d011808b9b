/*
 * Holds one article row of a search result; id, name, title and url are read through getters,
 * while image and type are public fields read directly.
 */
package com.star.app.bean;

/**
 * Article found by a search; type "1" and "2" choose the page kind.
 */
public class SearchCloseArticle {

    private String id;
    private String name;
    private String title;
    private String url;
    public String image;
    public String type;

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

}
