/*
 * Binds the personal info screen: twelve views are looked up in a root view and written to the
 * activity's fields, and nine of them send clicks to the activity's single onViewClicked handler.
 * Every lookup is required, so each id must be in the layout. unbind undoes this once: it nulls
 * the twelve fields, removes the nine listeners through the private View fields kept for that
 * purpose, and clears target, after which a repeat call throws.
 */
package dranomex.dranomex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

import dranomex.dranomex.R;

public class SelfInfoActivity_ViewBinding<T extends SelfInfoActivity> implements Unbinder {
  /**
   * The activity being bound; null after unbind, which marks the binding as spent.
   */
  protected T target;

  /**
   * One of nine private View fields, one per clickable view, kept because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View view2131297846;

  private View view2131297847;

  private View view2131297848;

  private View view2131297849;

  private View view2131297850;

  private View view2131297733;

  private View view2131297184;

  private View view2131297182;

  private View view2131297186;

  @UiThread
  public SelfInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing avatar_lay fails, and the quoted text names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.avatar_lay, "field 'mAvatarLay' and method 'onViewClicked'");
    // castView checks that the found view is a SuperTextView; a type mismatch in the layout fails
    // here as well.
    target.mAvatarLay = Utils.castView(view, R.id.avatar_lay, "field 'mAvatarLay'", SuperTextView.class);
    view2131297846 = view;
    // The debouncing listener drops a second click that arrives before the main thread resets it,
    // so a fast double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name, nickname, phone and sex rows repeat the pattern of lookup, cast, save, attach;
    // onViewClicked has to tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.name_lay, "field 'mNameLay' and method 'onViewClicked'");
    target.mNameLay = Utils.castView(view, R.id.name_lay, "field 'mNameLay'", SuperTextView.class);
    view2131297847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_lay, "field 'mNickNameLay' and method 'onViewClicked'");
    target.mNickNameLay = Utils.castView(view, R.id.nickname_lay, "field 'mNickNameLay'", SuperTextView.class);
    view2131297848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_lay, "field 'mPhoneLay' and method 'onViewClicked'");
    target.mPhoneLay = Utils.castView(view, R.id.phone_lay, "field 'mPhoneLay'", SuperTextView.class);
    view2131297849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_lay, "field 'mSexLay' and method 'onViewClicked'");
    target.mSexLay = Utils.castView(view, R.id.sex_lay, "field 'mSexLay'", SuperTextView.class);
    view2131297850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tv_userNaem id and tvUserNaem field are used as spelled; this text view is clickable,
    // unlike tvEmail below.
    view = Utils.findRequiredView(source, R.id.tv_userNaem, "field 'tvUserNaem' and method 'onViewClicked'");
    target.tvUserNaem = Utils.castView(view, R.id.tv_userNaem, "field 'tvUserNaem'", TextView.class);
    view2131297733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etName is bound without a listener, so unbind only nulls it.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The three rl_hide rows are clickable RelativeLayouts sent to the same handler.
    view = Utils.findRequiredView(source, R.id.rl_hide_name, "field 'rlHideName' and method 'onViewClicked'");
    target.rlHideName = Utils.castView(view, R.id.rl_hide_name, "field 'rlHideName'", RelativeLayout.class);
    view2131297184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    // et_email is cast to TextView, so the etEmail field has to accept a TextView.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_email, "field 'rlHideEmail' and method 'onViewClicked'");
    target.rlHideEmail = Utils.castView(view, R.id.rl_hide_email, "field 'rlHideEmail'", RelativeLayout.class);
    view2131297182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hide_pwd, "field 'rlHidePwd' and method 'onViewClicked'");
    target.rlHidePwd = Utils.castView(view, R.id.rl_hide_pwd, "field 'rlHidePwd'", RelativeLayout.class);
    view2131297186 = view;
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
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity fields are nulled first; removing the listeners below still works because it
    // uses this class's saved views.
    target.mAvatarLay = null;
    target.mNameLay = null;
    target.mNickNameLay = null;
    target.mPhoneLay = null;
    target.mSexLay = null;
    target.tvUserNaem = null;
    target.etName = null;
    target.rlHideName = null;
    target.tvEmail = null;
    target.etEmail = null;
    target.rlHideEmail = null;
    target.rlHidePwd = null;

    // Removing each listener drops the anonymous class's reference to target, so the views stop
    // holding the activity.
    view2131297846.setOnClickListener(null);
    view2131297846 = null;
    view2131297847.setOnClickListener(null);
    view2131297847 = null;
    view2131297848.setOnClickListener(null);
    view2131297848 = null;
    view2131297849.setOnClickListener(null);
    view2131297849 = null;
    view2131297850.setOnClickListener(null);
    view2131297850 = null;
    view2131297733.setOnClickListener(null);
    view2131297733 = null;
    view2131297184.setOnClickListener(null);
    view2131297184 = null;
    view2131297182.setOnClickListener(null);
    view2131297182 = null;
    view2131297186.setOnClickListener(null);
    view2131297186 = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
