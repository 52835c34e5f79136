package core.local.util;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the loading view and its spinner when a page finishes and keeps link navigation inside
 * the WebView.
 */
final class DialogWebViewClient extends WebViewClient {
    final View loadingView;
    final View spinnerView;

    DialogWebViewClient(final View loadingView, final View spinnerView) {
        super();
        this.loadingView = loadingView;
        this.spinnerView = spinnerView;
    }

    @Override
    public void onPageFinished(final WebView webView, final String url) {
        this.loadingView.setVisibility(View.GONE);
        this.spinnerView.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        // Returning true after loading the link here stops it from being handed to another app.
        webView.loadUrl(url);
        return true;
    }
}
