/*
 * Response holding an ad plus two star lists, one of AttentStarInfo and one of GuessStarInfo,
 * reached through getters and setters.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class AttentionListInfo extends RxBaseResponse {

    public AdInfo adver;
    private ArrayList<AttentStarInfo> stars;
    /**
     * The getter hands back this same list rather than a copy, so a caller that edits it edits the
     * response.
     */
    private ArrayList<GuessStarInfo> favoriteStars;

    public ArrayList<AttentStarInfo> getStars() {
        return stars;
    }

    public void setStars(ArrayList<AttentStarInfo> stars) {
        this.stars = stars;
    }

    public ArrayList<GuessStarInfo> getFavoriteStars() {
        return favoriteStars;
    }

    public void setFavoriteStars(ArrayList<GuessStarInfo> favoriteStars) {
        this.favoriteStars = favoriteStars;
    }

}
