/*
 * Response that wraps a single MatchDetailInfo in its data field.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

public class MatchDetailResult extends RxBaseResponse {

    public MatchDetailInfo data;

}
