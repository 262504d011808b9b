/*
 * Response for a follow request: the fields RxBaseResponse carries plus a list of StarsInfoBean
 * entries. Each entry exposes only its signed value through a getter, and nothing here has a
 * setter.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

/**
 * Follow result with one StarsInfoBean per followed id. The getter returns the stored list, so it
 * may be null.
 */
public class AddAttentResultInfo extends RxBaseResponse {

    private ArrayList<StarsInfoBean> starsInfo;

    public ArrayList<StarsInfoBean> getStarsInfo() {
        return starsInfo;
    }

    /**
     * signed is "0" or "1", a string.
     */
    public static class StarsInfoBean {

        private String signed;

        public String getSigned() {
            return signed;
        }
    }

}
