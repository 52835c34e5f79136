/*
 * Click handler that hides the given dialog; hide keeps the dialog object, so it can be shown
 * again.
 */
package core.local.util;

import android.app.Dialog;
import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    DialogCloseListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.hide();
    }
}
