/*
 * Response for a star's key items: a content string, a news list, the latest match and the latest
 * trip. Everything except content sits behind getters and setters that hand back the stored
 * objects themselves rather than copies.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class StarImportantListInfo extends RxBaseResponse {

    public String content;
    private ArrayList<HotInformation> news;
    private StarLastMatchInfo latestMatch;
    private StarLastTripInfo latestTrip;

    public StarLastMatchInfo getLatestMatch() {
        return latestMatch;
    }

    public void setLatestMatch(StarLastMatchInfo latestMatch) {
        this.latestMatch = latestMatch;
    }

    public StarLastTripInfo getLatestTrip() {
        return latestTrip;
    }

    public void setLatestTrip(StarLastTripInfo latestTrip) {
        this.latestTrip = latestTrip;
    }

    public ArrayList<HotInformation> getNews() {
        return news;
    }

    public void setNews(ArrayList<HotInformation> news) {
        this.news = news;
    }

}
