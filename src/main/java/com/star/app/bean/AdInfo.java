/*
 * Plain data holder for one ad entry, with every field kept as a string.
 */
package com.star.app.bean;

public class AdInfo {

    public String bigtitle;
    public String id;
    public String image;
    public String order;
    public String subtitle;
    public String title;
    public String url;

}
