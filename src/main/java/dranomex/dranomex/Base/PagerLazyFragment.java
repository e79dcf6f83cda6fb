package dranomex.dranomex.Base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 懒加载：视图创建后且可见时才请求一次数据
 */
public abstract class PagerLazyFragment extends BaseFragment {

    /**
     * onDestroyView resets both flags, so a recreated view loads its data again.
     */
    private boolean isViewInitialize;
    private boolean isDataInitialize;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInitialize = true;
        // A page already visible and shown when its view is created loads now.
        if (getUserVisibleHint() && !isHidden() && !isDataInitialize) {
            isDataInitialize = true;
            dispatchChildVisible();
            lazyRequestData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Data loads once per view lifetime, when the view exists and the page becomes visible. A
        // visibility signal that arrives before onViewCreated is taken up there.
        if (isVisibleToUser && !isDataInitialize && isViewInitialize) {
            isDataInitialize = true;
            dispatchChildVisible();
            lazyRequestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !isDataInitialize && isViewInitialize) {
            isDataInitialize = true;
            dispatchChildVisible();
            lazyRequestData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitialize = false;
        isDataInitialize = false;
    }

    private void dispatchChildVisible() {
    }

    public abstract void lazyRequestData();

}
