/*
 * Response that nests both rank lists one level down in data. Reading a list takes getData() and
 * then a getter, and data is null when not filled, so check it first.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

/**
 * Response whose data holds the overall list (zong) and the rising list (biaosheng).
 */
public class RankListInfo extends RxBaseResponse {

    private RankData data;

    public RankData getData() {
        return data;
    }

    public static class RankData {

        private ArrayList<RankStarInfo> zong;
        private ArrayList<RankStarInfo> biaosheng;

        public ArrayList<RankStarInfo> getZong() {
            return zong;
        }

        public ArrayList<RankStarInfo> getBiaosheng() {
            return biaosheng;
        }
    }

}
