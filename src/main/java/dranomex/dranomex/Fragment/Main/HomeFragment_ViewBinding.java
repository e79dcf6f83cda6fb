/*
 * Connects HomeFragment's view fields to the inflated layout by id, casting each view to its
 * declared type. Clicks on the search bar go to homeClick through a debouncing listener. The
 * search bar view is kept so that unbind can remove that listener. unbind sets every bound field
 * to null, clears the listener and drops the target, and HomeFragment's callbacks check those null
 * fields before they touch any view.
 */
package dranomex.dranomex.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import dranomex.dranomex.R;
import dranomex.dranomex.View.HomeSearchLayout;
import dranomex.dranomex.View.HomeVarietyView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the search bar's click listener.
   */
  private View view2131296757;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_recommend_view = Utils.findRequiredViewAsType(source, R.id.rv_recommend_view, "field 'rv_recommend_view'", RecyclerView.class);
    target.searchBgView = Utils.findRequiredViewAsType(source, R.id.search_bg, "field 'searchBgView'", ImageView.class);
    View view;
    // A missing id fails here with a message that names both the searchBar field and the homeClick
    // method.
    view = Utils.findRequiredView(source, R.id.home_search, "field 'searchBar' and method 'homeClick'");
    target.searchBar = Utils.castView(view, R.id.home_search, "field 'searchBar'", HomeSearchLayout.class);
    view2131296757 = view;
    // The debouncing listener filters out rapid repeat taps before calling homeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.discolorView = Utils.findRequiredViewAsType(source, R.id.iv_discolor, "field 'discolorView'", ImageView.class);
    target.varietyView = Utils.findRequiredViewAsType(source, R.id.home_variety, "field 'varietyView'", HomeVarietyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.refreshLayout = null;
    target.rv_recommend_view = null;
    target.searchBgView = null;
    target.searchBar = null;
    target.scrollView = null;
    target.discolorView = null;
    target.varietyView = null;

    view2131296757.setOnClickListener(null);
    view2131296757 = null;

    this.target = null;
  }
}
