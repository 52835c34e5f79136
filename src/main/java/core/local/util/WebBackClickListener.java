/*
 * Click handler for the web dialog's return button: steps the WebView back through its history
 * while it has any, and hides the dialog only once no earlier page is left.
 */
package core.local.util;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

final class WebBackClickListener implements View.OnClickListener {
    final WebView webView;
    final Dialog dialog;

    WebBackClickListener(final WebView webView, final Dialog dialog) {
        this.webView = webView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.dialog.hide();
        }
    }
}
