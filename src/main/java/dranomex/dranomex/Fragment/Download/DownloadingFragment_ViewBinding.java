/*
 * Binds the fragment's three view fields from its layout and clears them on unbind. The
 * constructor looks each view up by id and assigns it. unbind nulls the same fields and the stored
 * target, so calling unbind a second time throws.
 */
package dranomex.dranomex.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class DownloadingFragment_ViewBinding<T extends DownloadingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type, so the layout must
    // contain all three views.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_pause = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'tv_pause'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_content = null;
    target.tv_start = null;
    target.tv_pause = null;

    this.target = null;
  }
}
