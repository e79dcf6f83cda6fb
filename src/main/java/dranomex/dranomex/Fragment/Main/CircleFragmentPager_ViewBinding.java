/*
 * Finds the fragment's views by ID in the inflated layout, assigns them to its fields, and routes
 * clicks on the tabs, search and publish icons to clickListener. unbind reverses this: it clears
 * the fields and those click listeners and drops the fragment. Calling it a second time throws.
 */
package dranomex.dranomex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import dranomex.dranomex.R;

public class CircleFragmentPager_ViewBinding<T extends CircleFragmentPager> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  protected T target;

  /**
   * The four click targets are kept here so that unbind can remove their listeners.
   */
  private View tvCircleHotView;

  private View tvCircleCareView;

  private View homeSearchView;

  private View ivCirclePushView;

  @UiThread
  public CircleFragmentPager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a layout without this ID fails here with a message naming the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.tv_circle_hot, "field 'tvCircleHot' and method 'clickListener'");
    target.tvCircleHot = Utils.castView(view, R.id.tv_circle_hot, "field 'tvCircleHot'", TextView.class);
    tvCircleHotView = view;
    // DebouncingOnClickListener passes clicks that come close together on to clickListener only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_care, "field 'tvCircleCare' and method 'clickListener'");
    target.tvCircleCare = Utils.castView(view, R.id.tv_circle_care, "field 'tvCircleCare'", TextView.class);
    tvCircleCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_search, "field 'homeSearch' and method 'clickListener'");
    target.homeSearch = Utils.castView(view, R.id.home_search, "field 'homeSearch'", ImageView.class);
    homeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    // The list and refresh layout only get fields assigned and have no click handler.
    target.rvCircle = Utils.findRequiredViewAsType(source, R.id.rv_circle, "field 'rvCircle'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_circle_push, "field 'ivCirclePush' and method 'clickListener'");
    target.ivCirclePush = Utils.castView(view, R.id.iv_circle_push, "field 'ivCirclePush'", ImageView.class);
    ivCirclePushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null out fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCircleHot = null;
    target.tvCircleCare = null;
    target.homeSearch = null;
    target.rvCircle = null;
    target.mRefreshLayout = null;
    target.ivCirclePush = null;

    // Removing the listeners means that a late click does not call clickListener on a fragment
    // whose fields are now null.
    tvCircleHotView.setOnClickListener(null);
    tvCircleHotView = null;
    tvCircleCareView.setOnClickListener(null);
    tvCircleCareView = null;
    homeSearchView.setOnClickListener(null);
    homeSearchView = null;
    ivCirclePushView.setOnClickListener(null);
    ivCirclePushView = null;
  }
}
