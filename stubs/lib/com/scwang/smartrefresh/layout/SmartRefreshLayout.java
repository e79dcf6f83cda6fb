package com.scwang.smartrefresh.layout;

// Replacement for SmartRefreshLayout 1.x, written from this app's calls; called members only.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import stubs.refresh.PullLoadLayout;

public class SmartRefreshLayout extends PullLoadLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private SimpleMultiPurposeListener multiPurposeListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerCreator != null) attach(header = (View) headerCreator.createRefreshHeader(getContext(), this));
        if (footerCreator != null) attach(footer = (View) footerCreator.createRefreshFooter(getContext(), this));
    }

    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiPurposeListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * Reports the header's position only when a refresh starts (1) and when it finishes (0), never
     * while the user drags, so isDragging is always false; the library reports every frame of the
     * drag.
     */
    private void headerMoved(float percent) {
        int h = header == null ? 0 : header.getHeight();
        if (multiPurposeListener != null)
            multiPurposeListener.onHeaderMoving((RefreshHeader) header, false, percent, (int) (h * percent), h, h);
    }

    @Override
    protected void onRefreshStarted() {
        headerMoved(1f);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    @Override
    protected void onLoadMoreStarted() {
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    public void finishRefresh() {
        endRefresh();
        headerMoved(0f);
    }

    /**
     * success is ignored here, while in the library a false value lets the header show its failed
     * state.
     */
    public void finishRefresh(boolean success) {
        finishRefresh();
    }

    public void finishLoadMore() {
        endLoadMore();
    }

    public void finishLoadMoreWithNoMoreData() {
        endLoadMore();
        noMoreData = true;
    }
}
