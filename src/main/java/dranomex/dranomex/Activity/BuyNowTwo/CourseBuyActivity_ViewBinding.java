/*
 * Connects a CourseBuyActivity's annotated fields to the views in a source layout by id, and
 * routes clicks on iv_back, rl_favorable and bt_buy to its onClickView. The constructor performs
 * the lookups and attaches listeners. unbind reverses this by nulling every field and detaching
 * the three listeners, so each binding can be undone once.
 */
package dranomex.dranomex.Activity.BuyNowTwo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

/**
 * Created with the activity and the root view. The activity keeps it as the Unbinder it calls in
 * onDestroy.
 */
public class CourseBuyActivity_ViewBinding<T extends CourseBuyActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so unbind can remove its listener. The other two view fields do the same
   * for the coupon row and the buy button.
   */
  private View view2131296879;

  private View view2131297260;

  private View view2131296450;

  @UiThread
  public CourseBuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing view fails at bind time
    // rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickView'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296879 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvCoupomNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupom_number, "field 'tvCoupomNumber'", TextView.class);
    target.tvTitleCoupom = Utils.findRequiredViewAsType(source, R.id.tv_title_coupom, "field 'tvTitleCoupom'", TextView.class);
    target.llTitleCoupom = Utils.findRequiredViewAsType(source, R.id.ll_title_coupom, "field 'llTitleCoupom'", LinearLayout.class);
    target.tvYwCoupon = Utils.findRequiredViewAsType(source, R.id.tv_yw_coupon, "field 'tvYwCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_favorable, "field 'rlFavorable' and method 'onClickView'");
    target.rlFavorable = Utils.castView(view, R.id.rl_favorable, "field 'rlFavorable'", RelativeLayout.class);
    view2131297260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.flPayType = Utils.findRequiredViewAsType(source, R.id.fl_pay_type, "field 'flPayType'", FrameLayout.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onClickView'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", Button.class);
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCenter = null;
    target.courseImage = null;
    target.courseName = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.tvCoupomNumber = null;
    target.tvTitleCoupom = null;
    target.llTitleCoupom = null;
    target.tvYwCoupon = null;
    target.rlFavorable = null;
    target.flPayType = null;
    target.tvActual = null;
    target.btBuy = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity, then the
    // stored view is released.
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131297260.setOnClickListener(null);
    view2131297260 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;

    this.target = null;
  }
}
