/*
 * Connects CircleFragment's annotated fields to views in an inflated layout. It routes clicks on
 * the hot tab, followed tab, search icon and publish icon to the fragment's clickListener. The
 * constructor runs when the fragment binds its view; it fills each field and keeps the four
 * clickable views. unbind then detaches their listeners, nulls every field and drops the target,
 * after which a second unbind throws.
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

import com.ajguan.library.EasyRefreshLayout;

import dranomex.dranomex.R;

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
  protected T target;

  private View tvCircleHotView;
  private View tvCircleCareView;
  private View homeSearchView;
  private View ivCirclePushView;

  @UiThread
  public CircleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception whose text names the field and method when the id is
    // missing from the layout, and castView does the same for a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_circle_hot, "field 'tvCircleHot' and method 'clickListener'");
    target.tvCircleHot = Utils.castView(view, R.id.tv_circle_hot, "field 'tvCircleHot'", TextView.class);
    tvCircleHotView = view;
    // DebouncingOnClickListener ignores a further click arriving before the current one has been
    // handled, so a quick double tap calls clickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_care, "field 'tvCircleCare' and method 'clickListener'");
    target.tvCircleCare = Utils.castView(view, R.id.tv_circle_care, "field 'tvCircleCare'", TextView.class);
    tvCircleCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_search, "field 'homeSearch' and method 'clickListener'");
    target.homeSearch = Utils.castView(view, R.id.home_search, "field 'homeSearch'", ImageView.class);
    homeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    // The list and refresh layout take no clicks, so each is looked up and cast in one call and
    // needs no stored reference.
    target.rvCircle = Utils.findRequiredViewAsType(source, R.id.rv_circle, "field 'rvCircle'", RecyclerView.class);
    target.erlCircle = Utils.findRequiredViewAsType(source, R.id.erl_circle, "field 'erlCircle'", EasyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_circle_push, "field 'ivCirclePush' and method 'clickListener'");
    target.ivCirclePush = Utils.castView(view, R.id.iv_circle_push, "field 'ivCirclePush'", ImageView.class);
    ivCirclePushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag. It is cleared last, so calling unbind twice reaches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCircleHot = null;
    target.tvCircleCare = null;
    target.homeSearch = null;
    target.rvCircle = null;
    target.erlCircle = null;
    target.ivCirclePush = null;

    // Clearing the listeners stops the views from calling back into a fragment whose fields are
    // now null.
    tvCircleHotView.setOnClickListener(null);
    tvCircleHotView = null;
    tvCircleCareView.setOnClickListener(null);
    tvCircleCareView = null;
    homeSearchView.setOnClickListener(null);
    homeSearchView = null;
    ivCirclePushView.setOnClickListener(null);
    ivCirclePushView = null;
    this.target = null;
  }
}
