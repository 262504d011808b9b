/*
 * Login response with one nested UserInfo. Its profile fields are private with getters only, while
 * phoneNum and pwd are public so code can attach them to the same object before it is stored.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

/**
 * Login response holding the user in userInfo, which may be null.
 */
public class LoginUserInfo extends RxBaseResponse {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * phoneNum and pwd are not sent by the server; the client sets them before saving the login.
     */
    public static class UserInfo {

        private String id;
        private String name;
        private String sex;
        private String province;
        private String city;
        /**
         * Public and with no initial value, so both are null until code assigns them.
         */
        public String phoneNum;
        public String pwd;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }

}
