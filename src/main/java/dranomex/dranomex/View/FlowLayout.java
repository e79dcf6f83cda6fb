/*
 * Places visible children left to right and wraps to a new row when the next child would overflow
 * the inner width. onMeasure and onLayout share one walk, layoutChildren, which measures children
 * in the first case and positions them in the second. Layout does not remeasure, so it relies on
 * sizes from the preceding measure pass. The layout param overrides make every child carry
 * MarginLayoutParams, which the walk casts to.
 */
package dranomex.dranomex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排列，一行放不下时换行(支持子View的margin)
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width nothing wraps, because MAX_VALUE minus padding is never
        // exceeded.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize;
        int height = layoutChildren(maxWidth - getPaddingLeft() - getPaddingRight(), false, widthMeasureSpec, heightMeasureSpec);
        // Width is taken from the spec as is; height is the content height plus vertical padding,
        // fitted to the height spec by resolveSize.
        setMeasuredDimension(widthSize, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Row breaks are recomputed from the final width; they match the measured rows only when
        // that width equals the one measured against.
        layoutChildren(r - l - getPaddingLeft() - getPaddingRight(), true, 0, 0);
    }

    /**
     * 测量(layout为false)或摆放子View，返回内容高度
     */
    private int layoutChildren(int maxWidth, boolean layout, int widthMeasureSpec, int heightMeasureSpec) {
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (!layout) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > 0 keeps a child wider than the row alone on its own row instead of opening an
            // empty row first. Example, maxWidth 100, widths 60, 50, 30: 60 fits, 60 + 50
            // overflows so 50 starts row 2 at the first row's height, and 30 joins it at x 50.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last row's height is added here because no wrap ever closes it; with no visible
        // children the result is 0.
        return y + lineHeight;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
