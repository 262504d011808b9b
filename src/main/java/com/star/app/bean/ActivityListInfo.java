/*
 * Extends the common response type with one public list field, which stays null when nothing fills
 * it.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

/**
 * Response wrapper whose data field holds the ActivityCenterInfo list.
 */
public class ActivityListInfo extends RxBaseResponse {

    public ArrayList<ActivityCenterInfo> data;

}
