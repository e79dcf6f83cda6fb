/*
 * Binds the four view fields of a DownloadedFragment by id from a root view and releases them on
 * unbind. The constructor looks up each view and casts it to the type of its field. unbind sets
 * those fields and its own target to null.
 */
package dranomex.dranomex.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class DownloadedFragment_ViewBinding<T extends DownloadedFragment> implements Unbinder {
    protected T target;

    @UiThread
    public DownloadedFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.tv_check_all = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'tv_check_all'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv_content = null;
        target.ll_bottom = null;
        target.tv_check_all = null;
        target.tv_delete = null;

        this.target = null;
    }
}
