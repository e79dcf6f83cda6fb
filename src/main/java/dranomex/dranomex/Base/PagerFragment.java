/*
 * Narrows PagerLazyFragment for titled pages: initView returns null, addOnClick does nothing, both
 * are final, and lazyRequestData defaults to empty.
 */
package dranomex.dranomex.Base;

import android.view.View;

/**
 * initView/addOnClick 已禁用，子类提供标题，按需懒加载数据
 */
public abstract class PagerFragment extends PagerLazyFragment {
    @Override
    @Deprecated
    public final View initView() {
        return null;
    }

    @Override
    @Deprecated
    public final void addOnClick() {
    }

    public abstract String getTitle();

    @Override
    public void lazyRequestData() {
    }

}
