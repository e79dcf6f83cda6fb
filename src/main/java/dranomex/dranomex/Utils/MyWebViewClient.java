/*
 * WebViewClient that makes link clicks load in the WebView passed to its constructor, so they do
 * not open an external browser.
 */
package dranomex.dranomex.Utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 链接在当前WebView里打开
 */
public class MyWebViewClient extends WebViewClient {

    private final WebView webView;

    public MyWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // It loads into the stored webView, not the view argument, so attaching it to a different
        // WebView sends links to the stored one.
        webView.loadUrl(url);
        // Returning true tells WebView that the app handled the URL, so it does not load it a
        // second time.
        return true;
    }
}
