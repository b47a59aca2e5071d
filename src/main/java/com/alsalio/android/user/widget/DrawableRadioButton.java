/*
 * Draws a radio button's text and compound drawables as one block centered in the view. onDraw
 * measures the content and shifts the canvas before the default drawing runs.
 */
package com.alsalio.android.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class DrawableRadioButton extends RadioButton {


    public DrawableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DrawableRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getCompoundDrawables returns left, top, right and bottom at indexes 0 to 3. A missing
        // right drawable falls back to the left drawable's width, and a missing bottom drawable
        // falls back to the top drawable's height.
        Drawable[] drawables = getCompoundDrawables();
        if(null !=  drawables) {
            float w = getPaint().measureText(getText().toString());
            float f = getLineHeight() * getLineCount();

            // 文本和drawable之间的padding
            int padding = getCompoundDrawablePadding();

            // drawable本身的大小
            int drawableLeftWidth = 0;
            if(null != drawables[0]) {
                drawableLeftWidth = drawables[0].getIntrinsicWidth();
            }
            int drawableRightWidth = drawableLeftWidth;
            if(null != drawables[2]) {
                drawableRightWidth = drawables[2].getIntrinsicWidth();
            }
            int drawableTopHeight = 0;
            if(null != drawables[1]) {
                drawableTopHeight = drawables[1].getIntrinsicHeight();
            }
            int drawableBottomHeight = drawableTopHeight;
            if(null != drawables[3]) {
                drawableBottomHeight = drawables[3].getIntrinsicHeight();
            }

            // The block width is one drawable plus the whole text measured as a single line plus
            // the padding. For example, a 200 px wide view with a 24 px drawable, 60 px of text
            // and 8 px of padding gives 92 px, so the canvas shifts right by (200 - 92) / 2 = 54
            // px.
            float realWidht = drawableRightWidth + w + padding;
            float totalHeight = drawableBottomHeight + f + padding;

            this.setPadding(0, 0, (int)(getWidth() - realWidht), (int)(getHeight() - totalHeight));

            canvas.translate((getWidth() - realWidht)/2, (getHeight() - totalHeight)/2);
        }
        super.onDraw(canvas);
    }

}
