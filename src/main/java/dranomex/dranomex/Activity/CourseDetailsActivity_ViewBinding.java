/*
 * Binds the views of an inflated course-details layout into fields of a CourseDetailsActivity and
 * routes clicks on three of them to its onViewClicked method. The constructor looks each view up
 * by id in source and casts it to the field's type. It keeps the three clickable views so that
 * unbind can later detach their listeners. unbind must follow the constructor and run at most
 * once: it nulls the activity's fields, clears the listeners and drops the target, and a second
 * call throws.
 */
package dranomex.dranomex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baijiahulian.player.BJPlayerView;

import dranomex.dranomex.Course96k.SampleControlVideo;
import dranomex.dranomex.R;
import dranomex.dranomex.View.scrollable.ScrollableLayout;

public class CourseDetailsActivity_ViewBinding<T extends CourseDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here instead of being read back from target, because tv_consulting
   * has no field on the activity and the other two fields are nulled before their listeners are
   * cleared.
   */
  private View playVideostartView;

  private View btCourseBuyView;

  private View tvConsultingView;

  @UiThread
  public CourseDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type; the quoted text only names the field in that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.courseTablayout = Utils.findRequiredViewAsType(source, R.id.course_tablayout, "field 'courseTablayout'", TabLayout.class);
    // The view is looked up once and then cast, so the same instance fills the field and receives
    // the listener; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.playVideostart, "field 'playVideostart' and method 'onViewClicked'");
    target.playVideostart = Utils.castView(view, R.id.playVideostart, "field 'playVideostart'", ImageView.class);
    playVideostartView = view;
    // The debouncing listener drops further clicks until a re-enable it posts to the main thread
    // has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seekbarLayout = Utils.findRequiredViewAsType(source, R.id.seekbarLayout, "field 'seekbarLayout'", RelativeLayout.class);
    target.mBaiJiavideoView = Utils.findRequiredViewAsType(source, R.id.BaiJiavideoView, "field 'mBaiJiavideoView'", BJPlayerView.class);
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseData = Utils.findRequiredViewAsType(source, R.id.tv_course_data, "field 'tvCourseData'", TextView.class);
    target.tvPurchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'tvPurchase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    btCourseBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomCourse = Utils.findRequiredViewAsType(source, R.id.rl_bottom_course, "field 'rlBottomCourse'", ConstraintLayout.class);
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", SampleControlVideo.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvprice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvprice'", TextView.class);
    target.ivBigBackground = Utils.findRequiredViewAsType(source, R.id.iv_big_background, "field 'ivBigBackground'", ImageView.class);
    target.rlFirstTitle = Utils.findRequiredViewAsType(source, R.id.rl_first_title, "field 'rlFirstTitle'", RelativeLayout.class);
    target.mScrollableLay = Utils.findRequiredViewAsType(source, R.id.scrollable_lay, "field 'mScrollableLay'", ScrollableLayout.class);
    // This view is bound only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_consulting, "method 'onViewClicked'");
    tvConsultingView = view;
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
    // A null target means unbind already ran, so a second call fails here instead of touching
    // stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mViewPager = null;
    target.courseTablayout = null;
    target.playVideostart = null;
    target.seekbarLayout = null;
    target.mBaiJiavideoView = null;
    target.playAllLayout = null;
    target.tvCourseTitle = null;
    target.tvCourseData = null;
    target.tvPurchase = null;
    target.btCourseBuy = null;
    target.rlBottomCourse = null;
    target.detailPlayer = null;
    target.tvOriginalPrice = null;
    target.tvprice = null;
    target.ivBigBackground = null;
    target.rlFirstTitle = null;
    target.mScrollableLay = null;

    // Clearing the listeners releases the anonymous classes, which hold the target captured by the
    // constructor, so the views stop referencing the activity.
    playVideostartView.setOnClickListener(null);
    playVideostartView = null;
    btCourseBuyView.setOnClickListener(null);
    btCourseBuyView = null;
    tvConsultingView.setOnClickListener(null);
    tvConsultingView = null;

    // Nulling target last is what marks the bindings as cleared for the check at the top.
    this.target = null;
  }
}
