/*
 * A TextView that meets Checkable but keeps no checked state. setChecked and toggle do nothing, so
 * anything that queries it, such as a checkable container, always sees it as checked.
 */
package dranomex.dranomex.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * Tag View(始终返回true)
 *
 */

public class TagTextView extends TextView implements Checkable {
    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public boolean isChecked() {
        // The result is fixed and does not change after any earlier setChecked or toggle call.
        return true;
    }

    @Override
    public void toggle() {

    }
}
