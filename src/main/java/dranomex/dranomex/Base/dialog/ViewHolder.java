/*
 * Caches view lookups inside a BaseDialog content layout. getView calls findViewById for an id and
 * stores the result in a SparseArray, so later calls for that id skip the lookup.
 */
package dranomex.dranomex.Base.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * BaseDialog内容布局的控件查找
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View view) {
        convertView = view;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A null result looks the same as an uncached entry, so an id that is not in the layout is
        // searched for again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This cast is unchecked: if the requested type does not match the real view, a
        // ClassCastException is thrown where the result is used.
        return (T) view;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
