/*
 * Runs a loopback HTTP server whose /referrer handler records each request URI and answers 200,
 * and points the tracking setting at it. It then sends install referrer broadcasts and checks the
 * stored adata values, the report sent and the stored referrer left afterwards.
 */
package core.local.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import joka.dautruong.online.Online;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTrackerTest {
    /**
     * Holds up to four reports; poll returns null when no request arrived.
     */
    private final BlockingQueue<Uri> reports = new ArrayBlockingQueue<>(4);
    private HttpServer server;
    private Online online;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress for the
        // tracking address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/referrer", exchange -> {
            reports.add(Uri.parse(exchange.getRequestURI().toString()));
            // A length of -1 sends a 200 with no body; ReferrerFetchTask looks only at the status.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // AsyncTask work runs on the calling thread, so the request has finished before the looper
        // is idled and the assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        online = Robolectric.buildActivity(Online.class).setup().get();
        // the tracking address setting points at this test's server
        final Field config = AppConfig.class.getDeclaredField("config");
        // Changed after the activity is created, since onCreate runs AppConfig.init, which sets up
        // the settings.
        config.setAccessible(true);
        ((JSONObject) config.get(null)).put("tracking", "http://localhost:" + server.getAddress().getPort() + "/referrer");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void broadcast(String referrer) {
        online.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // Runs everything queued on the main looper, so the broadcast and any work it posts finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referrerSetsAdataAndIsReportedThenCleared() {
        // From this referrer the test expects adata1 "1234", adata2 "abc", one report carrying all
        // three, and an empty stored referrer once the 200 arrives.
        broadcast("utm_source=x&utm_content=1234biaabc");
        assertEquals("1234", Cocos2dxHelper.getStringForKey("adata1", null));
        assertEquals("abc", Cocos2dxHelper.getStringForKey("adata2", null));
        final Uri report = reports.poll();
        assertEquals("1234", report.getQueryParameter("adata1"));
        assertEquals("abc", report.getQueryParameter("adata2"));
        assertEquals("utm_source=x&utm_content=1234biaabc", report.getQueryParameter("referrer"));
        assertEquals("", Cocos2dxHelper.getStringForKey("referrer", ""));
    }

    @Test
    public void invalidReferrerKeepsAdataAndIsCleared() {
        // For this referrer both adata values read "1", the stored referrer ends empty and no
        // request reaches the server.
        broadcast("utm_content=12bia");
        assertEquals("1", Cocos2dxHelper.getStringForKey("adata1", null));
        assertEquals("1", Cocos2dxHelper.getStringForKey("adata2", null));
        assertEquals("", Cocos2dxHelper.getStringForKey("referrer", "unset"));
        assertEquals(0, reports.size());
    }
}
