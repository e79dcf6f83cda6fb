/*
 * Connects MeAccountActivity to its layout with ButterKnife. The constructor finds each required
 * view in source and fills the matching target field. For the two back views, tv_moneys, recharge
 * and recharge_card, it also installs a debouncing click listener that forwards to
 * target.onViewClicked; back_btn gets a listener but no field. The five clicked views are held
 * here so unbind, which may run only once, can detach their listeners after nulling the target's
 * seven view fields.
 */
package dranomex.dranomex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import dranomex.dranomex.R;

public class MeAccountActivity_ViewBinding<T extends MeAccountActivity> implements Unbinder {
  /**
   * Nulled first in unbind; a null here makes a second unbind throw.
   */
  protected T target;

  private View ivBackClickView;

  private View tvMoneysClickView;

  private View rechargeClickView;

  private View rechargeCardClickView;

  private View backBtnClickView;

  @UiThread
  public MeAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, with the given description naming
    // the field or method, so a layout lacking any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_backs, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.tv_backs, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_moneys is both the tvTitle field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_moneys, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_moneys, "field 'tvTitle'", TextView.class);
    tvMoneysClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only looked up; they take no clicks, so no click-view field is kept
    // for them.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.poper_money, "field 'tvMoney'", TextView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onViewClicked'");
    target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", TextView.class);
    rechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_card, "field 'rechargeCard' and method 'onViewClicked'");
    target.rechargeCard = Utils.castView(view, R.id.recharge_card, "field 'rechargeCard'", TextView.class);
    rechargeCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_btn is bound for its click only; the activity has no field for it, so unbind just
    // removes its listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnClickView = view;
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
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.easylayout = null;
    target.rv_content = null;
    target.recharge = null;
    target.rechargeCard = null;

    // Removing each listener drops the anonymous class that holds target, so the views stop
    // referencing the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvMoneysClickView.setOnClickListener(null);
    tvMoneysClickView = null;
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    rechargeCardClickView.setOnClickListener(null);
    rechargeCardClickView = null;
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
  }
}
