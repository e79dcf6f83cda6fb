package com.chad.library.adapter.base.entity;

// Replacement for BaseRecyclerViewAdapterHelper 2.x, written from this app's calls; called members only.

public interface MultiItemEntity {
    int getItemType();
}
