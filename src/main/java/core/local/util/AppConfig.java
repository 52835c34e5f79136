/*
 * Holds app settings as one JSON object: init fills in defaults, lets non-empty values from a
 * bundled JSON resource replace them, then starts AppsFlyer tracking when a key is configured and
 * seeds the adata1 and adata2 preferences. getConfigValue reads from that object, so init must run
 * first; before it config is null and every lookup throws.
 */
package core.local.util;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfig {
    private static JSONObject config = null;

    public static String getConfigValue(String key) {
        // optString returns "" for a key that was never set.
        return config.optString(key, "");
    }

    public static void init(Activity act) {
        config = new JSONObject();
        try {
            config.put("dtid", "1");
            config.put("spid", "1");
            config.put("facebook", "YOUR_FACEBOOK_APP_ID");
            config.put("facebook-name", "Demo Card Room");
            config.put("facebook-invite", "");
            config.put("facebook-invite-name", "");
            config.put("appsflyer", "");
        } catch (Exception e) {
        }
        // non-empty values from the bundled properties override the defaults
        try {
            // The resource is parsed as JSON despite its .properties name; when it is missing the
            // defaults stay unchanged.
            InputStream is = act.getClass().getResourceAsStream("/META-INF/app.properties");
            StringBuilder buf = new StringBuilder();
            if (is != null) {
                BufferedReader in =
                        new BufferedReader(
                                new InputStreamReader(is, "UTF-8"));
                String line;
                while ((line = in.readLine()) != null) {
                    // Lines are concatenated without newlines before the whole text is parsed.
                    buf.append(line);
                }
                is.close();
                JSONObject json = new JSONObject(buf.toString());
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = json.getString(key);
                    // Empty strings are skipped, so a blank entry keeps the default; for example
                    // "appsflyer": "" leaves tracking off.
                    if (value.length() > 0) {
                        config.put(key, value);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            // Malformed JSON aborts init with IllegalArgumentException, after the defaults are set
            // but before tracking and seeding run.
            throw new IllegalArgumentException();
        }
        String appsflyerKey = getConfigValue("appsflyer");
        if (appsflyerKey.length() > 0) {
            AppsFlyerLib.setAppsFlyerKey(appsflyerKey);
            AppsFlyerLib.sendTracking(GameActivity.instance);
        }
        // Seeds only when adata1 was never stored, so values saved earlier, such as by
        // ReferrerTracker, are kept.
        if (Cocos2dxHelper.getStringForKey("adata1", null) == null) {
            Cocos2dxHelper.setStringForKey("adata1", getConfigValue("dtid"));
            Cocos2dxHelper.setStringForKey("adata2", getConfigValue("spid"));
        }
        System.out.println(config.toString());
    }

}
