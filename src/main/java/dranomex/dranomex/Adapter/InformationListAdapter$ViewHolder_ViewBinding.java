/*
 * Binds the three views of an InformationListAdapter row holder by id, and clears them again. The
 * constructor fails if iv_image, tv_title or tv_time is missing or has another type. unbind sets
 * those fields and the target to null, so a second unbind throws IllegalStateException.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class InformationListAdapter$ViewHolder_ViewBinding<T extends InformationListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InformationListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.tvTitle = null;
    target.tvTime = null;

    this.target = null;
  }
}
