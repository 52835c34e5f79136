/*
 * Callback receiving a JSON object result and a completion notice.
 */
package core.local.util;

import org.json.JSONObject;

interface GraphResultListener {
    void onComplete();

    void onJsonResult(JSONObject result);
}
