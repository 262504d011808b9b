/*
 * Profile response with an ad, head image, name and unread message counts.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

public class MeInfo extends RxBaseResponse {

    public AdInfo ad;
    public String headImage;
    public String name;
    public MeMsgInfo unreadMessage;

}
