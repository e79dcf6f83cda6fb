/*
 * Binds MainActivity's bottom RadioGroup, its five radio buttons and the fragment container to the
 * activity's fields; no click listeners are attached. unbind nulls those fields and drops the
 * target, throwing if it has already run.
 */
package dranomex.dranomex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks the id or the view
    // has the wrong type, so the activity's layout must contain all seven views.
    target.rg_bottom_tag = Utils.findRequiredViewAsType(source, R.id.rg_bottom_tag, "field 'rg_bottom_tag'", RadioGroup.class);
    target.rgHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rgHome'", RadioButton.class);
    target.rgCourse = Utils.findRequiredViewAsType(source, R.id.rb_course, "field 'rgCourse'", RadioButton.class);
    target.rgCircle = Utils.findRequiredViewAsType(source, R.id.rb_circle, "field 'rgCircle'", RadioButton.class);
    target.rgFind = Utils.findRequiredViewAsType(source, R.id.rb_find, "field 'rgFind'", RadioButton.class);
    target.rgMe = Utils.findRequiredViewAsType(source, R.id.rb_me, "field 'rgMe'", RadioButton.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_main_content, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_bottom_tag = null;
    target.rgHome = null;
    target.rgCourse = null;
    target.rgCircle = null;
    target.rgFind = null;
    target.rgMe = null;
    target.fragmentContainer = null;

    this.target = null;
  }
}
