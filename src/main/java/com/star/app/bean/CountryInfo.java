/*
 * Plain data for one country entry: id, name, image, description and state.
 */
package com.star.app.bean;

public class CountryInfo {

    public String id;
    public String name;
    public String image;
    public String desc;
    public String state;

}
