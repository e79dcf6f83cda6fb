package com.scwang.smartrefresh.layout.api;

// Replacement for SmartRefreshLayout 1.x, written from this app's calls; called members only.
// Implementations are Views; the layout shows them while loading more.

public interface RefreshFooter {
}
