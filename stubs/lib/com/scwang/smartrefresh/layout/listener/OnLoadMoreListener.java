package com.scwang.smartrefresh.layout.listener;

// Replacement for SmartRefreshLayout 1.x, written from this app's calls; called members only.

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
