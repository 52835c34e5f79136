/*
 * Makes one request off the main thread and, back on it, clears the stored referrer only after a
 * 200 answer.
 */
package core.local.util;

import android.net.Uri;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Reports adata1, adata2 and the raw referrer to the tracking address of the settings, and clears
 * the stored referrer once that address answers OK.
 */
final class ReferrerFetchTask extends AsyncTask<String, Void, Boolean> {
    @Override
    protected Boolean doInBackground(final String... values) {
        try {
            // values needs at least three entries, in the order adata1, adata2, referrer.
            // appendQueryParameter encodes each one, so a referrer that holds & and = arrives as a
            // single parameter.
            final String url = Uri.parse(AppConfig.getConfigValue("tracking")).buildUpon()
                    .appendQueryParameter("adata1", values[0])
                    .appendQueryParameter("adata2", values[1])
                    .appendQueryParameter("referrer", values[2]).build().toString();
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // getResponseCode sends the request; any status other than 200 leaves the stored
                // referrer in place.
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing setting, a bad address or a network error also counts as not reported.
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean reported) {
        if (reported) {
            Cocos2dxHelper.setStringForKey("referrer", "");
        }
    }
}
