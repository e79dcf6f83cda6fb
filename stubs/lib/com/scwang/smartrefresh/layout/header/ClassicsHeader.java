package com.scwang.smartrefresh.layout.header;

// Replacement for SmartRefreshLayout 1.x, written from this app's calls; called members only.

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setText("正在刷新...");
        setGravity(Gravity.CENTER);
    }
}
