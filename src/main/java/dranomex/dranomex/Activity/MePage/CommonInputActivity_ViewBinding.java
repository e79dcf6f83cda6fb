/*
 * Connects CommonInputActivity's mInputView to the required EditText et_input in the given view
 * tree and clears it again in unbind. target is nulled at the end of the first unbind, so a second
 * unbind throws IllegalStateException.
 */
package dranomex.dranomex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class CommonInputActivity_ViewBinding<T extends CommonInputActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommonInputActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mInputView = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mInputView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputView = null;

    this.target = null;
  }
}
