package com.facebook;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Facebook's share ("feed") and request ("apprequests") dialogs: with an access token
 * it completes with what it was given and a new id, and without one it is cancelled.
 */
public final class WebDialog {
    private static int lastId;

    public static void show(Activity activity, String action, Bundle parameters, FacebookCallback<Bundle> callback) {
        if (AccessToken.getCurrentAccessToken() == null) {
            callback.onCancel();
            return;
        }
        // This completes at once, where the SDK shows a dialog first.
        Bundle result = new Bundle(parameters);
        result.putString(action.equals("feed") ? "post_id" : "request", String.valueOf(++lastId));
        callback.onSuccess(result);
    }
}
