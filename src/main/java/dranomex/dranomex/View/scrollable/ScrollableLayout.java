/*
 * Slides the first child out of view by scrolling the layout itself, and takes over vertical drags
 * from its children only while the header can still move. Upward drags are taken until the scroll
 * reaches the header's height. Downward drags are taken once ScrollableHelper reports that the
 * inner list is at its top. The header height measured in onMeasure bounds every scroll through
 * scrollTo.
 */
package dranomex.dranomex.View.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部+内容的纵向布局：第一个子View是头部，上滑先把头部滑出，
 * 头部收起后交给内容里的列表滚动；列表在顶部时下滑再把头部拉出来
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int mTouchSlop;
    private int mMaxY;
    private float mDownX, mLastY;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //头部可滑出，内容区占满整个高度
        if (getChildCount() > 0) {
            measureChildWithMargins(getChildAt(0), widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            // With a 1000px height and a 300px header, the children are laid out in 1300px while
            // the view stays 1000px tall, which leaves a scroll range of 0 to 300.
            mMaxY = getChildAt(0).getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
        //自身只占给定的高度，多出的头部高度靠滚动露出，下方的View不被挤出窗口
        setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                    //上滑且头部未收起，或下滑且列表已在顶部
                    if ((dy < 0 && getScrollY() < mMaxY) || (dy > 0 && getScrollY() > 0 && mHelper.isTop())) {
                        // Resetting the last Y here makes the first scroll in onTouchEvent start
                        // from this point; before interception, dy keeps growing from the down
                        // position.
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A finger moving up lowers Y and gives a positive scroll; from scrollY 280 with a
            // 300px header, a 50px drag asks for 330, and scrollTo clamps it to 300.
            scrollBy(0, (int) (mLastY - ev.getY()));
            mLastY = ev.getY();
        }
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, mMaxY)));
    }
}
