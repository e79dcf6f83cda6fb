/*
 * Measures a ListView at full content height: the height spec becomes AT_MOST with
 * Integer.MAX_VALUE >> 2, which fits a MeasureSpec's size bits, so an enclosing scroll view does
 * the scrolling.
 */
package dranomex.dranomex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView(高度随内容展开，嵌在滚动布局中)
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
