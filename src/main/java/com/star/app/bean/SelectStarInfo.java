/*
 * Holds one star in a pick-to-follow list, with its counts and description read through getters.
 */
package com.star.app.bean;

/**
 * Star offered for following; fans and popular are numeric strings, follow is "1" when followed.
 */
public class SelectStarInfo {

    private String id;
    private String name;
    private String image;
    private String fans;
    private String popular;
    private String desc;
    private String follow;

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

    public String getPopular() {
        return popular;
    }

    public String getDesc() {
        return desc;
    }

    public String getFollow() {
        return follow;
    }

    /**
     * follow is the only value a setter can change; every other field stays as it was first set.
     */
    public void setFollow(String follow) {
        this.follow = follow;
    }

}
