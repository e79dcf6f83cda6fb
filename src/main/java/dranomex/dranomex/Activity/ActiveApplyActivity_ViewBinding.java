/*
 * Connects ActiveApplyActivity's view fields to the views with matching ids in source, and routes
 * clicks on the sign-up button to the activity's onClick. Each lookup throws, naming the field, if
 * the id is absent or, for typed lookups, if the view has another type. unbind reverses the
 * constructor by nulling every field and detaching the button's listener, and it may run only
 * once.
 */
package dranomex.dranomex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class ActiveApplyActivity_ViewBinding<T extends ActiveApplyActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the button that received the listener so unbind can detach it after the target's fields
   * are cleared.
   */
  private View view2131296478;

  @UiThread
  public ActiveApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    // The button is looked up once and serves both as the btnSignUp field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onClick'");
    target.btnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
    view2131296478 = view;
    // The debouncing listener drops further taps until its posted re-enable runs, so a fast double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mSchoolView = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'mSchoolView'", AppCompatSpinner.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.tvName = null;
    target.etUserName = null;
    target.etUserPhone = null;
    target.btnSignUp = null;
    target.mSchoolView = null;
    target.mDescView = null;

    view2131296478.setOnClickListener(null);
    view2131296478 = null;
  }
}
