package com.scwang.smartrefresh.layout.listener;

// Replacement for SmartRefreshLayout 1.x, written from this app's calls; called members only.
// The layout reports percent 1 when a refresh starts and 0 when it finishes.

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SimpleMultiPurposeListener {
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
    }
}
