package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token: LoginManager sets the current one.
 */
public final class AccessToken {
    private static AccessToken current;
    private final String userId;
    private final String token;

    public AccessToken(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Here this only sets a static field, while the Facebook SDK also caches the token it is
     * given.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
