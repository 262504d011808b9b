/*
 * Response adding one read-only url beside the RxBaseResponse fields; it stays null when the
 * response has none.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

/**
 * Upload result carrying the url of the stored head image.
 */
public class HeaderUploadInfo extends RxBaseResponse {

    private String url;

    public String getUrl() {
        return url;
    }

}
