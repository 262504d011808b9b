/*
 * One named link: a display name paired with its url.
 */
package com.star.app.bean;

public class RouteInfo {

    public String name;
    public String url;

}
