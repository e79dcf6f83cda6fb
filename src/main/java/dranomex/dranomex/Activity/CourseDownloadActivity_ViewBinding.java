/*
 * Connects a CourseDownloadActivity to its layout. The constructor looks up seven views by id in
 * the given root and stores them in the activity's fields. Clicks on the back icon, the
 * choice-download row and the select-all check box all go to the activity's onViewClicked. The
 * three clickable views are also held here so that unbind can detach their listeners. unbind
 * empties every field the constructor filled and may run only once.
 */
package dranomex.dranomex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class CourseDownloadActivity_ViewBinding<T extends CourseDownloadActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the next two fields serve the same
   * purpose.
   */
  private View ivBackView;

  private View llChoiceDownloadView;

  private View idCbSelectAllView;

  @UiThread
  public CourseDownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the error raised when the layout lacks
    // this id, so a layout that drops the view fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a tap that arrives before the main thread has handled an
    // earlier click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.expandable = Utils.findRequiredViewAsType(source, R.id.expandable, "field 'expandable'", ExpandableListView.class);
    target.llAllDownload = Utils.findRequiredViewAsType(source, R.id.ll_All_Download, "field 'llAllDownload'", LinearLayout.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_Choice_Download, "field 'llChoiceDownload' and method 'onViewClicked'");
    target.llChoiceDownload = Utils.castView(view, R.id.ll_Choice_Download, "field 'llChoiceDownload'", LinearLayout.class);
    llChoiceDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_cb_select_all, "field 'idCbSelectAll' and method 'onViewClicked'");
    target.idCbSelectAll = Utils.castView(view, R.id.id_cb_select_all, "field 'idCbSelectAll'", CheckBox.class);
    idCbSelectAllView = view;
    // All three clickable views share one handler, so onViewClicked has to tell them apart by the
    // clicked view's id.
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
    // A second unbind fails here instead of calling methods on view references that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.expandable = null;
    target.llAllDownload = null;
    target.tvDownload = null;
    target.llChoiceDownload = null;
    target.idCbSelectAll = null;

    // Listeners are removed before the references are dropped, so a later click on a view that is
    // still attached cannot reach the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llChoiceDownloadView.setOnClickListener(null);
    llChoiceDownloadView = null;
    idCbSelectAllView.setOnClickListener(null);
    idCbSelectAllView = null;

    this.target = null;
  }
}
