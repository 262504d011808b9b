/*
 * Home screen response holding unread message counts, an ad, a news list, banner posters, hot
 * stars, rolling text items and date strings. News, banners and stars are private and reached
 * through getters and setters; the rest are public fields.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class HomeListInfo extends RxBaseResponse {

    public MeMsgInfo unreadMessage;
    private ArrayList<HotInformation> news;
    public AdInfo ad;
    private ArrayList<PosterInfo> banners;
    private ArrayList<HotStarInfo> stars;
    public ArrayList<TextSwitcherInfo> rollNew;
    /**
     * The date, month name and message flag are all kept as strings, not parsed.
     */
    public String date;
    public String engMonth;
    public String hasMessage;

    public ArrayList<HotInformation> getNews() {
        return news;
    }

    public void setNews(ArrayList<HotInformation> news) {
        this.news = news;
    }

    public ArrayList<HotStarInfo> getStars() {
        return stars;
    }

    public void setStars(ArrayList<HotStarInfo> stars) {
        this.stars = stars;
    }

    public ArrayList<PosterInfo> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<PosterInfo> banners) {
        this.banners = banners;
    }

}
