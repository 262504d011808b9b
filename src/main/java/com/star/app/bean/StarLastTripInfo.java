/*
 * Holds the single most recent trip shown for a star: its name, date, city and address as strings,
 * each read only through a getter.
 */
package com.star.app.bean;

/**
 * The star's latest trip. A null name means none.
 */
public class StarLastTripInfo {

    private String name;
    private String date;
    private String city;
    private String address;

    public String getName() {
        return name;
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
