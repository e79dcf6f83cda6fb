/*
 * Shows the page given in the "otherUrl96k" extra in a full-screen WebView with JavaScript turned
 * on.
 */
package dranomex.dranomex.Course96k.Live96k;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 96k回放及其他直播：在页面中打开 "otherUrl96k"
 */
public class LiveOther96kActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("otherUrl96k"));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed together with the activity to release its resources.
        webView.destroy();
        super.onDestroy();
    }
}
