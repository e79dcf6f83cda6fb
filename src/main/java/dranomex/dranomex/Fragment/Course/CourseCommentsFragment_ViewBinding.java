/*
 * Points `CourseCommentsFragment`'s `easylayout` and `rv_content` fields at views found by id in
 * the inflated layout. The constructor throws if either view is missing or has the wrong type.
 * `unbind` nulls both fields and the target.
 */
package dranomex.dranomex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import dranomex.dranomex.R;

public class CourseCommentsFragment_ViewBinding<T extends CourseCommentsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseCommentsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.easylayout = null;
    target.rv_content = null;

    this.target = null;
  }
}
