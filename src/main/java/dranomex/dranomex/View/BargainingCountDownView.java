/*
 * Counts a duration down once per second on the view's own message queue. setCountDown stores the
 * total seconds and shows them, and start posts the tick runnable. Each tick redraws the text,
 * then either decrements and reposts itself or, at zero, notifies the listener, posts an event and
 * stops. Detaching from the window cancels pending ticks.
 */
package dranomex.dranomex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import dranomex.dranomex.Utils.EventBus.MessageEvent;

/**
 * 砍价倒计时：每秒刷新剩余的天/时/分/秒，到0时回调OnTimeChangeListener.onTimeEnd()并发送"BargainCountDown"
 */
public class BargainingCountDownView extends TextView {
    private long mSeconds;
    private OnTimeChangeListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The text is shown before decrementing, so setCountDown(0, 0, 5) displays 5 down to
            // 0, and the end callback fires on the tick that shows zero.
            showTime();
            if (mSeconds <= 0) {
                if (mListener != null) {
                    mListener.onTimeEnd();
                }
                EventBus.getDefault().post(new MessageEvent("", "BargainCountDown"));
                return;
            }
            mSeconds--;
            postDelayed(this, 1000);
        }
    };

    public BargainingCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDown(int hour, int minute, int second) {
        // Long multiplication keeps large hour values from overflowing int.
        mSeconds = hour * 3600L + minute * 60L + second;
        showTime();
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        mListener = listener;
    }

    public void start() {
        // Removing pending ticks first keeps repeated start calls from running two tick chains at
        // double speed.
        removeCallbacks(mTick);
        post(mTick);
    }

    private void showTime() {
        setText(String.format(Locale.CHINA, "%d天%02d时%02d分%02d秒",
                mSeconds / 86400, mSeconds / 3600 % 24, mSeconds / 60 % 60, mSeconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    public interface OnTimeChangeListener {
        void onTimeEnd();
    }
}
