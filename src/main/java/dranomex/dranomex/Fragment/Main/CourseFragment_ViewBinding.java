/*
 * Wires CourseFragment's five view fields and routes taps on the search icon and on the two type
 * labels to its clickListener. The three clickable views are kept in fields so that unbind can
 * remove their listeners as well as null the target's fields. unbind may run only once; a second
 * call throws.
 */
package dranomex.dranomex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
  protected T target;

  private View homeSearchClickView;
  private View tvCourseClickView;
  private View tvLiveClickView;

  @UiThread
  public CourseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first so that the same view can both fill the field and get the
    // click listener.
    view = Utils.findRequiredView(source, R.id.home_search, "field 'homeSearch' and method 'clickListener'");
    target.homeSearch = Utils.castView(view, R.id.home_search, "field 'homeSearch'", ImageView.class);
    homeSearchClickView = view;
    // ButterKnife's debouncing listener ignores a second click that comes before its re-enable
    // step has run on the main thread, so a quick double tap calls clickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_course, "field 'tvCourse' and method 'clickListener'");
    target.tvCourse = Utils.castView(view, R.id.tv_course, "field 'tvCourse'", TextView.class);
    tvCourseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'tvLive' and method 'clickListener'");
    target.tvLive = Utils.castView(view, R.id.tv_live, "field 'tvLive'", TextView.class);
    tvLiveClickView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeSearch = null;
    target.mTabLayout = null;
    target.vpCourse = null;
    target.tvCourse = null;
    target.tvLive = null;

    // The listeners capture the fragment, so removing them stops the views from holding it after
    // unbinding.
    homeSearchClickView.setOnClickListener(null);
    homeSearchClickView = null;
    tvCourseClickView.setOnClickListener(null);
    tvCourseClickView = null;
    tvLiveClickView.setOnClickListener(null);
    tvLiveClickView = null;

    this.target = null;
  }
}
