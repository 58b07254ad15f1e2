/*
 * The login answer: an access token plus a client whose id, username and is_vip WXEntryActivity
 * and LoginActivity copy into SPUtils.
 */
package com.rallalio.mylibrary.bean;

public class LoginResponse {

    private String access_token;
    private ClientBean client;

    public String getAccess_token() {
        return access_token;
    }

    public ClientBean getClient() {
        return client;
    }

    public static class ClientBean {

        private int id;
        private String username;
        private int is_vip;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Stored through SPUtils.setVip, where isVip counts any nonzero value as a member.
         */
        public int getIs_vip() {
            return is_vip;
        }
    }
}
