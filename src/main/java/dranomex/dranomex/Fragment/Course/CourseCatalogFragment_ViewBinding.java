/*
 * ButterKnife-style binding for CourseCatalogFragment. The constructor looks up the required
 * expandable list in the source view and stores it in the target's elvCatalog field. unbind clears
 * that field and its own target reference.
 */
package dranomex.dranomex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dranomex.dranomex.R;

public class CourseCatalogFragment_ViewBinding<T extends CourseCatalogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseCatalogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, so a layout edit breaks binding at construction.
    target.elvCatalog = Utils.findRequiredViewAsType(source, R.id.elv_catalog, "field 'elvCatalog'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elvCatalog = null;

    this.target = null;
  }
}
