/*
 * Two levels of public fields: a caller reads data.id and must first check that data is not null,
 * since it starts null.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

/**
 * Response wrapper whose data field holds the id of the new comment.
 */
public class DiscussResultInfo extends RxBaseResponse {

    public DiscussResult data;

    public static class DiscussResult {

        public String id;
    }

}
