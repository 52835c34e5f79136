/*
 * Hands every received broadcast's intent to ReferrerTracker.handleIntent; the test sends one with
 * the INSTALL_REFERRER action.
 */
package core.local.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the Play Store's install referrer broadcast.
 */
public final class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ReferrerTracker.handleIntent(intent);
    }
}
