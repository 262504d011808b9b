/*
 * Holds one trip in a star's trip list; unlike StarLastTripInfo it has no city field.
 */
package com.star.app.bean;

/**
 * Trip of a star: name, date and address, all strings.
 */
public class StarTripInfo {

    private String name;
    private String date;
    private String address;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

}
