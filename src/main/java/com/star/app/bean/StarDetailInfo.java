/*
 * Holds the header facts of a star page: image, fans and popular counts, give progress, follow and
 * sign state, and level.
 */
package com.star.app.bean;

/**
 * Star page header. give, nextGive, follow and sign are numeric strings; bgImage is a path on the
 * app server.
 */
public class StarDetailInfo {

    private String image;
    private String fans;
    private String popular;
    private String give;
    private String nextGive;
    private String follow;
    private String sign;
    private String level;
    /**
     * The only public field; the others have getters and no setters, so they can only be read.
     */
    public String bgImage;

    public String getImage() {
        return image;
    }

    public String getFans() {
        return fans;
    }

    public String getPopular() {
        return popular;
    }

    public String getGive() {
        return give;
    }

    public String getNextGive() {
        return nextGive;
    }

    public String getFollow() {
        return follow;
    }

    public String getSign() {
        return sign;
    }

    public String getLevel() {
        return level;
    }

}
