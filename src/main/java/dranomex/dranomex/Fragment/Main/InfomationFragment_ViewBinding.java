/*
 * Binds the fragment's three view fields by id and sends taps on the search icon to searchClick,
 * and unbind reverses both. The constructor fails if a required view is missing or has the wrong
 * type, and a second unbind throws.
 */
package dranomex.dranomex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import dranomex.dranomex.R;

public class InfomationFragment_ViewBinding<T extends InfomationFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131296724;

  @UiThread
  public InfomationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_search, "field 'homeSearch' and method 'searchClick'");
    target.homeSearch = Utils.castView(view, R.id.home_search, "field 'homeSearch'", ImageView.class);
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchClick(clicked);
      }
    });
    target.rvFreeView = Utils.findRequiredViewAsType(source, R.id.rv_free_view, "field 'rvFreeView'", RecyclerView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the fragment's callbacks notice that the view is gone.
    target.homeSearch = null;
    target.rvFreeView = null;
    target.easylayout = null;

    view2131296724.setOnClickListener(null);
    view2131296724 = null;

    this.target = null;
  }
}
