/*
 * Binds the record screen: six views are found in the root view and stored on the activity, and
 * the back and tv_right_two views send clicks to its onViewClicked. unbind nulls those fields,
 * detaches both listeners and then clears target, so a second call throws.
 */
package dranomex.dranomex.Activity.MePage;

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

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back view's listener; the next field does the same for
   * tv_right_two.
   */
  private View view2131296838;

  private View view2131297928;

  @UiThread
  public RecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup; a missing id fails with the quoted field and method names in the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTitle, and below ivCourseMe, rv_content and easylayout, get no listener, so unbind only
    // nulls them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_two, "field 'tv_right_two' and method 'onViewClicked'");
    target.tv_right_two = Utils.castView(view, R.id.tv_right_two, "field 'tv_right_two'", TextView.class);
    view2131297928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tv_right_two = null;
    target.ivCourseMe = null;
    target.rv_content = null;
    target.easylayout = null;

    // Detaching the listeners drops the anonymous classes' references to target.
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131297928.setOnClickListener(null);
    view2131297928 = null;

    this.target = null;
  }
}
