/*
 * Dialog that shows a prepared view across the whole screen with the platform's translucent,
 * title-less fullscreen theme, and calls GameActivity.prepareDialog again whenever it regains
 * window focus.
 */
package core.local.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

final class FullscreenDialog extends Dialog {
    final View contentView;

    FullscreenDialog(final Context context, final View contentView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(this.contentView);
        // Runs after setContentView so the window spans the full width and height.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onWindowFocusChanged(final boolean b) {
        super.onWindowFocusChanged(b);
        if (b) {
            GameActivity.instance.prepareDialog(this);
        }
    }
}
