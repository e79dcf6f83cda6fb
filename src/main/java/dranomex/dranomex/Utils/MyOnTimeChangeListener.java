/*
 * Countdown listener whose only reaction to the end of the countdown is an info log line.
 */
package dranomex.dranomex.Utils;

import android.util.Log;

import dranomex.dranomex.View.BargainingCountDownView;

/**
 * 砍价倒计时监听
 */
public class MyOnTimeChangeListener implements BargainingCountDownView.OnTimeChangeListener {

    @Override
    public void onTimeEnd() {
        Log.i("TAG", "砍价倒计时结束");
    }
}
