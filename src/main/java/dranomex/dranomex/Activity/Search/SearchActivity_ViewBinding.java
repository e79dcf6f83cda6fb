/*
 * Connects SearchActivity's annotated fields to views found under a given root, and sends clicks
 * on the back and clear-all buttons to onViewClicked. The constructor looks up each view by id and
 * fails if a view is missing or of the wrong type. unbind reverses this: it nulls every field,
 * detaches both click listeners and may run only once.
 */
package dranomex.dranomex.Activity.Search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;
import dranomex.dranomex.View.FlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set here.
   */
  private View ivAllDeletView;

  private View ivBackView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tvTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_text_search, "field 'tvTextSearch'", TextView.class);
    target.tvNoTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_no_text_search, "field 'tvNoTextSearch'", TextView.class);
    target.tvSearchClick = Utils.findRequiredViewAsType(source, R.id.tv_Search_click, "field 'tvSearchClick'", TextView.class);
    target.rlSearchClick = Utils.findRequiredViewAsType(source, R.id.rl_search_click, "field 'rlSearchClick'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llRecommendCourse = Utils.findRequiredViewAsType(source, R.id.ll_recommend_course, "field 'llRecommendCourse'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_all_delet, "field 'ivAllDelet' and method 'onViewClicked'");
    target.ivAllDelet = Utils.castView(view, R.id.iv_all_delet, "field 'ivAllDelet'", ImageButton.class);
    ivAllDeletView = view;
    // The debouncing listener filters rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFlowlayout = Utils.findRequiredViewAsType(source, R.id.ll_flowlayout, "field 'llFlowlayout'", FlowLayout.class);
    // The back button is bound only for its click; no field holds it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // A second call throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity's null checks on llContent and llFlowlayout detect
    // released views.
    target.etSearch = null;
    target.lvSearch = null;
    target.rv_content = null;
    target.tvTextSearch = null;
    target.tvNoTextSearch = null;
    target.tvSearchClick = null;
    target.rlSearchClick = null;
    target.llContent = null;
    target.llRecommendCourse = null;
    target.ivAllDelet = null;
    target.llFlowlayout = null;

    ivAllDeletView.setOnClickListener(null);
    ivAllDeletView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
