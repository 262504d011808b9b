/*
 * Two private fields with getters only; nothing here sets them.
 */
package com.star.app.bean;

/**
 * Suggested star: just an id and a name.
 */
public class GuessStarInfo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
