/*
 * Binds CourseChildFragment's five view fields to views found by id in the inflated layout, and
 * sets them back to null on unbind. CourseChildFragment's network callbacks check easylayout for
 * that null before they touch any view.
 */
package dranomex.dranomex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import dranomex.dranomex.R;

public class CourseChildFragment_ViewBinding<T extends CourseChildFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another type, so
    // the layout must contain all five.
    target.rvFreeView = Utils.findRequiredViewAsType(source, R.id.rv_free_view, "field 'rvFreeView'", RecyclerView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.ivCollectionMe = Utils.findRequiredViewAsType(source, R.id.iv_collection_me, "field 'ivCollectionMe'", ImageView.class);
    target.ttCourseNone = Utils.findRequiredViewAsType(source, R.id.tt_course_none, "field 'ttCourseNone'", TextView.class);
    target.llCourseNone = Utils.findRequiredViewAsType(source, R.id.ll_course_none, "field 'llCourseNone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFreeView = null;
    target.easylayout = null;
    target.ivCollectionMe = null;
    target.ttCourseNone = null;
    target.llCourseNone = null;

    this.target = null;
  }
}
