/*
 * Holds a single string of content for a country resource.
 */
package com.star.app.bean;

public class CountryResourceInfo {

    public String content;

}
