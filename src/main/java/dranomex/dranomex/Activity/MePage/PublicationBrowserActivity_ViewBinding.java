/*
 * Looks up the four views PublicationBrowserActivity uses and stores them in its fields, and sends
 * clicks on the back and right-hand views to its onViewClicked through a debouncing listener. The
 * constructor fills the bindings, and unbind undoes them. The target and both clickable views are
 * kept in fields so that unbind can detach their listeners later.
 */
package dranomex.dranomex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class PublicationBrowserActivity_ViewBinding<T extends PublicationBrowserActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the iv_back view so unbind can remove its click listener; view2131297685 does the same
   * for tv_right.
   */
  private View view2131296879;

  private View view2131297685;

  @UiThread
  public PublicationBrowserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the bound field and the click method for this id, so a
    // missing view can be reported against both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296879 = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // quick double tap on "发布" does not start two publishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131297685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.CirclePublicationText = Utils.findRequiredViewAsType(source, R.id.CirclePublication_text, "field 'CirclePublicationText'", TextView.class);
    target.circleRec = Utils.findRequiredViewAsType(source, R.id.circle_Rec, "field 'circleRec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once: target is set to null at the end, so a second call fails here instead of
    // failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvRight = null;
    target.CirclePublicationText = null;
    target.circleRec = null;

    // The listeners are removed as well as the fields, because each listener still holds target
    // and would keep the activity reachable from its views.
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131297685.setOnClickListener(null);
    view2131297685 = null;

    this.target = null;
  }
}
