/*
 * Connects MeMessageActivity's back button, title, right-hand text, EasyRefreshLayout,
 * RecyclerView and empty-state layout to the given view tree. Clicks on iv_back and tv_right both
 * go to the activity's onViewClicked. Those two views are kept in this binder so unbind can detach
 * their listeners after the target fields are nulled. A second unbind throws
 * IllegalStateException.
 */
package dranomex.dranomex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import dranomex.dranomex.R;

public class MeMessageActivity_ViewBinding<T extends MeMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind: it holds the iv_back view, and the next field holds tv_right.
   */
  private View view2131296838;

  private View view2131297603;

  @UiThread
  public MeMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296838 = view;
    // Both clicks go to the same onViewClicked, which has to branch on the view it receives. The
    // debouncing wrapper keeps a quick double tap from reaching it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The refresh layout, the list and the empty-state layout take no clicks here, so they are
    // looked up with findRequiredViewAsType and need no binder field.
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.llMessageNone = Utils.findRequiredViewAsType(source, R.id.ll_message_none, "field 'llMessageNone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.easylayout = null;
    target.rv_content = null;
    target.llMessageNone = null;

    // Listeners are removed through the binder's own references, since target.ivBack and
    // target.tvRight are already null at this point.
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131297603.setOnClickListener(null);
    view2131297603 = null;

    this.target = null;
  }
}
