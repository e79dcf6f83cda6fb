package com.zhy.view.flowlayout;

// Replacement for flowlayout, written from this app's calls; called members only.

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    protected final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
