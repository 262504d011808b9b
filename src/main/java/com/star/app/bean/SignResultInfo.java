/*
 * Carries a sign-in outcome on top of RxBaseResponse's fields; every value, level included, is a
 * string with only a getter, so arithmetic on give or nextGive needs parsing first.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

/**
 * Sign-in result. give and nextGive are numeric strings; order is the sign-in rank and signGive
 * the points this sign-in earned.
 */
public class SignResultInfo extends RxBaseResponse {

    private String give;
    private String nextGive;
    private String level;
    private String order;
    private String signGive;

    public String getGive() {
        return give;
    }

    public String getNextGive() {
        return nextGive;
    }

    public String getLevel() {
        return level;
    }

    public String getOrder() {
        return order;
    }

    public String getSignGive() {
        return signGive;
    }

}
