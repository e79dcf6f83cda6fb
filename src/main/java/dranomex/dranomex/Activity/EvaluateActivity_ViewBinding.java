/*
 * Connects an EvaluateActivity to its layout. The constructor fills six view fields from the given
 * root and sends clicks on the title bar and the submit button to the activity's click method.
 * Each finished edit in the review box goes to editTextDetailChange. Every view that got a
 * listener is held here, along with the text watcher, so that unbind can detach them. unbind
 * empties the activity's fields and may run only once.
 */
package dranomex.dranomex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  /**
   * Null after unbind; the check on it refuses a second unbind call.
   */
  protected T target;

  private View rlTitleView;

  private View etEvaluateView;

  /**
   * Held because removing the watcher later needs the same instance that was added.
   */
  private TextWatcher etEvaluateTextWatcher;

  private View btSubmitView;

  @UiThread
  public EvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so a layout change that drops the
    // view fails at bind time.
    view = Utils.findRequiredView(source, R.id.rl_title, "field 'rl_title' and method 'click'");
    target.rl_title = Utils.castView(view, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    rlTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.rbEvalute = Utils.findRequiredViewAsType(source, R.id.rb_evaluate, "field 'rbEvalute'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.et_evaluate, "field 'etEvaluate' and method 'editTextDetailChange'");
    target.etEvaluate = Utils.castView(view, R.id.et_evaluate, "field 'etEvaluate'", EditText.class);
    etEvaluateView = view;
    etEvaluateTextWatcher = new TextWatcher() {
      // Only the after-change callback is forwarded, and it hands the activity the full edited
      // text; the other two callbacks stay empty.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editTextDetailChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etEvaluateTextWatcher);
    target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit_evaluate, "field 'btSubmit' and method 'click'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit_evaluate, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    // The title bar and the submit button share one handler, which switches on the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the view references below are already null after the
    // first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_title = null;
    target.tvClassName = null;
    target.rbEvalute = null;
    target.etEvaluate = null;
    target.tvEvaluateNum = null;
    target.btSubmit = null;

    rlTitleView.setOnClickListener(null);
    rlTitleView = null;
    ((TextView) etEvaluateView).removeTextChangedListener(etEvaluateTextWatcher);
    etEvaluateTextWatcher = null;
    etEvaluateView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;

    this.target = null;
  }
}
