/*
 * Phone-login reply carrying an access token and a client record, whose type comes from the shared
 * library's login response.
 */
package com.rallalio.biaoge.bean;

import com.rallalio.mylibrary.bean.LoginResponse;

public class PhoneLoginResponse {

    private String access_token;
    private LoginResponse.ClientBean client;

    public String getAccess_token() {
        return access_token;
    }

    public LoginResponse.ClientBean getClient() {
        return client;
    }
}
