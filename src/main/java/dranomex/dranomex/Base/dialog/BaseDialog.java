/*
 * Base DialogFragment that is set up in a fixed order. onCreate removes the title and calls
 * steupParams, where the subclass uses the chainable setters for size, position, background and
 * animation. onCreateView inflates createContentLayoutRes, binds ButterKnife and hands a
 * ViewHolder to convertView. onStart applies the stored settings to the dialog window. Because
 * onStart reads the fields each time, a setter called after the dialog has started only takes
 * effect at the next onStart.
 */
package dranomex.dranomex.Base.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import dranomex.dranomex.Utils.Utils;

/**
 * DialogFragment基类：steupParams里设置宽高(dp)、底部显示、背景、动画
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Width and height are in dp. A value of 0 or less means full width and content height,
     * respectively.
     */
    private int width;
    private int height;
    private boolean showBottom;
    private int background;
    private int animStyle;

    protected abstract void steupParams(BaseDialog dialog);

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    public abstract int createContentLayoutRes();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Runs after setStyle and before any view exists, so the parameters are ready by the time
        // onStart reads them.
        steupParams(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(createContentLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, setWidth(300) gives dp2px(300) pixels, while the default 0 gives
        // MATCH_PARENT; height defaults to WRAP_CONTENT.
        lp.width = width > 0 ? Utils.dp2px(width) : WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = height > 0 ? Utils.dp2px(height) : WindowManager.LayoutParams.WRAP_CONTENT;
        // Without showBottom, the window's existing gravity is left unchanged.
        if (showBottom) {
            lp.gravity = Gravity.BOTTOM;
        }
        if (animStyle != 0) {
            lp.windowAnimations = animStyle;
        }
        // The changed params only take effect once they are written back to the window.
        window.setAttributes(lp);
        // A value of 0 keeps the default dialog background.
        if (background != 0) {
            window.setBackgroundDrawableResource(background);
        }
    }

    public BaseDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseDialog setBackground(int background) {
        this.background = background;
        return this;
    }

    public BaseDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseDialog show(FragmentManager manager) {
        // The subclass's simple class name becomes the fragment tag, so all dialogs of one class
        // share a tag.
        show(manager, getClass().getSimpleName());
        return this;
    }
}
