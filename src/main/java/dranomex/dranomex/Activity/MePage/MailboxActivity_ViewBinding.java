/*
 * Connects MailboxActivity to its layout with ButterKnife. The constructor looks up each required
 * view in source and stores it in the matching target field. For the back icon, the two text
 * inputs and the two buttons, it also installs a debouncing click listener that forwards to
 * target.onViewClicked. Those five views are kept here so unbind can detach their listeners.
 * unbind must be called once, on the UI thread; afterwards the target's view fields are null and a
 * second call throws.
 */
package dranomex.dranomex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class MailboxActivity_ViewBinding<T extends MailboxActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null here is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it installed; the other four click-view
   * fields serve the same purpose.
   */
  private View ivBackClickView;

  private View edMailboxClickView;

  private View etMailboxPassClickView;

  private View btMailboxClickView;

  private View btForgetRegisteredClickView;

  @UiThread
  public MailboxActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing from source, naming
    // the field in the given description, so a layout without one of these ids fails at bind time
    // rather than later with a null field.
    target.base_ret = Utils.findRequiredViewAsType(source, R.id.base_ret, "field 'base_ret'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops a further click that arrives before the first has been
    // dispatched, so one quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_Mailbox, "field 'edMailbox' and method 'onViewClicked'");
    target.edMailbox = Utils.castView(view, R.id.ed_Mailbox, "field 'edMailbox'", EditText.class);
    edMailboxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_MailboxPass, "field 'etMailboxPass' and method 'onViewClicked'");
    target.etMailboxPass = Utils.castView(view, R.id.et_MailboxPass, "field 'etMailboxPass'", EditText.class);
    etMailboxPassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Mailbox, "field 'btMailbox' and method 'onViewClicked'");
    target.btMailbox = Utils.castView(view, R.id.bt_Mailbox, "field 'btMailbox'", Button.class);
    btMailboxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // validationError, like base_ret and tvCenter, is only looked up; it gets no listener and so
    // has no click-view field.
    target.validationError = Utils.findRequiredViewAsType(source, R.id.validation_error, "field 'validationError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_forget_registered, "field 'btForgetRegistered' and method 'onViewClicked'");
    target.btForgetRegistered = Utils.castView(view, R.id.bt_forget_registered, "field 'btForgetRegistered'", Button.class);
    btForgetRegisteredClickView = view;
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
    // Clearing target before anything else means the check above throws on any later call.
    this.target = null;

    target.base_ret = null;
    target.ivBack = null;
    target.tvCenter = null;
    target.edMailbox = null;
    target.etMailboxPass = null;
    target.btMailbox = null;
    target.validationError = null;
    target.btForgetRegistered = null;

    // Removing each listener drops the anonymous class that holds target, so the views no longer
    // reference the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    edMailboxClickView.setOnClickListener(null);
    edMailboxClickView = null;
    etMailboxPassClickView.setOnClickListener(null);
    etMailboxPassClickView = null;
    btMailboxClickView.setOnClickListener(null);
    btMailboxClickView = null;
    btForgetRegisteredClickView.setOnClickListener(null);
    btForgetRegisteredClickView = null;
  }
}
