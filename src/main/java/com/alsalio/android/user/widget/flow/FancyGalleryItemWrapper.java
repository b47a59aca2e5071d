package com.alsalio.android.user.widget.flow;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>Wraps child View-elements when contained inside a {@link FlowGallery}, like {@link FrameLayout} would and automatically scales
 * the child element in order to support reflections.</p>
 *
 * <p class="note">Do not use this class directly in layouts. It will be applied automatically by {@link CoverFlowAdapter}.</p>
 *
 */
class FancyGalleryItemWrapper extends ViewGroup {

    private float reflectionHeight;
    private int reflectionGap;
    private float saturation;

    private Paint paint;
    private ColorMatrix colorMatrix;

    /**
     * Ratio of the visible (non-reflected) height of this view
     */
    private float visibleRatio;

    private boolean reflectionEnabled = false;

    private Bitmap buffer;
    private Canvas bufferCanvas;


    public FancyGalleryItemWrapper(Context context) {
        super(context);
        initialize();
    }

    public FancyGalleryItemWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FancyGalleryItemWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        paint = new Paint();
        colorMatrix = new ColorMatrix();

        // saturation starts at 0, so this call always passes the change check and puts an identity
        // filter on paint.
        setSaturation(1.0f);
    }

    /**
     * Toggles reflection
     */
    void setReflectionEnabled(boolean enabled) {
        if (enabled != reflectionEnabled) {
            reflectionEnabled = enabled;

            // Layer types exist only from API 11: software while reflecting, hardware otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) setLayerType(enabled ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_HARDWARE, null);

            // Kind neu vermessen lassen
            measureChild();
        }
    }

    /**
     * Changes the relative size of the reflected image in regards to the original
     *
     * @param height values between 0 and 1
     */
    void setReflectionHeight(float height) {
        // Exact float compare; the child is re-measured only when the value really changes.
        if (height != reflectionHeight) {
            reflectionHeight = height;

            measureChild();
        }
    }

    /**
     * The gap between the mirrored and the non-mirrored images
     */
    void setReflectionGap(int margin) {
        if (margin != reflectionGap) {
            reflectionGap = margin;

            measureChild();
        }
    }

    /**
     * Change the saturation applied to the view
     *
     * @param saturation values between 0 (completely desaturated) and 1 (no change)
     */
    public void setSaturation(float saturation) {
        // The filter is rebuilt only on a real change, since this is called on every
        // transformation pass.
        if (saturation != this.saturation) {
            this.saturation = saturation;

            colorMatrix.setSaturation(saturation);

            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // measureChild reads getMeasuredHeight, so it must run after super.onMeasure.
        measureChild();

        if (reflectionEnabled) {
            // When reflecting, width shrinks by the same ratio as the child, e.g. 400 wide at
            // ratio 0.56 gives 224.
            setMeasuredDimension((int) (getMeasuredWidth() * visibleRatio), getMeasuredHeight());
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The buffer is only replaced when a layout change also changes the size; otherwise it is
        // reused.
        if (changed) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();

            if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
                buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

                bufferCanvas = new Canvas(buffer);
            }

            // Assumes the single child at index 0 is present.
            View child = getChildAt(0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            /*
             * Für jegliches Seitenverhältnis wird das Element horizontal gleichmäßig
             * an den möglichen Bereich angepasst.
             */
            int lOffset = (w - childWidth) / 2;

            child.layout(lOffset, 0, w - lOffset, childHeight);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void dispatchDraw(Canvas canvas) {
        View child = getChildAt(0);

        if (child != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // From API 11 the child is redrawn into the buffer only when dirty, otherwise the
                // cached bitmap is shown; the reflection is redrawn only together with the child.
                if (child.isDirty()) {
                    child.draw(bufferCanvas);
                    // Spiegelung einzeichnen
                    if (reflectionEnabled) drawReflection();
                }
            } else {
                // Before API 11 the child is redrawn every time and no reflection is drawn.
                child.draw(bufferCanvas);
            }
        }

        // paint carries the saturation filter, so desaturation applies to the whole buffer,
        // reflection included.
        canvas.drawBitmap(buffer, (getWidth() - child.getWidth()) / 2, 0, paint);
    }

    /**
     * Measures the first view
     */
    private void measureChild() {
        // Without a child nothing is measured and visibleRatio keeps its previous value.
        if (getChildAt(0) != null) {
            int h = getMeasuredHeight();

            // Example: h 500, reflectionHeight 0.4, gap 20 gives (300 - 20) / 500 = 0.56; an h of
            // 0 gives a non-finite ratio.
            if (reflectionEnabled) visibleRatio = ((1 - reflectionHeight) * h - reflectionGap) / h;
            else visibleRatio = 1;

            int childH = (int) (h * visibleRatio);
            int childW = (int) (visibleRatio * getMeasuredWidth());

            // AT_MOST lets the child be smaller than the visible area but never larger.
            int ah = MeasureSpec.makeMeasureSpec(childH, MeasureSpec.AT_MOST);
            int aw = MeasureSpec.makeMeasureSpec(childW, MeasureSpec.AT_MOST);

            getChildAt(0).measure(aw, ah);
        }
    }

    /**
     * Creates a mirrored image of the original and adds it to the canvas.
     */
    private void drawReflection() {
        int w = buffer.getWidth();
        int h = buffer.getHeight();

        Matrix m = new Matrix();
        m.postScale(1, -1);

        // part is the height of the original; the rest below it is gap plus mirror.
        int part = (int) (h * visibleRatio);

        // Gespiegelter Teil unterhalb des Originals
        int height = h - part - reflectionGap;
        // The -1 y-scale flips the strip vertically; true filters while transforming.
        Bitmap reflection = Bitmap.createBitmap(buffer, 0, part - height, w, height, m, true);
        bufferCanvas.drawBitmap(reflection, 0, part + reflectionGap, null);

        Paint paint = new Paint();
        // Gradient alpha goes from 0x70 to 0, so the mirror fades out toward the bottom; with the
        // example it runs from y 220 to 500.
        LinearGradient shader = new LinearGradient(0, h * reflectionHeight + reflectionGap, 0, h, 0x70FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // Set the Transfer mode to be porter duff and destination in
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Draw a rectangle using the paint with our linear gradient
        bufferCanvas.drawRect(0, h * (1 - reflectionHeight), w, h, paint);
    }

}
