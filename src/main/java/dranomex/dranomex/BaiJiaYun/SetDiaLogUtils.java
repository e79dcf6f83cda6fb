/*
 * Builds and shows a dialog anchored at the bottom-right of the screen from the
 * view_setdialogutils layout. Its size is taken from the screen's dpi values and its position from
 * fixed pixel offsets. Each of the two images only logs its click and then dismisses the dialog.
 */
package dranomex.dranomex.BaiJiaYun;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dranomex.dranomex.R;

public class SetDiaLogUtils {

    ImageView noticeImage;
    ImageView settingImage;
    LinearLayout linearLayout;


    /**
     * A new dialog is created on every call, and the image fields are overwritten with that
     * dialog's views each time.
     */
    public void diadlog(Context mcontext){
        final Dialog finalDialog = new Dialog(mcontext, R.style.my_dialog);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.view_setdialogutils,null);
        settingImage = linearLayout.findViewById(R.id.image_set);
        noticeImage = linearLayout.findViewById(R.id.image_gg);
        this.linearLayout = linearLayout.findViewById(R.id.linearLayout);
        finalDialog.setContentView(linearLayout);
        finalDialog.setCanceledOnTouchOutside(true);  //触摸对话框之外时取消对话框
        Window window = finalDialog.getWindow();     //获取窗口特征
        // With BOTTOM | RIGHT gravity, the x and y offsets set below are measured inward from the
        // right and bottom edges.
        window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);   //位置在右下方
        window.setWindowAnimations(R.style.select_anim66);
        window.getDecorView().setPadding(0, 0, 0, 0);  //设置对话框边距
        WindowManager.LayoutParams attributes = window.getAttributes();  //获取窗口参数
        Log.i("TAG", "这个是高度=" +mcontext.getResources().getDisplayMetrics().xdpi+"=="+mcontext.getResources().getDisplayMetrics().ydpi);
        Log.i("TAG", "这个是高度=" +mcontext.getResources().getDisplayMetrics().widthPixels+"=="+mcontext.getResources().getDisplayMetrics().heightPixels);
        // Width and height come from the screen's horizontal and vertical dpi values, used as
        // pixel counts; for example, a screen with xdpi 320 gives a dialog 320 pixels wide.
        attributes.width =(int) mcontext.getResources().getDisplayMetrics().xdpi;
        attributes.height =(int) mcontext.getResources().getDisplayMetrics().ydpi;
        // Together with the gravity, these offsets place the dialog 130 pixels above the bottom
        // edge and 200 pixels in from the right edge.
        attributes.y = 130;
        attributes.x = 200;
        attributes.alpha = 9.0f;

        window.setAttributes(attributes);

        finalDialog.show();

        // Listeners are attached after show(); both taps only log their click and then close the
        // dialog.
        noticeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "你点击了公告，你要干啥" );
                finalDialog.dismiss();
            }
        });
        settingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "你点击了设置，你要嘎哈" );
                finalDialog.dismiss();
            }
        });
    }
}
