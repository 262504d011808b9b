/*
 * Adds only a read-only userId to the common RxBaseResponse fields.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

/**
 * Old phone check result carrying the user id for the change of phone.
 */
public class VerifyPhoneInfo extends RxBaseResponse {

    private String userId;

    public String getUserId() {
        return userId;
    }

}
