package com.chad.library.adapter.base;

// Replacement for BaseRecyclerViewAdapterHelper 2.x, written from this app's calls; called members only
// (the app calls no drag or swipe member, so this only carries the list constructor).

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }
}
