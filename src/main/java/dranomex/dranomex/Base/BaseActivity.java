/*
 * Base activity that fixes the start-up order for subclasses: content view from getLayoutId,
 * ButterKnife binding, EventBus registration, then initView, initLisetener and initData. All three
 * init hooks are empty by default. onDestroy undoes the EventBus registration and the ButterKnife
 * binding.
 */
package dranomex.dranomex.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基类：setContentView → ButterKnife → initView → initLisetener → initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding happens before the hooks, so @BindView fields are ready in initView,
        // initLisetener and initData.
        unbinder = ButterKnife.bind(this);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // 没有@Subscribe方法的子类不注册
        }
        initView();
        initLisetener();
        initData();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initLisetener() {
    }

    public void initData() {
    }

    @Override
    protected void onDestroy() {
        // Only an instance that actually registered is unregistered, since subclasses without
        // subscriber methods skip registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
