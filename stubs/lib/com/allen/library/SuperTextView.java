package com.allen.library;

// Replacement for SuperTextView, written from this app's calls; called members only.
// A row with a left text (the android:text attribute of the layout tag) and a right text.

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private final TextView rightTv;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView leftTv = new TextView(context);
        // The left text is read from android:text in this stub, while the library reads it from
        // its own attributes, such as sLeftTextString.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        leftTv.setText(a.getText(0));
        a.recycle();
        addView(leftTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightTv = new TextView(context);
        rightTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        addView(rightTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SuperTextView setRightString(CharSequence rightString) {
        rightTv.setText(rightString);
        return this;
    }

    public String getRightString() {
        return rightTv.getText().toString();
    }

    public SuperTextView setRightTvDrawableRight(Drawable drawable) {
        if (drawable != null) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        rightTv.setCompoundDrawables(null, null, drawable, null);
        return this;
    }
}
