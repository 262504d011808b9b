/*
 * Wraps a topic list response: RxBaseResponse's status fields plus the public data list of
 * TopicList rows.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

/**
 * Response wrapper whose data field holds the topic rows.
 */
public class TopicResInfo extends RxBaseResponse {

    public ArrayList<TopicList> data;

    /**
     * One row of the list. It is a TopicInfo, so a row can be handed on wherever a TopicInfo is
     * expected.
     */
    public static class TopicList extends TopicInfo {
    }

}
