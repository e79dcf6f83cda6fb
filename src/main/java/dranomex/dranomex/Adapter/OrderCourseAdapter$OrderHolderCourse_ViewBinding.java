/*
 * Fills the five view fields of an OrderHolderCourse from a row view by id, and clears them again
 * on unbind. The fields are set in the constructor and must be reset only once.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class OrderCourseAdapter$OrderHolderCourse_ViewBinding<T extends OrderCourseAdapter.OrderHolderCourse>
        implements Unbinder {
  protected T target;

  @UiThread
  public OrderCourseAdapter$OrderHolderCourse_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row or the
    // view has a different type.
    target.orderImage = Utils.findRequiredViewAsType(source, R.id.order_Image, "field 'orderImage'", ImageView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderTitme = Utils.findRequiredViewAsType(source, R.id.tv_order_titme, "field 'tvOrderTitme'", TextView.class);
    target.rlCourseLive = Utils.findRequiredViewAsType(source, R.id.rl_course_live, "field 'rlCourseLive'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderImage = null;
    target.tvOrderTitle = null;
    target.tvOrderMoney = null;
    target.tvOrderTitme = null;
    target.rlCourseLive = null;

    // Dropping the target reference lets the holder be released, and it marks this binding as
    // used.
    this.target = null;
  }
}
