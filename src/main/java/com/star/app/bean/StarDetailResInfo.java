/*
 * Response that wraps a single StarDetailInfo in its data field.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

public class StarDetailResInfo extends RxBaseResponse {

    public StarDetailInfo data;

}
