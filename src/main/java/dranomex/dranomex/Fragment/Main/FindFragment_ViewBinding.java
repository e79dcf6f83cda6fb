/*
 * Connects FindFragment's view fields to the inflated layout and routes clicks from it. The
 * constructor looks up each required view by id, casts it to the field's type, and puts debouncing
 * click listeners on the search icon and the news icon, both of which call onViewClicked. It keeps
 * those two views so that unbind can remove their listeners. unbind sets every view field on the
 * target to null, clears both listeners and then drops the target.
 */
package dranomex.dranomex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import dranomex.dranomex.R;
import dranomex.dranomex.View.NoScrollGridView;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the search icon's click listener.
   */
  private View view2131296923;

  /**
   * Kept only so unbind can remove the news icon's click listener.
   */
  private View view2131296937;

  @UiThread
  public FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and the description names both
    // the field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onViewClicked'");
    target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
    view2131296923 = view;
    // DebouncingOnClickListener passes a click on to doClick and filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSrarch = Utils.findRequiredViewAsType(source, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    view2131296937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.gvRecommend = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'gvRecommend'", NoScrollGridView.class);
    target.gvHot = Utils.findRequiredViewAsType(source, R.id.gv_hot, "field 'gvHot'", NoScrollGridView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of this method, so this check rejects a second unbind with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMainSrarch = null;
    target.ivSrarch = null;
    target.ivNews = null;
    target.tvCenter = null;
    target.gvRecommend = null;
    target.gvHot = null;
    target.easylayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296937.setOnClickListener(null);
    view2131296937 = null;

    this.target = null;
  }
}
