/*
 * Holds one star row from a search; every value is read through a getter except the public desc.
 */
package com.star.app.bean;

/**
 * Star found by a search. image is a path without host; follow is a numeric string. A null id
 * marks the empty-result row.
 */
public class SearchStarInfo {

    private String id;
    private String name;
    private String image;
    private String follow;
    public String desc;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getFollow() {
        return follow;
    }

    /**
     * follow is the only value a setter can change, so a row's follow state can be updated in
     * place without a new object.
     */
    public void setFollow(String follow) {
        this.follow = follow;
    }

}
