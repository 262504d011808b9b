/*
 * Display data for one followed country; every field, even counts and level, is a string.
 */
package com.star.app.bean;

public class AttentionCountryInfo {

    public String engName;
    public String name;
    public String image;
    public String level;
    public String follow;
    public String fans;
    public String give;
    public String nextGive;
    public String sign;

}
