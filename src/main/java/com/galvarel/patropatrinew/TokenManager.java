/*
 * Keeps one SharedPreferences for the whole process and builds a fresh AccessToken from its
 * "ACCESS_TOKEN" entry on each getToken call, which RetrofitBuilder's auth interceptor makes on
 * every request.
 */
package com.galvarel.patropatrinew;

import android.content.SharedPreferences;

import com.galvarel.patropatrinew.entities.AccessToken;

/**
 * Reads the saved access token from the preferences given on the first getInstance call.
 */
public class TokenManager {

    private static TokenManager INSTANCE = null;

    private final SharedPreferences prefs;

    private TokenManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Later calls ignore their argument and return the first instance.
     */
    static synchronized TokenManager getInstance(SharedPreferences prefs) {
        if (INSTANCE == null) {
            INSTANCE = new TokenManager(prefs);
        }
        return INSTANCE;
    }

    public AccessToken getToken() {
        AccessToken token = new AccessToken();
        // A missing entry gives a null token, and the interceptor then sends no Authorization
        // header.
        token.setAccessToken(prefs.getString("ACCESS_TOKEN", null));
        return token;
    }
}
