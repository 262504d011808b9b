/*
 * Response wrapping a SwitchInfo of string flags, one for sharing, one for playing and four
 * SHOW_CLOSE_AD fields, reached through getData.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

public class SwitchResInfo extends RxBaseResponse {

    private SwitchInfo data;

    public SwitchInfo getData() {
        return data;
    }

    public void setData(SwitchInfo data) {
        this.data = data;
    }

    /**
     * An inner class rather than a static one, so each SwitchInfo created the usual way belongs to
     * an enclosing SwitchResInfo instance.
     */
    public class SwitchInfo {

        private String is_share;
        public String is_play;
        public String SHOW_CLOSE_AD_HOME;
        public String SHOW_CLOSE_AD_HOME_LIST;
        public String SHOW_CLOSE_AD_MY_FOLLOW;
        public String SHOW_CLOSE_AD_NEWS;

        public String getIs_share() {
            return is_share;
        }

        public void setIs_share(String is_share) {
            this.is_share = is_share;
        }
    }

}
