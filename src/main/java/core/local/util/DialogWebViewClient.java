package core.local.util;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the loading views when a page finishes and keeps link navigation inside the WebView.
 */
final class DialogWebViewClient extends WebViewClient {
    final View loadingView;
    final View contentView;

    DialogWebViewClient(final View loadingView, final View contentView) {
        super();
        this.loadingView = loadingView;
        this.contentView = contentView;
    }

    @Override
    public void onPageFinished(final WebView webView, final String s) {
        this.loadingView.setVisibility(View.GONE);
        this.contentView.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        // Returning true after loading the link here stops it from being handed to another app.
        webView.loadUrl(url);
        return true;
    }
}
