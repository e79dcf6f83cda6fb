/*
 * Draws a white 270-degree ring arc and spins it: every draw advances the start angle by 10
 * degrees and schedules another redraw 30 ms later, so it keeps animating as long as it keeps
 * being drawn.
 */
package dranomex.dranomex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形加载进度：转动的圆弧
 */
public class RoundProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mAngle;

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke width keeps the ring's outer edge inside the view bounds.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // Wrapping at 360 keeps the angle bounded; one turn takes 36 frames, about 1.1 s at the 30
        // ms delay.
        mAngle = (mAngle + 10) % 360;
        postInvalidateDelayed(30);
    }
}
