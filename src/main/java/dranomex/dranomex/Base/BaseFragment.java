/*
 * Base fragment with two ways to build its view. A non-zero getContentLayout is inflated and bound
 * with ButterKnife; otherwise initView() returns a view the subclass builds. onCreateView also
 * registers the fragment on EventBus if it is not yet registered and has subscribers, and
 * onViewCreated then runs initData and addOnClick. The ButterKnife binding is released along with
 * the view. The EventBus registration lasts until onDestroy, so it persists while the view is
 * recreated.
 */
package dranomex.dranomex.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类：getContentLayout()不为0时由基类加载并绑定，否则用子类的initView()；
 * 视图创建后 initData → addOnClick
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach, so it is null before the fragment is attached and is never cleared
     * afterwards.
     */
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (getContentLayout() != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(getContentLayout(), container, false);
            unbinder = ButterKnife.bind(this, view);
        } else {
            // On this path no binder is created, so unbinder stays null and onDestroyView skips
            // unbinding.
            view = initView();
        }
        // This check is needed because onCreateView runs again every time the view is recreated,
        // while the fragment instance stays registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // 没有@Subscribe方法的子类不注册
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs only after the view exists, so it can use bound views.
        initData();
        addOnClick();
    }

    protected int getContentLayout() {
        return 0;
    }

    public View initView() {
        return null;
    }

    public void initData() {
    }

    public void addOnClick() {
    }

    /**
     * view顶部留出状态栏的高度
     */
    protected void setupWetStatus(View view) {
        // Reads the platform's status_bar_height dimension. If the resource is not found, the id
        // is 0 and no padding is added.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // The height is added to the existing top padding, so calling this twice on one view
        // doubles the offset.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Set to null so that a later onDestroyView with no new binding does nothing.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
