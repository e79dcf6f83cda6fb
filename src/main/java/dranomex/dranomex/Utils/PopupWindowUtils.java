/*
 * Configures PopupWindows so a tap outside dismisses them, and can dim the host activity's window
 * to half opacity until the popup is dismissed; it also converts dp to pixels for sizing them.
 */
package dranomex.dranomex.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow设置：点外面消失，背景变暗
 */
public class PopupWindowUtils {

    /**
     * The context must be an Activity when dark is true; the dismiss listener set here replaces
     * any set earlier, and restoring alpha to 1 depends on it.
     */
    public void popupWindow(Context context, PopupWindow popupWindow, boolean dark) {
        menuPopupWindow(popupWindow, true);
        if (dark) {
            Window window = ((Activity) context).getWindow();
            setAlpha(window, 0.5f);
            popupWindow.setOnDismissListener(() -> setAlpha(window, 1f));
        }
    }

    public void menuPopupWindow(PopupWindow popupWindow, boolean outsideTouchable) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outsideTouchable);
    }

    public int Dp2Dx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 +
        // 0.5, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setAlpha(Window window, float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
