/*
 * Ranked star with six private string fields. Only istate has a setter, so it is the one value
 * code can change on an existing instance, for example setting it to "1" to show the star as
 * followed without refetching the list.
 */
package com.star.app.bean;

/**
 * Ranked star; fans and popular are numeric strings, istate is "1" when followed.
 */
public class RankStarInfo {

    private String starId;
    private String starName;
    private String image;
    private String fans;
    private String popular;
    private String istate;

    public String getStarId() {
        return starId;
    }

    public String getStarName() {
        return starName;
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

    public String getIstate() {
        return istate;
    }

    public void setIstate(String istate) {
        this.istate = istate;
    }

}
