/*
 * Binds PreviewImageActivity's pager and page indicator by id in source. unbind nulls both fields
 * and target, so a second call throws.
 */
package dranomex.dranomex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.widget.PreviewViewPager;

import dranomex.dranomex.R;

public class PreviewImageActivity_ViewBinding<T extends PreviewImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreviewImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw when view_pager is not a PreviewViewPager or indicator_view is not a
    // TextView in the layout.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", PreviewViewPager.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'mIndicatorView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mIndicatorView = null;

    this.target = null;
  }
}
