package core.local.util;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Stores the referrer of an install referrer broadcast and applies it.
 */
final class IntentTask implements Runnable {
    final Intent intent;

    IntentTask(final Intent intent) {
        this.intent = intent;
    }

    @Override
    public void run() {
        // Stored before it is applied so that applyReferrer finds it. A missing extra stores null.
        Cocos2dxHelper.setStringForKey("referrer", this.intent.getStringExtra("referrer"));
        ReferrerTracker.applyReferrer();
    }
}
