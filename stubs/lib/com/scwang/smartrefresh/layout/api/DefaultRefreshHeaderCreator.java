package com.scwang.smartrefresh.layout.api;

// Replacement for SmartRefreshLayout 1.x, written from this app's calls; called members only.

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
