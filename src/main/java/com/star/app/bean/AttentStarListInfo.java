/*
 * Response holding three star lists of one element type, SelectStarInfo, so the same row handling
 * serves every group. There are no setters, and a group absent from the response stays null, so
 * check each list for null before iterating it.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

/**
 * Response with three SelectStarInfo lists. The getters return the stored lists, which may be
 * null.
 */
public class AttentStarListInfo extends RxBaseResponse {

    private ArrayList<SelectStarInfo> hotStars;
    private ArrayList<SelectStarInfo> chinaStars;
    private ArrayList<SelectStarInfo> foreignStars;

    public ArrayList<SelectStarInfo> getHotStars() {
        return hotStars;
    }

    public ArrayList<SelectStarInfo> getChinaStars() {
        return chinaStars;
    }

    public ArrayList<SelectStarInfo> getForeignStars() {
        return foreignStars;
    }

}
