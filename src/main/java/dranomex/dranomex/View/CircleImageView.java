/*
 * Clips an ImageView's drawing to the largest circle centred in the view, and rebuilds that circle
 * path whenever the size changes.
 */
package dranomex.dranomex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像
 */
public class CircleImageView extends AppCompatImageView {
    private final Path mPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPath.reset();
        // The radius is half the shorter side, so a 200 by 120 view gets a 60-pixel circle centred
        // at 100, 60.
        mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // save and restore bracket the clip so it does not carry into later drawing on the same
        // canvas.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
