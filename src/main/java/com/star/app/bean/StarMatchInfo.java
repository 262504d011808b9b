/*
 * Holds one match in a star's match list; everything except the public matchType is read through
 * getters.
 */
package com.star.app.bean;

/**
 * Match of a star; palyers is "A-B", result is "2:1" or empty before the match, and matchType
 * "1" shows the score between the two sides.
 */
public class StarMatchInfo {

    private String name;
    private String palyers;
    /**
     * Stays a string even when a score exists, so splitting it into the two numbers, such as 2 and
     * 1, needs parsing.
     */
    private String result;
    private String date;
    private String city;
    private String address;
    public String matchType;

    public String getName() {
        return name;
    }

    public String getPalyers() {
        return palyers;
    }

    public String getResult() {
        return result;
    }

    public String getDate() {
        return date;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

}
