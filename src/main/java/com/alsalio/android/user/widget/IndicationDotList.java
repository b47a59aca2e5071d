/*
 * IndicationDotList builds a horizontal row of image dots, one per page, and paints the dot for
 * the current page with the selected drawable and every other dot with the normal one.
 * setDotResources has to come before setDotCount, because setDotCount immediately paints the new
 * dots with the stored ids.
 */
package com.alsalio.android.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of page dots; the selected page's dot uses the selected drawable.
 */
public class IndicationDotList extends LinearLayout {

    /**
     * Both ids stay 0 until setDotResources is called.
     */
    private int selectedRes;
    private int normalRes;

    public IndicationDotList(Context context) {
        this(context, null);
    }

    public IndicationDotList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDotResources(int selectedRes, int normalRes) {
        this.selectedRes = selectedRes;
        this.normalRes = normalRes;
    }

    public void setDotCount(int count) {
        // Old dots are removed first, so calling this again replaces the row instead of adding to
        // it.
        removeAllViews();
        // 4 dp is converted to pixels. At density 2 that is 8 px on each side, which leaves 16 px
        // between neighbouring dots.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // After a rebuild the first page is selected; with a count of 0 there are no dots and
        // nothing changes.
        selectDot(0);
    }

    /**
     * A position outside 0..count-1 matches no dot, so every dot shows the normal drawable.
     */
    public void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? selectedRes : normalRes);
        }
    }
}
