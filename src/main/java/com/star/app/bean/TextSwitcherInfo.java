/*
 * One rolling text item with id, title, name, image, url and star id.
 */
package com.star.app.bean;

public class TextSwitcherInfo {

    public String id;
    public String title;
    public String name;
    public String image;
    public String url;
    public String starId;

}
