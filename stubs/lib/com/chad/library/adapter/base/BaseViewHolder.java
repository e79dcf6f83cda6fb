package com.chad.library.adapter.base;

// Replacement for BaseRecyclerViewAdapterHelper 2.x, written from this app's calls; called members only.

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressWarnings("unchecked")
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        ((TextView) getView(viewId)).setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setAdapter(int viewId, Adapter adapter) {
        ((AdapterView) getView(viewId)).setAdapter(adapter);
        return this;
    }

    // 子控件点击交给 adapter 的 OnItemChildClickListener
    public BaseViewHolder addOnClickListener(int viewId) {
        // An id missing from the item view leaves getView with null and this throws, whereas the
        // library skips such an id.
        getView(viewId).setOnClickListener(v -> {
            if (adapter.onItemChildClickListener != null)
                adapter.onItemChildClickListener.onItemChildClick(adapter, v, getLayoutPosition());
        });
        return this;
    }

    public BaseViewHolder addOnLongClickListener(int viewId) {
        getView(viewId).setOnLongClickListener(v -> adapter.onLongClick(v, this));
        return this;
    }
}
