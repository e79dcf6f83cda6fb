package dranomex.dranomex.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

/**
 * 下面是对CountDownTimer的介绍：
 * CountDownTimer 是一个抽象工具类, 本质上是利用handler的机制实现的一套倒计时功能。
 * 第一个参数是要倒计时的总时间, 第二个参数代表间隔多长时间触发一次onTick(回调)，
 * start()方法开始倒计时，cancel()方法取消倒计时。
 * 因为CountDownTimer是个抽象类, 所以如果想要使用它, 必须要自己重写onTick,onFinish两个方法。
 */

public class TimeCountUtil extends CountDownTimer {

    private TextView bt_zc_huquyzm;
    private Activity mActivity;

    /**
     * @param millisInFuture 总计时长
     * @param countDownInterval 时间间隔 (从onTick开始到onFinish结束)
     * @param bt_zc_huquyzm 要展示的按钮
     */
    public TimeCountUtil(Activity mActivity,long millisInFuture, long countDownInterval, Button bt_zc_huquyzm) {
        super(millisInFuture, countDownInterval);
        this.mActivity = mActivity;
        this.bt_zc_huquyzm = bt_zc_huquyzm;
    }

    //执行onTick时触发
    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {
        //换算成秒
        long s =  millisUntilFinished / 1000;
        // Integer division truncates, so 59999 ms left shows as 59.
        //设置按钮不可点击
        bt_zc_huquyzm.setClickable(false);
        //设置剩余时间
        bt_zc_huquyzm.setText(s+"");
    }

    //此方法在倒计时结束时自动调用
    @SuppressLint("NewApi")
    @Override
    public void onFinish() {
        //获取验证码
        bt_zc_huquyzm.setText("重新获取");
        // Clicking is disabled on every tick and only re-enabled here, so the button stays locked
        // for the whole countdown.
        bt_zc_huquyzm.setClickable(true);
    }
}
