/*
 * Drives FacebookManager through NativeKeys action numbers on a started activity and reads each
 * answer back with NativeKeys.getMessage under its code. LoginManager.signIn sets which user id,
 * if any, a login yields, and GraphRequest.invitableFriends holds the friends that the graph
 * request returns.
 */
package core.local.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import joka.dautruong.online.Online;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookManagerTest {
    @Before
    public void start() {
        // Nobody is signed in and the session is dropped, so a test starts logged out unless it
        // calls signIn.
        LoginManager.signIn(null);
        LoginManager.getInstance().logOut();
        Robolectric.buildActivity(Online.class).setup();
    }

    private static JSONObject answer(int code) throws Exception {
        return new JSONObject(NativeKeys.getMessage(code));
    }

    @Test
    public void loginShareInviteFriendsAndLogout() throws Exception {
        LoginManager.signIn("fb7");
        // Action 12 logs in; its JSON answer is read under ACTION_CODE_1011.
        NativeKeys.postActionWithArgs(12, null, null, null);
        final JSONObject login = answer(NativeKeys.ACTION_CODE_1011);
        assertEquals("fb7", login.getString("id"));
        assertFalse(login.getString("token").isEmpty());

        // Action 16 shares its third argument as the description; the name comes from the
        // facebook-name setting, which the test settings give as "Demo Card Room".
        NativeKeys.postActionWithArgs(16, "", null, "Won a hand");
        final JSONObject story = answer(NativeKeys.ACTION_CODE_1013);
        assertEquals("Won a hand", story.getString("description"));
        assertEquals("Demo Card Room", story.getString("name"));
        assertFalse(story.getString("post_id").isEmpty());

        // Action 39 invites with its first argument as the message. Action 21 then invites with
        // none, so the message falls back to the facebook-invite setting, which comes back empty
        // here.
        NativeKeys.postActionWithArgs(39, "Join me", null, null);
        assertEquals("Join me", answer(NativeKeys.ACTION_CODE_1015).getString("message"));
        NativeKeys.postActionWithArgs(21, null, null, null);
        final JSONObject request = answer(NativeKeys.ACTION_CODE_1015);
        assertEquals("", request.getString("message"));
        assertFalse(request.getString("request").isEmpty());

        // three friends come in two pages and are answered together
        GraphRequest.invitableFriends.clear();
        for (String name : new String[]{"Ann", "Bo", "Cy"}) {
            GraphRequest.invitableFriends.add(new JSONObject().put("name", name));
        }
        // Action 38 collects every page before a single answer, so all three friends arrive in
        // their original order.
        NativeKeys.postActionWithArgs(38, null, null, null);
        final JSONArray friends = new JSONArray(NativeKeys.getMessage(NativeKeys.ACTION_CODE_1016));
        assertEquals(3, friends.length());
        assertEquals("Cy", friends.getJSONObject(2).getString("name"));

        // Action 13 logs out and answers "0"; listing friends again after that also answers "0"
        // instead of an array.
        NativeKeys.postActionWithArgs(13, null, null, null);
        assertEquals("0", NativeKeys.getMessage(NativeKeys.ACTION_CODE_1012));
        NativeKeys.postActionWithArgs(38, null, null, null);
        assertEquals("0", NativeKeys.getMessage(NativeKeys.ACTION_CODE_1016));
    }

    @Test
    public void loginWithNobodySignedInIsCancelled() {
        // With no user signed in, login is cancelled and answers "0", and so is a share.
        NativeKeys.postActionWithArgs(12, null, null, null);
        assertEquals("0", NativeKeys.getMessage(NativeKeys.ACTION_CODE_1011));
        NativeKeys.postActionWithArgs(16, "", null, "Won a hand");
        assertEquals("0", NativeKeys.getMessage(NativeKeys.ACTION_CODE_1013));
    }
}
