/*
 * Response whose data field holds a list of LiveMatchInfo entries.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class MatchListInfo extends RxBaseResponse {

    public ArrayList<LiveMatchInfo> data;

}
