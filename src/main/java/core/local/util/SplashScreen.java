package core.local.util;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The splash shown over the whole screen at the start, until action 29 hides it.
 */
public final class SplashScreen {
    /**
     * Null before show and after hide, so a second hide does nothing.
     */
    private static ImageView view;

    static void show(final ViewGroup root) {
        view = new ImageView(root.getContext());
        view.setImageResource(R.drawable.splash);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Full size and added last, so it covers every view added to the root before it.
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void hide() {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }
}
