/*
 * Adds spacing along a linear RecyclerView's axis: every item except the last gets trailing space,
 * and with includeEdge the first item also gets leading space and the last keeps its trailing
 * space.
 */
package dranomex.dranomex.View;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表的间距(横向或纵向)，includeEdge时首尾也留间距
 */
public class DividerListItemDecoration extends RecyclerView.ItemDecoration {
    private int mOrientation;
    private int mSpace;
    private boolean mIncludeEdge;

    public DividerListItemDecoration(int orientation, int space, boolean includeEdge) {
        mOrientation = orientation;
        mSpace = space;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int start = position == 0 && mIncludeEdge ? mSpace : 0;
        // The last-item check uses the item count from state. Example with 3 items and includeEdge
        // false: positions 0 and 1 get end space and position 2 gets none.
        int end = position < state.getItemCount() - 1 || mIncludeEdge ? mSpace : 0;
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(start, 0, end, 0);
        } else {
            outRect.set(0, start, 0, end);
        }
    }
}
