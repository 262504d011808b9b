/*
 * Response whose data field holds a list of RouteInfo links.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class RouteListInfo extends RxBaseResponse {

    public ArrayList<RouteInfo> data;

}
