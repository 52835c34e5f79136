package com.facebook;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook Graph API, serving only the invitable friends that a test puts in
 * invitableFriends, a page at a time; a request without an access token is refused (onCancel).
 */
public final class GraphRequest {
    public static final List<JSONObject> invitableFriends = new ArrayList<>();
    static final int PAGE_SIZE = 2;
    private final AccessToken accessToken;
    private final String graphPath;
    private final FacebookCallback<JSONObject> callback;

    public GraphRequest(AccessToken accessToken, String graphPath, FacebookCallback<JSONObject> callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void execute() {
        String[] parts = graphPath.split("\\?after=");
        if (accessToken == null || !parts[0].equals("me/invitable_friends")) {
            callback.onCancel();
            return;
        }
        // Here after= holds a list index, while the Graph API pages with opaque cursors.
        int from = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        int to = Math.min(from + PAGE_SIZE, invitableFriends.size());
        try {
            JSONObject paging = new JSONObject();
            if (to < invitableFriends.size()) {
                paging.put("next", parts[0] + "?after=" + to);
            }
            callback.onSuccess(new JSONObject().put("data", new JSONArray(invitableFriends.subList(from, to)))
                    .put("paging", paging));
        } catch (JSONException e) {
            callback.onCancel();
        }
    }
}
