/*
 * Start-screen response: the advert's image, title and link as read-only strings, beside what
 * RxBaseResponse carries.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

/**
 * Start page advert. Here status "1" means an advert is to be shown.
 */
public class LoadingInfo extends RxBaseResponse {

    private String cimage;
    private String ctitle;
    private String curl;

    public String getCimage() {
        return cimage;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getCurl() {
        return curl;
    }

}
