/*
 * Shows an HTML fragment in a JavaScript-enabled WebView, wrapped in a page with a viewport and an
 * image width style. When preview is on, each finished load injects a script that makes every img
 * call showImagePreview with its src on the object registered as imageListener. The optional
 * SimpleHtml5WebViewListener then hears onPageFinished.
 */
package dranomex.dranomex.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dranomex.dranomex.Utils.Constants;

/**
 * 显示HTML正文的WebView，可点击图片预览
 */
public class Html5WebView extends WebView {
    private static final String JS_NAME = "imageListener";
    private SimpleHtml5WebViewListener mListener;
    private boolean mIsPreviewImage;

    @SuppressLint("SetJavaScriptEnabled")
    public Html5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //给图片加点击事件
                if (mIsPreviewImage) {
                    // The script runs once per finished load, so images that scripts add later get
                    // no handler; setIsPreviewImage must be true before loading finishes, and
                    // setPreviewImageListener must have registered the object, for the call to
                    // reach Java.
                    loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                            + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window." + JS_NAME + ".showImagePreview(this.src);}}})()");
                }
                if (mListener != null) {
                    mListener.onPageFinished();
                }
            }
        });
    }

    public void setHtml5WebViewListener(SimpleHtml5WebViewListener listener) {
        mListener = listener;
    }

    @SuppressLint("JavascriptInterface")
    public void setPreviewImageListener(OnPreviewImageListener listener) {
        // An object added with addJavascriptInterface appears to JavaScript only on the next page
        // load, so register it before setupBody.
        addJavascriptInterface(listener, JS_NAME);
    }

    public void setIsPreviewImage(boolean isPreviewImage) {
        mIsPreviewImage = isPreviewImage;
    }

    /**
     * 加载HTML正文（相对地址按服务器解析），图片适应屏幕宽度
     */
    public void setupBody(String html) {
        // The base URL lets relative image and link paths resolve against Constants.MAIN_URL; the
        // html argument is inserted as markup.
        loadDataWithBaseURL(Constants.MAIN_URL, "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>img{max-width:100%;height:auto}</style></head><body>" + html + "</body></html>", "text/html", "utf-8", null);
    }

    /**
     * A class with an empty default method, so callers override only what they need.
     */
    public static class SimpleHtml5WebViewListener {
        public void onPageFinished() {
        }
    }

    public interface OnPreviewImageListener {
        void showImagePreview(String path);
    }
}
