/*
 * Connects HideImageActivity's view fields to views in the given tree. Clicks on twelve of those
 * views go to the activity's single onViewClicked, which receives the clicked view and must tell
 * them apart. Each clickable view is also stored in one of this binder's view fields, because
 * unbind still needs it after the activity's own fields are cleared. Lookups are required: a
 * missing view, or one that can't be cast to the field's type, throws while this constructor runs.
 * unbind clears every target field, removes every listener and then drops target, so a second call
 * throws IllegalStateException.
 */
package dranomex.dranomex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class HideImageActivity_ViewBinding<T extends HideImageActivity> implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Holds the iv_back view so unbind can remove its click listener. Each of the following view
   * fields does the same for one other clickable view, in the order they are bound below.
   */
  private View view2131296838;

  private View view2131297603;

  private View view2131297557;

  private View view2131297182;

  private View view2131297185;

  private View view2131297186;

  private View view2131297183;

  private View view2131297184;

  private View view2131297084;

  private View view2131296720;

  private View view2131296719;

  private View view2131296721;

  @UiThread
  public HideImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is found first and cast second, so a single reference serves the target field, this
    // binder's field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296838 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before it has re-enabled
    // itself, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are looked up with findRequiredViewAsType and get no binder field,
    // because unbind has no listener to remove from them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131297603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image, the user labels, et_name and rl_hide_usre are bound for display or input only.
    target.ivHideImage = Utils.findRequiredViewAsType(source, R.id.iv_hide_image, "field 'ivHideImage'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvUserNaem = Utils.findRequiredViewAsType(source, R.id.tv_userNaem, "field 'tvUserNaem'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rlHideUsre = Utils.findRequiredViewAsType(source, R.id.rl_hide_usre, "field 'rlHideUsre'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onViewClicked'");
    target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view2131297557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_email is cast to TextView, so the target's etEmail field has to be declared as TextView
    // or one of its supertypes.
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
    // tvPhone comes from tv_phone1 and etPhone from eds_Phone. The ids differ from the field
    // names, so a layout rename must be matched here.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone1, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.eds_Phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_phone, "field 'rlHidePhone' and method 'onViewClicked'");
    target.rlHidePhone = Utils.castView(view, R.id.rl_hide_phone, "field 'rlHidePhone'", RelativeLayout.class);
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password and image rows are clickable, but no field for their content is bound here.
    view = Utils.findRequiredView(source, R.id.rl_hide_pwd, "field 'rlHidePwd' and method 'onViewClicked'");
    target.rlHidePwd = Utils.castView(view, R.id.rl_hide_pwd, "field 'rlHidePwd'", RelativeLayout.class);
    view2131297186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hide_image, "field 'rlHideImage' and method 'onViewClicked'");
    target.rlHideImage = Utils.castView(view, R.id.rl_hide_image, "field 'rlHideImage'", RelativeLayout.class);
    view2131297183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hide_name, "field 'rlHideName' and method 'onViewClicked'");
    target.rlHideName = Utils.castView(view, R.id.rl_hide_name, "field 'rlHideName'", RelativeLayout.class);
    view2131297184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // te_namel is display-only; the name_gender row that follows forwards clicks.
    target.te_namel = Utils.findRequiredViewAsType(source, R.id.te_namel, "field 'te_namel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name_gender, "field 'name_gender' and method 'onViewClicked'");
    target.name_gender = Utils.castView(view, R.id.name_gender, "field 'name_gender'", RelativeLayout.class);
    view2131297084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_name, "field 'hide_name' and method 'onViewClicked'");
    target.hide_name = Utils.castView(view, R.id.hide_name, "field 'hide_name'", RelativeLayout.class);
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // hide_et_name is an EditText that also forwards clicks to onViewClicked, so tapping into the
    // field reaches the activity as well.
    view = Utils.findRequiredView(source, R.id.hide_et_name, "field 'hide_et_name' and method 'onViewClicked'");
    target.hide_et_name = Utils.castView(view, R.id.hide_et_name, "field 'hide_et_name'", EditText.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_name_gender, "field 'hide_name_gender' and method 'onViewClicked'");
    target.hide_name_gender = Utils.castView(view, R.id.hide_name_gender, "field 'hide_name_gender'", TextView.class);
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Target fields are nulled first. Then each kept view loses its listener, because each listener
   * holds a reference to the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null only at the very end, so this check fires on any call after a
    // completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivHideImage = null;
    target.tvUser = null;
    target.tvUserNaem = null;
    target.etName = null;
    target.rlHideUsre = null;
    target.tvEmail = null;
    target.etEmail = null;
    target.rlHideEmail = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.rlHidePhone = null;
    target.rlHidePwd = null;
    target.rlHideImage = null;
    target.rlHideName = null;
    target.te_namel = null;
    target.name_gender = null;
    target.hide_name = null;
    target.hide_et_name = null;
    target.hide_name_gender = null;

    // Uses the references stored by the constructor, since the matching target fields were nulled
    // just above.
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131297603.setOnClickListener(null);
    view2131297603 = null;
    view2131297557.setOnClickListener(null);
    view2131297557 = null;
    view2131297182.setOnClickListener(null);
    view2131297182 = null;
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
    view2131297186.setOnClickListener(null);
    view2131297186 = null;
    view2131297183.setOnClickListener(null);
    view2131297183 = null;
    view2131297184.setOnClickListener(null);
    view2131297184 = null;
    view2131297084.setOnClickListener(null);
    view2131297084 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;

    this.target = null;
  }
}
