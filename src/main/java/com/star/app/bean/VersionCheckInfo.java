/*
 * Carries a version check on top of RxBaseResponse; getData returns the nested VersionResultInfo,
 * whose url and version are plain strings read only through getters.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

/**
 * Version check response; message holds the update notes and data the version facts.
 */
public class VersionCheckInfo extends RxBaseResponse {

    /**
     * Null unless it is set from outside this class, so getData can return null.
     */
    private VersionResultInfo data;

    public VersionResultInfo getData() {
        return data;
    }

    /**
     * isNew is "1" when the installed build is current; forceUpdate is "0" or "1". Both are
     * strings.
     */
    public static class VersionResultInfo {

        private String isNew;
        private String url;
        private String version;
        private String forceUpdate;

        public String getIsNew() {
            return isNew;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }
    }

}
