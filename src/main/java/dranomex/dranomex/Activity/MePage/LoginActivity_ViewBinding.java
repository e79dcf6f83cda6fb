/*
 * Connects LoginActivity's view fields to views in its inflated layout and routes clicks on eight
 * views to its onViewClicked. The constructor looks up each view by id and assigns eleven fields.
 * It also stores each clickable view, so that unbind can later clear its listener. unbind nulls
 * every assigned field and drops the target; after that, a second call throws.
 */
package dranomex.dranomex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

/**
 * The type parameter lets a subclass of LoginActivity use the same binding.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these view fields holds one clickable view, so that unbind can remove its listener.
   */
  private View view2131297592;

  private View view2131297618;

  private View view2131297684;

  private View view2131297502;

  private View view2131297742;

  private View view2131297741;

  private View view2131297343;

  private View view2131296879;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is of the
    // wrong type. The quoted description names the field in that error.
    target.mRootScroll = Utils.findRequiredViewAsType(source, R.id.root_scroll, "field 'mRootScroll'", NestedScrollView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131297592 = view;
    // The DebouncingOnClickListener filters repeated taps in quick succession before forwarding
    // the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131297618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131297684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_QQ, "field 'tvQQ' and method 'onViewClicked'");
    target.tvQQ = Utils.castView(view, R.id.tv_QQ, "field 'tvQQ'", TextView.class);
    view2131297502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin' and method 'onViewClicked'");
    target.tvWeixin = Utils.castView(view, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    view2131297742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "field 'tvWeibo' and method 'onViewClicked'");
    target.tvWeibo = Utils.castView(view, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    view2131297741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_number, "field 'sendNumber' and method 'onViewClicked'");
    target.sendNumber = Utils.castView(view, R.id.send_number, "field 'sendNumber'", Button.class);
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no activity field; it only gets a click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296879 = view;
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
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootScroll = null;
    target.ivLogo = null;
    target.etAccount = null;
    target.etPassword = null;
    target.tvForgetPwd = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.tvQQ = null;
    target.tvWeixin = null;
    target.tvWeibo = null;
    target.sendNumber = null;

    // Removing each listener drops the listener's reference to the activity held through target.
    view2131297592.setOnClickListener(null);
    view2131297592 = null;
    view2131297618.setOnClickListener(null);
    view2131297618 = null;
    view2131297684.setOnClickListener(null);
    view2131297684 = null;
    view2131297502.setOnClickListener(null);
    view2131297502 = null;
    view2131297742.setOnClickListener(null);
    view2131297742 = null;
    view2131297741.setOnClickListener(null);
    view2131297741 = null;
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131296879.setOnClickListener(null);
    view2131296879 = null;

    // Clearing target marks the binding as used up for the check above.
    this.target = null;
  }
}
