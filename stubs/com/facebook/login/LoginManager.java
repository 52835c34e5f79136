package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import java.util.UUID;

/**
 * Stand-in for Facebook sign-in: nobody is signed in until signIn is called, and a login then comes
 * back cancelled.
 */
public final class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static String signedInUser;

    public static LoginManager getInstance() {
        return instance;
    }

    public static void signIn(String userId) {
        signedInUser = userId;
    }

    public void logIn(Activity activity, String applicationId, FacebookCallback<AccessToken> callback) {
        if (signedInUser == null) {
            callback.onCancel();
            return;
        }
        // This succeeds at once with an AccessToken, where the SDK reports a LoginResult.
        AccessToken.setCurrentAccessToken(new AccessToken(signedInUser, UUID.randomUUID().toString()));
        callback.onSuccess(AccessToken.getCurrentAccessToken());
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
