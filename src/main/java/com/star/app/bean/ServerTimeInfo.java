/*
 * Response carrying the server time as an unparsed string in data.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

public class ServerTimeInfo extends RxBaseResponse {

    public String data;

}
