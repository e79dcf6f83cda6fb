/*
 * Holds either a container or a bare view as the current scrollable target. isTop asks the
 * container's view when a container is set, otherwise uses the stored view, and counts a missing
 * view as being at the top.
 */
package dranomex.dranomex.View.scrollable;

import android.view.View;

/**
 * 记录当前页面可滚动的View，供ScrollableLayout判断它是否已滚到顶部
 */
public class ScrollableHelper {
    private ScrollableContainer mContainer;
    private View mScrollableView;

    public interface ScrollableContainer {
        View getScrollableView();

        void scrollTop();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mContainer = container;
    }

    public void setCurrentScrollableContainer(View scrollableView) {
        mContainer = null;
        mScrollableView = scrollableView;
    }

    public boolean isTop() {
        View view = mContainer != null ? mContainer.getScrollableView() : mScrollableView;
        return view == null || !view.canScrollVertically(-1);
    }
}
