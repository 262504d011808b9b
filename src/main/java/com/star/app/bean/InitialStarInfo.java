/*
 * Four getter-only fields plus the public isSel. Being a plain boolean field, isSel makes every
 * new instance start unselected, and code toggles it directly.
 */
package com.star.app.bean;

/**
 * Popular star offered after registration. isSel is client state, false until the user picks it.
 */
public class InitialStarInfo {

    private String id;
    private String name;
    private String image;
    private String fans;
    public boolean isSel;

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
