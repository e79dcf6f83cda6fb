/*
 * Reaches into TabLayout's private tab strip by reflection and gives every tab view equal weight
 * and side margins, so each tab is inset by leftDip and rightDip.
 */
package dranomex.dranomex.Utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * 调整TabLayout指示器宽度：每个tab左右留出leftDip/rightDip
 */
public class setTabLayout {

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout strip;
        try {
            // The field name must exist in the design library in use; if it does not, the call
            // fails with IllegalStateException.
            Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);
            strip = (LinearLayout) field.get(tabs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly among tabs before margins; the margins
            // go through Utils.dp2px and so use system display density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = Utils.dp2px(leftDip);
            params.rightMargin = Utils.dp2px(rightDip);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
