/*
 * Binds the evaluate fragment's five view fields to the matching views of its inflated layout, and
 * routes clicks on the evaluate text to onViewClicked. unbind reverses this: it nulls the fields,
 * removes the click listener and drops the target, and it may run only once.
 */
package dranomex.dranomex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class CourseEvaluateFragment_ViewBinding<T extends CourseEvaluateFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View view2131297587;

  @UiThread
  public CourseEvaluateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has a different
    // type, so the layout must contain all five ids.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate' and method 'onViewClicked'");
    target.tvEvaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    view2131297587 = view;
    // The debouncing listener drops clicks that arrive right after an earlier one, so a double tap
    // does not open the evaluate screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollView = null;
    target.ratingbar = null;
    target.tvScore = null;
    target.tvEvaluate = null;
    target.rvContent = null;

    // The listener is detached before the reference is dropped so the view no longer calls into
    // the fragment.
    view2131297587.setOnClickListener(null);
    view2131297587 = null;

    this.target = null;
  }
}
