/*
 * Blends a view's background between the colours tagged on two neighbouring banner pages, driven
 * by the pager's scroll callbacks through translationColor.
 */
package dranomex.dranomex.View;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import dranomex.dranomex.R;

/**
 * 首页轮播图后面的背景：颜色随轮播图滑动在两张图片的主色之间渐变
 */
public class HomeVarietyView extends View {

    public HomeVarietyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void translationColor(int position, float positionOffset, List<View> bannerViews) {
        if (bannerViews == null || bannerViews.isEmpty()) {
            return;
        }
        int size = bannerViews.size();
        // Indices wrap with modulo, so sliding past the last page blends back toward the first;
        // position 2 with 3 pages blends page 2 into page 0.
        int from = bannerColor(bannerViews.get(position % size));
        int to = bannerColor(bannerViews.get((position + 1) % size));
        setBackgroundColor(ColorUtils.blendARGB(from, to, positionOffset));
    }

    //HomeBannerLoader 存在图片上的主色
    private int bannerColor(View view) {
        Object color = view.getTag(R.id.home_banner_color);
        // Pages without an Integer tag fall back to a fixed resource colour.
        return color instanceof Integer ? (Integer) color : ContextCompat.getColor(getContext(), R.color.color_7506FB);
    }
}
