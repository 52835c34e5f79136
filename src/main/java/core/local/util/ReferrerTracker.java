/*
 * Parses the stored install referrer for a content or utm_content parameter carrying adata1 and
 * adata2, saves them and starts a ReferrerFetchTask; handleIntent posts incoming intents to
 * IntentTask through GameActivity.post.
 */
package core.local.util;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxHelper;

public final class ReferrerTracker {
    public static void applyReferrer() {
        try {
            String s = Cocos2dxHelper.getStringForKey("referrer", "");
            if (s.length() == 0) {
                return;
            }
            String[] referrers = s.split("&");
            for (String referrer : referrers) {
                int k = referrer.indexOf("=");
                String key = referrer.substring(0, k);
                String value = referrer.substring(k + 1);
                // Only the first content or utm_content entry is examined; other keys are skipped.
                if (!key.equals("content") &&
                        !key.equals("utm_content")) {
                    continue;
                }
                // the content value carries adata1 and adata2 separated by "bia"
                String[] attrs = value.split("bia");
                String adata1 = attrs[0].trim();
                String adata2 = attrs[1].trim();
                // For example, "utm_content=1234bia56" stores adata1 "1234" and adata2 "56" and
                // keeps the referrer. A first part that is not four characters or not positive, a
                // missing "bia" or a missing '=' clears the referrer instead.
                if (Integer.parseInt(adata1) > 0 && adata1.length() == 4 && adata2.length() > 0) {
                    Cocos2dxHelper.setStringForKey("adata1", adata1);
                    Cocos2dxHelper.setStringForKey("adata2", adata2);
                    new ReferrerFetchTask().execute(new String[]{adata1, adata2, s});
                    return;
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cocos2dxHelper.setStringForKey("referrer", "");
    }

    public static void handleIntent(Intent i) {
        GameActivity.post(new IntentTask(i));
    }
}
