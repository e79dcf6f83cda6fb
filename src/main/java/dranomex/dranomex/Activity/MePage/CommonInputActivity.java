/*
 * A generic single-field text input screen, configured through one static InputBuild. A caller
 * chains from(activity), the setters and startActivity(). initView() then reads the builder to
 * prefill the text and the title. Tapping the done item hands non-empty text to the listener, then
 * closes the screen.
 */
package dranomex.dranomex.Activity.MePage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import java.lang.ref.WeakReference;

import dranomex.dranomex.Base.BackActivity;
import dranomex.dranomex.R;

/**
 * 通用输入界面
 */
public class CommonInputActivity extends BackActivity {

    /**
     * 额外的模块设置
     */
    private static InputBuild mInputBuild;

    @BindView(R.id.et_input)
    EditText mInputView;

    /**
     * 点击事件回调
     */
    public interface OnCommonInputListener {
        void onDoneClick(View v, String mInputContent, CommonInputActivity mActivity);
    }

    /**
     * 额外的模块设置
     */
    public static class InputBuild {

        /**
         * Held weakly so the static builder does not keep the calling activity alive.
         * startActivity() does nothing once that activity has been collected.
         */
        private WeakReference<Activity> activity;

        private String title, content;

        private OnCommonInputListener listener;

        private InputBuild(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        public void startActivity() {
            if (activity.get() != null) {
                Intent intent = new Intent(activity.get(), CommonInputActivity.class);
                activity.get().startActivity(intent);
            }
        }

        public InputBuild setListener(OnCommonInputListener publishListener) {
            this.listener = publishListener;
            return this;
        }

        public InputBuild setTitle(String title) {
            this.title = title;
            return this;
        }

        public InputBuild setContent(String content) {
            this.content = content;
            return this;
        }
    }

    /**
     * The builder is static and shared by every instance. Each from() call replaces it, so the
     * last call configures the next CommonInputActivity that opens. A screen recreated after its
     * process was killed finds no builder and closes.
     */
    public static InputBuild from(Activity activity) {
        return mInputBuild = new InputBuild(activity);
    }

    @Override
    public void initView() {
        super.initView();
        setDarkTitleColor();
        // With no builder there is nothing to configure, so the screen closes at once.
        if (mInputBuild == null) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(mInputBuild.content)) {
            // append() adds the text after whatever the field already holds, which is the layout's
            // initial text.
            mInputView.append(mInputBuild.content);
        }
        if (!TextUtils.isEmpty(mInputBuild.title)) {
            setTitle(mInputBuild.title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            String content = mInputView.getText().toString();
            // Empty input skips the listener, but the screen still closes.
            if (mInputBuild.listener != null && !TextUtils.isEmpty(content)) {
                mInputBuild.listener.onDoneClick(item.getActionView(), content, CommonInputActivity.this);
            }
            finish();
        }
        // Returns false for every item, including done.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_adapter_publish;
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_common_input;
    }
}
