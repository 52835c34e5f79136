/*
 * Robolectric tests that launch the Online activity and check what start-up leaves behind: the
 * static GameActivity.instance, the adata1 and adata2 strings in the Cocos2d-x preferences,
 * AppConfig values, and the views under the content root. Native action codes are posted through
 * NativeKeys, and the tests see which handlers ran by capturing standard output. The printed
 * helper swaps System.out for a buffer and drains the main looper before restoring it.
 */
package core.local.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import joka.dautruong.online.Online;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Returns the first child of android.R.id.content, which is the layout the activity set. The
     * tests index its children directly, so the cast throws if that layout is not a ViewGroup.
     */
    private static ViewGroup root(GameActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the task and returns what it printed. */
    private static String printed(Runnable task) {
        final PrintStream out = System.out;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer at once.
        System.setOut(new PrintStream(buffer, true));
        try {
            task.run();
            // Idling the main looper runs whatever the task posted to the main thread, so that
            // output is captured before the stream is swapped back.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restoring in finally keeps a thrown task from leaving later tests printing into a
            // dead buffer.
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void startShowsSplashAndTextFieldAndStoresSettings() {
        final Online online = Robolectric.buildActivity(Online.class).setup().get();
        assertSame(online, GameActivity.instance);
        // On a fresh launch, start-up writes "1" to both keys; storedAdataIsKept checks that
        // values already stored are not replaced.
        assertEquals("1", Cocos2dxHelper.getStringForKey("adata1", null));
        assertEquals("1", Cocos2dxHelper.getStringForKey("adata2", null));
        // empty values in app.properties keep the defaults, others replace them
        assertEquals("YOUR_FACEBOOK_APP_ID", AppConfig.getConfigValue("facebook"));
        assertEquals("http://localhost:8080/referrer", AppConfig.getConfigValue("tracking"));
        final ViewGroup root = root(online);
        assertTrue(root.getChildAt(0) instanceof TextFieldBase);
        assertTrue(root.getChildAt(1) instanceof ImageView);

        // Action 29 with no arguments takes one view away, so the root goes from two children to
        // one.
        NativeKeys.postActionWithArgs(29, null, null, null);
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void storedAdataIsKept() {
        // Values stored before launch must come through start-up unchanged.
        Cocos2dxHelper.setStringForKey("adata1", "4321");
        Cocos2dxHelper.setStringForKey("adata2", "abc");
        Robolectric.buildActivity(Online.class).setup();
        assertEquals("4321", Cocos2dxHelper.getStringForKey("adata1", null));
        assertEquals("abc", Cocos2dxHelper.getStringForKey("adata2", null));
    }

    @Test
    public void configurationChangeIsLogged() {
        final ActivityController<Online> controller = Robolectric.buildActivity(Online.class).setup();
        final Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        final String log = printed(() -> controller.configurationChange(config));
        // Passing the log as the message shows the printed output when the check fails.
        assertTrue(log, log.contains(">>>>>>>Config: "));
        // After the change, controller.get() is whichever activity instance is now live, so this
        // checks that GameActivity.instance follows it.
        assertSame(controller.get(), GameActivity.instance);
    }

    @Test
    public void unnamedActionsReachTheirHandlers() {
        Robolectric.buildActivity(Online.class).setup();
        final String log = printed(() -> {
            for (int code : new int[]{5, 8, 10, 30, 31, 37}) {
                NativeKeys.postActionWithArgs(code, null, null, null);
            }
            NativeKeys.postActionWithArgs(18, "a", null, null);
            NativeKeys.postActionWithArgs(25, "b", null, null);
            NativeKeys.postActionWithArgs(19, "c", "d", "e");
            // The handler prints "true false" for the arguments 1 and 0, so these two ints reach
            // it as booleans (1 gives true, 0 gives false).
            NativeKeys.postAction(35, 1, 0);
        });
        // Each expected entry ends in a newline, so it matches only a whole printed line; for
        // example, "handleAction10" alone would also match inside "handleAction100".
        for (String call : new String[]{"handleAction5\n", "handleAction8\n", "handleAction10\n", "handleAction30\n",
                "handleAction31\n", "handleAction37\n", "handleAction18 a\n", "handleAction25 b\n",
                "handleAction19 c d e\n", "handleAction35 true false\n"}) {
            assertTrue(call, log.contains(call));
        }
    }
}
