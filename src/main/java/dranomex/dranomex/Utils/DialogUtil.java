/*
 * Builds a dialog for version updates with a message and a confirm button labelled "重试" (retry) or
 * "更新" (update). The caller must call show() itself.
 */
package dranomex.dranomex.Utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import dranomex.dranomex.R;

/**
 * 版本更新用的双按钮对话框（未show）：按钮id是versionchecklib按名字找的id，isRetry时确定键为"重试"
 */
public class DialogUtil {

    public static Dialog showDoubleButtonDialog(Context context, String msg, boolean isRetry) {
        // The dialog is returned without being shown, and no listeners are attached here.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.base_dialog);
        ((TextView) dialog.findViewById(R.id.base_dialog_message)).setText(msg);
        ((TextView) dialog.findViewById(R.id.versionchecklib_version_dialog_commit)).setText(isRetry ? "重试" : "更新");
        return dialog;
    }
}
