/*
 * Draws a horizontal ProgressBar by hand: an orange reached line, the label text just after it,
 * then a grey line for the rest, with height sized to fit the text. SetSumMoney sets the label and
 * forces a redraw.
 */
package dranomex.dranomex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条，进度处显示已砍金额
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private String mText = "";

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute as the default style gives the bar horizontal
        // progress defaults.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(12 * mDensity);
    }

    public void SetSumMoney(double sumMoney) {
        // The amount is concatenated as a double, so 12.5 shows as 12.5 and 3 shows as 3.0.
        mText = "已砍" + sumMoney + "元";
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mPaint.descent() - mPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float textWidth = mPaint.measureText(mText);
        float gap = 4 * mDensity;
        // The text width and two gaps are reserved out of the track, so at full progress the label
        // still ends one gap before the right padding.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        // Example: with 300 px of track and progress 40 of 100, the reached line is 120 px long.
        float reached = width * getProgress() / getMax();
        float left = getPaddingLeft();
        float centerY = getHeight() / 2f;
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(Color.parseColor("#FF7043"));
        canvas.drawLine(left, centerY, left + reached, centerY, mPaint);
        // Subtracting half of descent plus ascent centres the text vertically on the line.
        canvas.drawText(mText, left + reached + gap, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(left + reached + textWidth + 2 * gap, centerY, getWidth() - getPaddingRight(), centerY, mPaint);
    }
}
