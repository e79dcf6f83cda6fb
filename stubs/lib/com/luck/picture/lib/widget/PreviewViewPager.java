package com.luck.picture.lib.widget;

// Replacement for PictureSelector's PreviewViewPager, written from this app's calls (only a bound field type).

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PreviewViewPager extends ViewPager {
    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
