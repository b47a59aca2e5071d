/*
 * GridView that draws 1dp divider lines over its children after the normal drawing pass. Items
 * outside the last column get a right edge, and items outside a partial last row get a bottom
 * edge. When the last row is short, extra vertical lines are drawn across the empty cells. The
 * column count is the grid width divided by the first child's width.
 */
package com.alsalio.normandie.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.alsalio.android.user.AppResourceIds;

/**
 * 带分割线的GridView
 */
public class LineGridView extends GridView {

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after super so they appear on top of the children.
        super.dispatchDraw(canvas);
        // With no children, nothing extra is drawn.
        View currView = getChildAt(0);
        if (currView != null) {
            // This assumes every cell has the first child's width. For example, a grid 900 px wide
            // with a child 300 px wide gives 3 columns.
            int num_columns = getWidth() / currView.getWidth();
            int count = getChildCount();
            float displayDensity = getResources().getDisplayMetrics().density;
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            // 1dp converted to pixels; at density 2 the stroke is 2 px.
            paint.setStrokeWidth(1.0f * displayDensity);
            paint.setColor(getContext().getResources().getColor(AppResourceIds.ColorRes.grid_line));
            for (int i = 0; i < count; i++) {
                // 循环画view右边和底部的线
                View itemView = getChildAt(i);
                // Last-column items get only a bottom line, so no right edge is drawn on the
                // grid's border.
                if ((i + 1) % num_columns == 0) {
                    canvas.drawLine(itemView.getLeft(), itemView.getBottom(),
                            itemView.getRight(), itemView.getBottom(), paint);
                } else if (i + 1 > count - (count % num_columns)) {
                    canvas.drawLine(itemView.getRight(), itemView.getTop(),
                            itemView.getRight(), itemView.getBottom(), paint);
                } else {
                    canvas.drawLine(itemView.getRight(), itemView.getTop(),
                            itemView.getRight(), itemView.getBottom(), paint);
                    canvas.drawLine(itemView.getLeft(), itemView.getBottom(),
                            itemView.getRight(), itemView.getBottom(), paint);
                }
            }
            // With 7 items in 3 columns, 2 cells are empty, so this loop draws lines at 0 and 1
            // item widths past the last item's right edge.
            if (count % num_columns != 0) {
                // 补齐view后，按view的宽度算右侧的线，右侧有几个补齐的view就循环话几条
                for (int i = 0; i < (num_columns - (count % num_columns)); i++) {
                    View itemView = getChildAt(count - 1);
                    canvas.drawLine(itemView.getRight() + itemView.getWidth() * i,
                            itemView.getTop(),
                            itemView.getRight() + itemView.getWidth() * i, itemView.getBottom(), paint);
                }
            }
        }
    }
}
