/*
 * Progress bar that draws its percentage in white, centred over the bar. setProgress recomputes
 * the label each time, and onDraw paints it after the normal bar drawing.
 */
package com.alsalio.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressHorizontalRob extends ProgressBar{

    private Paint paint;
    private String text;

    public ProgressHorizontalRob(Context context) {
        super(context);

        initPaint();
    }

    public ProgressHorizontalRob(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public ProgressHorizontalRob(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);

        updateText(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Subtracting the centre of the text bounds centres the glyphs on both axes. Because the
        // bounds are measured from the baseline, y becomes the baseline that puts the text at
        // mid-height.
        int x = getWidth() / 2 - bounds.centerX();
        int y = getHeight() / 2 - bounds.centerY();
        canvas.drawText(text, x, y, paint);
    }

    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    private void updateText(int progress){
        // Truncates toward zero: progress 37 with max 200 gives 0.185, then 18, shown as 18%.
        float percent = progress * 1f /getMax();
        int iPer = (int) (percent * 100);
        text = String.valueOf(iPer) + "%";
    }
}
