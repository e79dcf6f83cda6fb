package com.ajguan.library;

// Replacement for EasyRefreshLayout, written from this app's calls; called members only.
// LoadModel.COMMON_MODEL turns load-more on, NONE turns it off.

import android.content.Context;
import android.util.AttributeSet;

import stubs.refresh.PullLoadLayout;

public class EasyRefreshLayout extends PullLoadLayout {
    private EasyEvent event;

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attach(footer = label(getContext(), "正在加载..."));
    }

    public void addEasyEvent(EasyEvent event) {
        this.event = event;
    }

    public void setLoadMoreModel(LoadModel model) {
        loadMoreEnabled = model == LoadModel.COMMON_MODEL;
    }

    public void refreshComplete() {
        endRefresh();
    }

    public void loadMoreComplete() {
        endLoadMore();
    }

    @Override
    protected void onRefreshStarted() {
        if (event != null) event.onRefreshing();
    }

    @Override
    protected void onLoadMoreStarted() {
        if (event != null) event.onLoadMore();
    }
}
