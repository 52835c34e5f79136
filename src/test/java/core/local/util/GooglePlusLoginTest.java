/*
 * Checks Google sign-in as driven by actions 14 and 15. Action 14 starts a sign-in screen for a
 * result, the result comes back through the activity's onActivityResult, and the profile is
 * answered as JSON under GOOGLE_LOGIN_CODE. Plus.signIn sets the person and email that the client
 * reports.
 */
package core.local.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import joka.dautruong.online.Online;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GooglePlusLoginTest {
    private ShadowActivity started;

    @Before
    public void start() {
        Plus.signIn(null, null);
        // The answer is blanked so that a test can tell when nothing new has been written.
        NativeKeys.registerMessage(NativeKeys.GOOGLE_LOGIN_CODE, "");
        started = shadowOf(Robolectric.buildActivity(Online.class).setup().get());
    }

    /** Action 14, which must show the sign-in screen for request 1101. */
    private Intent askSignIn() {
        // If no activity was started for a result, screen is null and the test fails here.
        NativeKeys.postActionWithArgs(14, null, null, null);
        final ShadowActivity.IntentForResult screen = started.getNextStartedActivityForResult();
        assertEquals(1101, screen.requestCode);
        return screen.intent;
    }

    @Test
    public void signInAnswersProfileThenCacheAndSignOutAsksAgain() throws Exception {
        final Intent screen = askSignIn();
        Plus.signIn(new Person("g1", "Ann Lee", 1, "https://img/ann"), "ann@example.org");
        // RESULT_OK with the person set just before makes the profile get answered.
        started.receiveResult(screen, Activity.RESULT_OK, null);
        final JSONObject profile = new JSONObject(NativeKeys.getMessage(NativeKeys.GOOGLE_LOGIN_CODE));
        assertEquals("Ann Lee", profile.getString("fullname"));
        assertEquals("https://img/ann", profile.getString("avatar"));
        assertEquals("ann@example.org", profile.getString("email"));
        // A gender value of 1 comes back as "female".
        assertEquals("female", profile.getString("gender"));
        assertEquals("g1", profile.getString("id"));

        // After the answer is blanked, a second action 14 answers the same JSON again without
        // starting any screen.
        NativeKeys.registerMessage(NativeKeys.GOOGLE_LOGIN_CODE, "");
        NativeKeys.postActionWithArgs(14, null, null, null);
        assertEquals(profile.toString(), NativeKeys.getMessage(NativeKeys.GOOGLE_LOGIN_CODE));
        assertNull(started.getNextStartedActivityForResult());

        // Action 15 signs out, so the next action 14 has to show the sign-in screen again.
        NativeKeys.postActionWithArgs(15, null, null, null);
        askSignIn();
    }

    @Test
    public void cancelledSignInPushesNothing() {
        final Intent screen = askSignIn();
        Plus.signIn(new Person("g2", "Bo", 0, "https://img/bo"), "bo@example.org");
        // A cancelled result writes nothing, even with a person set, so the blank from setup
        // stays.
        started.receiveResult(screen, Activity.RESULT_CANCELED, null);
        assertEquals("", NativeKeys.getMessage(NativeKeys.GOOGLE_LOGIN_CODE));
    }
}
