/*
 * Interpolator returning its input unchanged, giving animations a constant speed.
 */
package core.local.util;

import android.view.animation.Interpolator;

final class LinearInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
