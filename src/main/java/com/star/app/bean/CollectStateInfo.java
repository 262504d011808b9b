/*
 * Response carrying only the collected flag as text, beside RxBaseResponse's fields; compare it as
 * a string.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

/**
 * collected is "0" or "1", a string.
 */
public class CollectStateInfo extends RxBaseResponse {

    private String collected;

    public String getCollected() {
        return collected;
    }

}
