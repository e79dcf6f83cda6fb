/*
 * Wires OneVOneActivity to its layout. The constructor looks up each required view by id in
 * source, stores it in the activity's fields, and attaches debounced listeners that forward back,
 * buy and consulting taps to signUpClick. The three views that carry listeners are also kept here,
 * so unbind can detach them, null every field and clear target. A second unbind throws.
 */
package dranomex.dranomex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;
import dranomex.dranomex.View.CourseIntroduceWebView;

public class OneVOneActivity_ViewBinding<T extends OneVOneActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds a view that received a click listener, kept only so unbind can
   * remove it.
   */
  private View view2131296879;

  private View view2131297550;

  private View view2131296454;

  @UiThread
  public OneVOneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field in the given description, when the layout lacks
    // the id or the view has another type.
    target.ivBigBackground = Utils.findRequiredViewAsType(source, R.id.iv_big_background, "field 'ivBigBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'signUpClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296879 = view;
    // The debouncing listener drops a click that comes right after one it just handled, so a
    // double tap does not run signUpClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpClick(p0);
      }
    });
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.wbCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.wb_course_introduce, "field 'wbCourseIntroduce'", CourseIntroduceWebView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'signUpClick'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpClick(p0);
      }
    });
    // tv_consulting has no field in the activity, only the click method, so it is found without a
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_consulting, "method 'signUpClick'");
    view2131297550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBigBackground = null;
    target.ivBack = null;
    target.tvCourseTitle = null;
    target.wbCourseIntroduce = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.btCourseBuy = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous callbacks.
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131297550.setOnClickListener(null);
    view2131297550 = null;

    this.target = null;
  }
}
