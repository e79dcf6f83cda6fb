/*
 * Connects BuyNowActivity's view fields to views in source by id, and routes clicks from seven
 * views to the activity's single onViewClicked handler, which therefore has to tell them apart by
 * the clicked view. Six of those views are also stored in fields; rl_favorable is bound for its
 * click only. Each clicked view is kept in its own field so that unbind can remove its listener
 * after nulling all of the activity's fields, and unbind refuses to run twice.
 */
package dranomex.dranomex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;
import dranomex.dranomex.View.CircleImageView;

public class BuyNowActivity_ViewBinding<T extends BuyNowActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these seven fields holds one view that received a click listener, in the order the
   * constructor binds them, so unbind can clear exactly those listeners.
   */
  private View view2131296879;

  private View view2131296375;

  private View view2131296374;

  private View view2131297798;

  private View view2131297797;

  private View view2131296450;

  private View view2131297260;

  @UiThread
  public BuyNowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, so a layout missing any bound
    // id fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the found view against the declared field type and throws on a mismatch.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296879 = view;
    // Every listener here drops taps until its posted re-enable runs, so a fast double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    // The selector image and its enclosing layout both forward to onViewClicked, so a tap on
    // either reaches the handler, each carrying its own view and id.
    view = Utils.findRequiredView(source, R.id.alipay_select, "field 'alipaySelect' and method 'onViewClicked'");
    target.alipaySelect = Utils.castView(view, R.id.alipay_select, "field 'alipaySelect'", ImageView.class);
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout' and method 'onViewClicked'");
    target.alipayLayout = Utils.castView(view, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The second payment option uses the same pairing: the icon and the layout each forward their
    // own click.
    view = Utils.findRequiredView(source, R.id.wxpay_select, "field 'wxpaySelect' and method 'onViewClicked'");
    target.wxpaySelect = Utils.castView(view, R.id.wxpay_select, "field 'wxpaySelect'", ImageView.class);
    view2131297798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_layout, "field 'wxpayLayout' and method 'onViewClicked'");
    target.wxpayLayout = Utils.castView(view, R.id.wxpay_layout, "field 'wxpayLayout'", RelativeLayout.class);
    view2131297797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    // The buy button shares the same handler; it is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", Button.class);
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The avatar is bound as the project's CircleImageView, so a plain ImageView under this id
    // would fail the type check.
    target.ivPayAssociator = Utils.findRequiredViewAsType(source, R.id.iv_pay_associator, "field 'ivPayAssociator'", CircleImageView.class);
    target.tvPayAssociator = Utils.findRequiredViewAsType(source, R.id.tv_pay_associator, "field 'tvPayAssociator'", TextView.class);
    target.tvStatesVip = Utils.findRequiredViewAsType(source, R.id.tv_states_vip, "field 'tvStatesVip'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvTestLecturer = Utils.findRequiredViewAsType(source, R.id.tv_test_lecturer, "field 'tvTestLecturer'", TextView.class);
    target.testName = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'testName'", TextView.class);
    target.playTestNum = Utils.findRequiredViewAsType(source, R.id.play_test_num, "field 'playTestNum'", TextView.class);
    target.llTestZong = Utils.findRequiredViewAsType(source, R.id.ll_test_zong, "field 'llTestZong'", LinearLayout.class);
    target.tvMonewyVip = Utils.findRequiredViewAsType(source, R.id.tv_monewy_vip, "field 'tvMonewyVip'", TextView.class);
    target.tvDateVip = Utils.findRequiredViewAsType(source, R.id.tv_date_vip, "field 'tvDateVip'", TextView.class);
    target.llAssociator = Utils.findRequiredViewAsType(source, R.id.ll_associator, "field 'llAssociator'", LinearLayout.class);
    target.llCourseZong = Utils.findRequiredViewAsType(source, R.id.ll_course_zong, "field 'llCourseZong'", LinearLayout.class);
    target.etAccountPay = Utils.findRequiredViewAsType(source, R.id.et_account_pay, "field 'etAccountPay'", EditText.class);
    target.llAcountPay = Utils.findRequiredViewAsType(source, R.id.ll_acount_pay, "field 'llAcountPay'", LinearLayout.class);
    target.tvCoupomNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupom_number, "field 'tvCoupomNumber'", TextView.class);
    target.tvYwCoupon = Utils.findRequiredViewAsType(source, R.id.tv_yw_coupon, "field 'tvYwCoupon'", TextView.class);
    // Bound only for its click: there is no field, so the activity reaches this view only through
    // the clicked argument.
    view = Utils.findRequiredView(source, R.id.rl_favorable, "method 'onViewClicked'");
    view2131297260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here because this.target is cleared at once; the local copy is used for
    // the rest of the method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, which drops the activity's references to the
    // views.
    target.ivBack = null;
    target.tvTitle = null;
    target.courseImage = null;
    target.courseName = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.alipaySelect = null;
    target.alipayLayout = null;
    target.wxpaySelect = null;
    target.wxpayLayout = null;
    target.tvAccount = null;
    target.tvActual = null;
    target.btBuy = null;
    target.ivPayAssociator = null;
    target.tvPayAssociator = null;
    target.tvStatesVip = null;
    target.tvVipTime = null;
    target.tvTestLecturer = null;
    target.testName = null;
    target.playTestNum = null;
    target.llTestZong = null;
    target.tvMonewyVip = null;
    target.tvDateVip = null;
    target.llAssociator = null;
    target.llCourseZong = null;
    target.etAccountPay = null;
    target.llAcountPay = null;
    target.tvCoupomNumber = null;
    target.tvYwCoupon = null;

    // Removing each listener drops the view's reference to the listener that captures target, and
    // then the kept view is released.
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131297798.setOnClickListener(null);
    view2131297798 = null;
    view2131297797.setOnClickListener(null);
    view2131297797 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131297260.setOnClickListener(null);
    view2131297260 = null;
  }
}
