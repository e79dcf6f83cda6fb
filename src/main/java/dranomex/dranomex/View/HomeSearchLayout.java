/*
 * Inflates the home search bar into itself and tints its background with the primary colour, with
 * alpha following the scroll offset passed to tralationColor.
 */
package dranomex.dranomex.View;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dranomex.dranomex.R;

/**
 * 首页搜索栏：页面上滑时背景由透明渐变为主题色
 */
public class HomeSearchLayout extends FrameLayout {
    private int mColor;

    public HomeSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_home_search, this);
        mColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public void tralationColor(int scrollY) {
        // Alpha is full once scrolling equals the bar's height: 60 px on a 120 px bar gives alpha
        // 127. max(1, height) avoids dividing by zero before layout.
        float fraction = Math.min(1f, scrollY / (float) Math.max(1, getHeight()));
        setBackgroundColor(ColorUtils.setAlphaComponent(mColor, (int) (255 * fraction)));
    }
}
