/*
 * A RecyclerView that records where each gesture starts while it decides whether to intercept
 * touches. On each move it tells its parent whether the parent may take the gesture, so horizontal
 * drags stay with this list and vertical ones can pass to a scrolling parent.
 */
package dranomex.dranomex.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description:
 *  通过父View将触摸时间进行拦截和分发
 */

public class TestRecyclerView extends RecyclerView{
    /**
     * These hold screen coordinates from the last ACTION_DOWN, and every later move is measured
     * against them.
     */
    private int downX;
    private int downY;
    private int moveX;
    private int moveY;

    public TestRecyclerView(Context context) {
        super(context);
    }

    public TestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TestRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getRawY();
                downX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = (int) event.getRawY();
                moveX = (int) event.getRawX();
                // A mostly horizontal drag, comparing the move point against the down point, bars
                // the parent from intercepting; otherwise the parent may intercept.
                if (Math.abs(moveX-downX)>Math.abs(moveY-downY)){
                    // For a down at (100,100) and a move to (160,120), 60 > 20, so this branch
                    // runs.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // The request above only affects the parent; this list's own decision to intercept still
        // comes from RecyclerView.
        return super.onInterceptTouchEvent(event);
    }
}
