package com.galvarel.patropatrinew.entities;

public class AccessToken {

    /**
     * Names match the JSON keys of the login, register, social_auth and refresh answers.
     */
    String access_token;
    String refresh_token;

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }
}
