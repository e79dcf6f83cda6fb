/*
 * Shows a centered, full-width dialog that cannot be closed by touching outside it and that offers
 * two ways out. The cancel button ends the whole process. The confirm button clears the stored
 * user id in memory and in the preference cache, disconnects the socket, opens LoginActivity and
 * closes this screen. onCreate builds and shows the dialog after it sets the activity's own
 * layout.
 */
package dranomex.dranomex.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.SPCacheUtils;
import dranomex.dranomex.Utils.SocketManager;

public class ForceDialogActivity extends AppCompatActivity {

    /**
     * Created in onCreate with the my_dialog style before setDialog uses it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_dialog);
        dialog = new Dialog(this, R.style.my_dialog);
        setDialog();
    }

    private void setDialog() {
        // Inflated without a parent, so its size comes from its own measurement below rather than
        // from a container's layout params.
        View inflate = LayoutInflater.from(this).inflate(R.layout.login_socket, null);
        Button bt_cancel = inflate.findViewById(R.id.bt_socket_cancel);
        Button bt_determine = inflate.findViewById(R.id.bt_socket_determine);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.select_anim);

        WindowManager.LayoutParams params = window.getAttributes();
        // Measuring with zero specs (UNSPECIFIED) gives the content's natural height, which is
        // used below as the window height.
        inflate.measure(0, 0);
        params.alpha = 9f;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        // Width is the full screen width in pixels, read at the moment the dialog opens.
        params.width = width;
        params.height = inflate.getMeasuredHeight();

        // Attributes are applied before show, so the dialog first appears at this size and
        // position.
        window.setAttributes(params);
        dialog.show();

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Exits the whole process, not just this screen, so no other activity resumes.
                System.exit(0);
            }
        });
        bt_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                dialog.dismiss();
                // The id is reset both in memory and in the cache, so neither running code nor a
                // later read of the cache sees the old id.
                Constants.ID = 0;
                SPCacheUtils.putInt(ForceDialogActivity.this, "user_id", 0);
                SocketManager.disconnectSocket();
                intent.setClass(ForceDialogActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back from login
                // does not return to it.
                finish();
            }
        });
    }
}
