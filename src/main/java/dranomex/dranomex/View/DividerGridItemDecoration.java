/*
 * Spaces grid items so that every column keeps the same content width; with includeEdge the outer
 * edges also get full spacing, otherwise only gaps between items do.
 */
package dranomex.dranomex.View;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距，各列等宽
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpacing;
    private boolean mIncludeEdge;

    public DividerGridItemDecoration(int spacing, boolean includeEdge) {
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Layout managers that are not grids are treated as a single column.
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spanCount;
        if (mIncludeEdge) {
            // Example, spacing 12, 3 columns, includeEdge: column 0 gets left 12 and right 4,
            // column 1 gets 8 and 8, column 2 gets 4 and 12, so each column loses 16.
            outRect.set(mSpacing - column * mSpacing / spanCount, position < spanCount ? mSpacing : 0,
                    (column + 1) * mSpacing / spanCount, mSpacing);
        } else {
            outRect.set(column * mSpacing / spanCount, position >= spanCount ? mSpacing : 0,
                    mSpacing - (column + 1) * mSpacing / spanCount, 0);
        }
    }
}
