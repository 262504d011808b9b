/*
 * Star tile data: four private fields behind getters and two public ones, follow and sign, which
 * code can read and change directly without a setter.
 */
package com.star.app.bean;

/**
 * Star tile; fans, follow and sign are numeric strings. A null id marks the "more" tile.
 */
public class HotStarInfo {

    private String id;
    private String name;
    private String image;
    private String fans;
    public String follow;
    public String sign;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getFans() {
        return fans;
    }

}
