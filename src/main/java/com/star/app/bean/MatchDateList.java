/*
 * Response whose data field is a plain list of match date strings.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class MatchDateList extends RxBaseResponse {

    public ArrayList<String> data;

}
