/*
 * Holds one search term behind a getter; there is no setter.
 */
package com.star.app.bean;

/**
 * Popular search entry: only a name.
 */
public class HotSearchInfo {

    private String name;

    public String getName() {
        return name;
    }

}
