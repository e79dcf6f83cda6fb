/*
 * Inflates the view_setdialogutils layout into a focusable popup window and passes it, with the
 * context and a true flag, to PopupWindowUtils.popupWindow.
 */
package dranomex.dranomex.BaiJiaYun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import dranomex.dranomex.R;
import dranomex.dranomex.Utils.PopupWindowUtils;

public class BaiJiaYunPopupwindow {

    public void popupwindow(Context mcontext){
        LinearLayout linearLayout;
        linearLayout = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.view_setdialogutils,null);
        // Full parent width, a fixed height of 256 pixels, and focusable because the third
        // argument is true.
        PopupWindow popupWindow = new PopupWindow(linearLayout,ViewGroup.LayoutParams.MATCH_PARENT,256, true);
        PopupWindowUtils utils = new PopupWindowUtils();
        utils.popupWindow(mcontext,popupWindow,true);

    }
}
