/*
 * TextView that sweeps a band across its text. A gradient shader on the text paint is shifted by a
 * matrix at each redraw, and every onDraw schedules the next redraw. Redraws come 150 ms apart
 * during a sweep, with a 3000 ms pause after the band passes the text's right end.
 */
package com.alsalio.normandie.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class LinearGradientTextView extends TextView {

    /**
     * Measured once; 0 means not yet measured or the text had no width.
     */
    private int textWidth = 0;
    private float scrollOffset = 0f;
    private Matrix matrix;
    private LinearGradient gradient;
    private long delay = 2000;

    public LinearGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measured only on the first size change that finds text with width; later text changes do
        // not re-measure.
        if (textWidth == 0) {
            Rect bounds = new Rect();
            Paint textPaint = getPaint();
            String str = getText().toString();
            textPaint.getTextBounds(str, 0, length(), bounds);
            textWidth = bounds.width();
            if (textWidth > 0) {
                // The gradient runs from -textWidth to 0, so before translation it sits left of
                // the text. Alpha goes 0x33, 0xFF, 0x33 over the first 40% of that span, and CLAMP
                // keeps the final 0x33 beyond it.
                gradient = new LinearGradient(-textWidth, 0, 0, 0, new int[]{0x33000000, 0xFF000000, 0x33000000}, new float[]{0f, .2f, .4f}, Shader.TileMode.CLAMP);
                textPaint.setShader(gradient);
                // The matrix is non-null only when the text had width, and that is what turns on
                // the animation in onDraw.
                matrix = new Matrix();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (matrix != null) {
            // Each redraw moves the band a quarter of the text width. With textWidth 200 the
            // offset steps by 50 up to 400; the next step, 450, exceeds 400 and resets to -200
            // with a 3000 ms wait.
            scrollOffset += textWidth / 4f;
            delay = 150;
            if (scrollOffset > 2 * textWidth) {
                scrollOffset = -textWidth;
                delay = 3000;
            }
            matrix.setTranslate(scrollOffset, 0);
            gradient.setLocalMatrix(matrix);
            postInvalidateDelayed(delay);
        }
    }
}
