/*
 * Runs a device-level action on the UI thread for NativeKeys.postAction: code 35 passes its two
 * int arguments to GameActivity as booleans (non-zero is true), and code 36 vibrates for arg1
 * milliseconds. Other codes do nothing, and exceptions are printed.
 */
package core.local.util;

import android.content.Context;
import android.os.Vibrator;

final class DeviceActionRunnable implements Runnable {
    final int action;
    final int arg1;
    final int arg2;

    DeviceActionRunnable(final int action, final int arg1, final int arg2) {
        this.action = action;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        try {
            switch (this.action) {
                case 35: {
                    GameActivity.instance.handleAction35(this.arg1 != 0, this.arg2 != 0);
                    break;
                }
                case 36: {
                    ((Vibrator) GameActivity.instance.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(this.arg1);
                    break;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
