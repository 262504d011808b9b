/*
 * Seven private fields exposed through getters only, with no setters, so the code shown never
 * changes an instance in place. Counts come as text, so a caller comparing fans or popularity must
 * parse them first.
 */
package com.star.app.bean;

/**
 * Followed star; level, fans, popular and sign are strings. An instance with an empty id stands
 * for "no stars followed".
 */
public class AttentStarInfo {

    private String id;
    private String name;
    private String image;
    private String level;
    private String fans;
    private String popular;
    private String sign;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLevel() {
        return level;
    }

    public String getFans() {
        return fans;
    }

    public String getPopular() {
        return popular;
    }

    public String getSign() {
        return sign;
    }

}
