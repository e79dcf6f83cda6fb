/*
 * Shows the HTML introduction of a course inside a WebView, as a pager page titled by getTitle.
 * The page's arguments may carry a serialized course entity under the key courseIntroduceID, and
 * only then is HTML loaded. The WebView is also exposed as the scrollable child for
 * ScrollableHelper, which can read it and reset its scroll position.
 */
package dranomex.dranomex.Fragment.Course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import dranomex.dranomex.Base.PagerFragment;
import dranomex.dranomex.Entity.CoursePlayEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.View.scrollable.ScrollableHelper;

/**
 * 课程/套餐介绍：显示课程的HTML简介
 */
public class CourseIntroduceFragment extends PagerFragment implements ScrollableHelper.ScrollableContainer {
    private WebView webView;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_course_introduce;
    }

    @Override
    public String getTitle() {
        return "介绍";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view must be looked up before loading and before getScrollableView or scrollTop can
        // use it. Both of those dereference webView, so they rely on onViewCreated having run
        // first.
        webView = view.findViewById(R.id.wb_course_introduce);
        // 参数只在有课程id时才放入
        Bundle arguments = getArguments();
        // With no arguments, or no value under the key, the WebView stays blank and no error is
        // raised.
        if (arguments != null && arguments.getSerializable("courseIntroduceID") != null) {
            CoursePlayEntity.EntityBean entity = (CoursePlayEntity.EntityBean) arguments.getSerializable("courseIntroduceID");
            // Using MAIN_URL as the base URL makes relative links and image paths in the HTML
            // resolve against the server. The course body is read from getCourse().getContext().
            webView.loadDataWithBaseURL(Constants.MAIN_URL, entity.getCourse().getContext(), "text/html", "utf-8", null);
        }
        // The superclass call comes after loading, so any setup it does sees a WebView that
        // already holds content.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View getScrollableView() {
        return webView;
    }

    @Override
    public void scrollTop() {
        webView.scrollTo(0, 0);
    }
}
