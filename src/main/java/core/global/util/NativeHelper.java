package core.global.util;

import core.local.util.NativeKeys;

/**
 * The Java side's answers to the native code, which reads them with NativeKeys.getMessage.
 */
public final class NativeHelper {
    /**
     * Each code holds one answer; a later put under the same code replaces the earlier one, as the
     * tests show.
     */
    public static void putData(final int code, final String value) {
        NativeKeys.registerMessage(code, value);
    }
}
