/*
 * Callback receiving a result as a JSON array, a boolean, a changed flag or a string.
 */
package core.local.util;

import org.json.JSONArray;

public interface FacebookResultListener {
    void onArrayResult(JSONArray result);

    void onBoolResult(boolean flag);

    void onFlagChanged(boolean flag);

    void onStringResult(String result);
}
