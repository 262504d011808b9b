/*
 * Holds the single most recent match shown for a star: its name, both sides in palyers, and date,
 * city and address as plain strings, each read only through a getter.
 */
package com.star.app.bean;

/**
 * The star's latest match; palyers holds both sides such as "A-B". A null name means none.
 */
public class StarLastMatchInfo {

    private String name;
    private String palyers;
    private String date;
    private String city;
    private String address;

    public String getName() {
        return name;
    }

    public String getPalyers() {
        return palyers;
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
