/*
 * Passes only the XML inflation constructor through to WebView and adds no behavior of its own.
 */
package dranomex.dranomex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 课程介绍的WebView
 */
public class CourseIntroduceWebView extends WebView {

    public CourseIntroduceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
