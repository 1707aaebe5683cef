/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook;

public class AccessToken {
    private static AccessToken sCurrent;

    private final String _token;

    public AccessToken(String token) {
        _token = token;
    }

    public String getToken() {
        return _token;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Unlike the SDK, trackers are not notified of the change here.
        sCurrent = accessToken;
    }
}
