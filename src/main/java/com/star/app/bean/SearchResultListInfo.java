/*
 * Groups the three result lists of one search (matched stars, favorite stars and articles) with
 * the status fields it inherits from RxBaseResponse, and offers only getters for them.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

/**
 * Search response. The getters return the stored lists, so each may be null.
 */
public class SearchResultListInfo extends RxBaseResponse {

    private ArrayList<SearchStarInfo> stars;
    private ArrayList<SearchStarInfo> favoriteStars;
    private ArrayList<SearchCloseArticle> articles;

    public ArrayList<SearchStarInfo> getStars() {
        return stars;
    }

    public ArrayList<SearchStarInfo> getFavoriteStars() {
        return favoriteStars;
    }

    public ArrayList<SearchCloseArticle> getArticles() {
        return articles;
    }

}
