package core.local.util;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.WebDialog;
import com.facebook.login.LoginManager;

import core.global.util.NativeHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook sign-in, sharing, app requests and the invitable friends, with the settings that
 * AppConfig holds. Each kind of result goes to the native code under its own code; "0" means
 * cancelled or refused.
 */
public final class FacebookManager {
    /**
     * Created by the first getInstance call and then kept for the rest of the process.
     */
    private static FacebookManager instance;

    public static FacebookManager getInstance() {
        if (instance == null) {
            instance = new FacebookManager();
        }
        return instance;
    }

    /**
     * The answers under one code.
     */
    private static FacebookResultListener answerTo(final int code) {
        // Every kind of result becomes one string under the code. False is "0" and true is "1".
        return new FacebookResultListener() {
            @Override
            public void onArrayResult(JSONArray result) {
                NativeHelper.putData(code, result.toString());
            }

            @Override
            public void onBoolResult(boolean flag) {
                NativeHelper.putData(code, flag ? "1" : "0");
            }

            @Override
            public void onFlagChanged(boolean flag) {
                // A flag change is answered like a yes/no result, so logout's off flag reads "0".
                onBoolResult(flag);
            }

            @Override
            public void onStringResult(String result) {
                NativeHelper.putData(code, result);
            }
        };
    }

    /**
     * Answers the user id and access token as JSON under ACTION_CODE_1011.
     */
    public void login() {
        final FacebookResultListener answer = answerTo(NativeKeys.ACTION_CODE_1011);
        // Only success and cancel are handled. When nobody is signed in the answer is "0", as the
        // login test expects.
        LoginManager.getInstance().logIn(GameActivity.instance, AppConfig.getConfigValue("facebook"), new FacebookCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken token) {
                try {
                    answer.onStringResult(new JSONObject().put("id", token.getUserId()).put("token", token.getToken()).toString());
                } catch (JSONException e) {
                    // A JSON failure is answered as a refusal, so the native side still gets an
                    // answer under the code.
                    answer.onBoolResult(false);
                }
            }

            @Override
            public void onCancel() {
                answer.onBoolResult(false);
            }
        });
    }

    /**
     * Answers the signed-in flag, now off, under ACTION_CODE_1012.
     */
    public void logout() {
        LoginManager.getInstance().logOut();
        // Answered right after logOut returns, without waiting for any callback.
        answerTo(NativeKeys.ACTION_CODE_1012).onFlagChanged(false);
    }

    /**
     * Shares the text as a story of the app; the story comes back as JSON under ACTION_CODE_1013.
     */
    public void share(final String text) {
        final Bundle parameters = new Bundle();
        parameters.putString("name", AppConfig.getConfigValue("facebook-name"));
        parameters.putString("description", text);
        showDialog("feed", parameters, NativeKeys.ACTION_CODE_1013);
    }

    /**
     * Sends app requests with the message, or with the settings' invite text when it is null; the
     * request comes back as JSON under ACTION_CODE_1015.
     */
    public void invite(final String message) {
        final Bundle parameters = new Bundle();
        parameters.putString("title", AppConfig.getConfigValue("facebook-invite-name"));
        // Only null takes the settings' invite text; an empty message is sent as it is.
        parameters.putString("message", message != null ? message : AppConfig.getConfigValue("facebook-invite"));
        showDialog("apprequests", parameters, NativeKeys.ACTION_CODE_1015);
    }

    /**
     * Opens the web dialog for the action and answers its result as one JSON object of string
     * values. A cancel answers "0".
     */
    private static void showDialog(final String action, final Bundle parameters, final int code) {
        final FacebookResultListener answer = answerTo(code);
        WebDialog.show(GameActivity.instance, action, parameters, new FacebookCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle result) {
                final JSONObject json = new JSONObject();
                try {
                    // The catch is outside the loop, so a key that fails stops the copy. The keys
                    // copied before it are still answered.
                    for (String key : result.keySet()) {
                        json.put(key, result.getString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after every success, even when the copy stopped part way.
                answer.onStringResult(json.toString());
            }

            @Override
            public void onCancel() {
                answer.onBoolResult(false);
            }
        });
    }

    /**
     * Reads the invitable friends page by page and answers them as one JSON array under
     * ACTION_CODE_1016.
     */
    public void listInvitableFriends() {
        final FacebookResultListener answer = answerTo(NativeKeys.ACTION_CODE_1016);
        // Gathers the friends of every page. It is answered once, after the last page, which has
        // no next link.
        final JSONArray friends = new JSONArray();
        requestFriends("me/invitable_friends", answer, new GraphResultListener() {
            @Override
            public void onComplete() {
                answer.onArrayResult(friends);
            }

            @Override
            public void onJsonResult(JSONObject friend) {
                friends.put(friend);
            }
        });
    }

    private static void requestFriends(final String path, final FacebookResultListener answer, final GraphResultListener pages) {
        new GraphRequest(AccessToken.getCurrentAccessToken(), path, new FacebookCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject page) {
                // Each page's friends reach the listener in order before the next page is
                // requested.
                final JSONArray data = page.optJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    pages.onJsonResult(data.optJSONObject(i));
                }
                // An empty next link ends the paging. Otherwise the full next address is requested
                // as the path.
                final String next = page.optJSONObject("paging").optString("next");
                if (next.length() > 0) {
                    requestFriends(next, answer, pages);
                } else {
                    pages.onComplete();
                }
            }

            @Override
            public void onCancel() {
                // A cancel on any page answers "0" and drops the friends gathered so far.
                // onComplete is then never called.
                answer.onBoolResult(false);
            }
        }).execute();
    }
}
