/*
 * Binds the KpointDetailsActivity screen's views to the activity's fields and routes six clickable
 * views to its single onViewClicked handler. The constructor looks up each required view in the
 * source view, casts it, and stores it on the target. For each clickable view, it also keeps the
 * view in a private field and attaches a debouncing click listener. unbind reverses this by
 * nulling the target's fields, detaching each listener it attached, and dropping the target. It
 * may run only once, because the second call finds no target and throws.
 */
package dranomex.dranomex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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

public class KpointDetailsActivity_ViewBinding<T extends KpointDetailsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, and that null is what
   * makes a second unbind call fail.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same holds for the five
   * view fields below.
   */
  private View view2131296879;

  private View view2131296955;

  private View view2131296903;

  private View view2131296454;

  private View view2131296894;

  private View view2131296760;

  @UiThread
  public KpointDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this description if the layout lacks the id,
    // so every view bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296879 = view;
    // Every clickable view here calls the same target method with the clicked view, so
    // onViewClicked must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound with findRequiredViewAsType get no listener here, so they are found and cast in
    // one step and no reference is kept for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131296955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.ivKpointDetails = Utils.findRequiredViewAsType(source, R.id.iv_kpoint_details, "field 'ivKpointDetails'", ImageView.class);
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
    target.detailsTablayout = Utils.findRequiredViewAsType(source, R.id.details_tablayout, "field 'detailsTablayout'", TabLayout.class);
    target.viewpageFragment = Utils.findRequiredViewAsType(source, R.id.viewpage_fragment, "field 'viewpageFragment'", ViewPager.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.rlBottomCourse = Utils.findRequiredViewAsType(source, R.id.rl_bottom_course, "field 'rlBottomCourse'", RelativeLayout.class);
    target.rlCourseComment = Utils.findRequiredViewAsType(source, R.id.rl_course_comment, "field 'rlCourseComment'", RelativeLayout.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBargaining = Utils.findRequiredViewAsType(source, R.id.ll_bargaining, "field 'llBargaining'", LinearLayout.class);
    target.tvFloorPrice = Utils.findRequiredViewAsType(source, R.id.tv_floor_price, "field 'tvFloorPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvCourse111 = Utils.findRequiredViewAsType(source, R.id.tv_course_111, "field 'tvCourse111'", TextView.class);
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    // btComments is bound as a field only; no click listener is attached to it here.
    target.btComments = Utils.findRequiredViewAsType(source, R.id.bt_comments, "field 'btComments'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ib_information has no field on the target; only its click listener is set, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ib_information, "method 'onViewClicked'");
    view2131296760 = view;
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
    // Guards against a second call: after the first unbind the target is null, so a repeat throws
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.courseImage = null;
    target.ivKpointDetails = null;
    target.playAllLayout = null;
    target.detailsTablayout = null;
    target.viewpageFragment = null;
    target.tvCenter = null;
    target.rlBottomCourse = null;
    target.rlCourseComment = null;
    target.tvCoursePrice = null;
    target.btCourseBuy = null;
    target.llBargaining = null;
    target.tvFloorPrice = null;
    target.tvOriginalPrice = null;
    target.tvCourse111 = null;
    target.etComments = null;
    target.btComments = null;
    target.ivCollection = null;

    // Removing the listeners drops the inner classes' references to the target, so the views no
    // longer route clicks to a finished activity.
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;

    this.target = null;
  }
}
