package dranomex.dranomex.Utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import dranomex.dranomex.R;

/**
 * 版本更新用的双按钮对话框（未show）；按钮id是versionchecklib找的id
 */
public class DialogUtil {

    public static Dialog showDoubleButtonDialog(Context context, String msg, boolean isRetry) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.base_dialog);
        ((TextView) dialog.findViewById(R.id.base_dialog_message)).setText(msg);
        TextView commit = (TextView) dialog.findViewById(R.id.base_dialog_commit);
        TextView cancel = (TextView) dialog.findViewById(R.id.base_dialog_cancel);
        commit.setText(isRetry ? "重试" : "更新");
        commit.setId(isRetry ? R.id.versionchecklib_failed_dialog_retry : R.id.versionchecklib_version_dialog_commit);
        cancel.setId(isRetry ? R.id.versionchecklib_failed_dialog_cancel : R.id.versionchecklib_version_dialog_cancel);
        return dialog;
    }
}
