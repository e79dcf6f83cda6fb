/*
 * Connects MyCourseCardActivity's back button, title, et_course_card and et_pwd_course inputs and
 * bt_course_card button to the given view tree. Clicks on iv_back and bt_course_card both go to
 * the activity's onViewClicked. Those two views are kept in this binder so unbind can remove their
 * listeners after clearing the target fields. A second unbind throws IllegalStateException.
 */
package dranomex.dranomex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class MyCourseCardActivity_ViewBinding<T extends MyCourseCardActivity> implements Unbinder {
  protected T target;

  private View view2131296838;

  /**
   * Holds the bt_course_card view so unbind can still reach it once target.btCourseCard is null.
   */
  private View view2131297925;

  @UiThread
  public MyCourseCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The two inputs get no listener, so they are looked up with findRequiredViewAsType and need
    // no binder field.
    target.etCourseCard = Utils.findRequiredViewAsType(source, R.id.et_course_card, "field 'etCourseCard'", EditText.class);
    target.etPwdCourse = Utils.findRequiredViewAsType(source, R.id.et_pwd_course, "field 'etPwdCourse'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_course_card, "field 'btCourseCard' and method 'onViewClicked'");
    target.btCourseCard = Utils.castView(view, R.id.bt_course_card, "field 'btCourseCard'", Button.class);
    view2131297925 = view;
    // The debouncing wrapper stops a quick double tap on the button from calling onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.etCourseCard = null;
    target.etPwdCourse = null;
    target.btCourseCard = null;

    // Listeners are detached through the kept references, because the target's fields were cleared
    // just above.
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131297925.setOnClickListener(null);
    view2131297925 = null;

    this.target = null;
  }
}
