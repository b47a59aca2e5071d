/*
 * Adapts an order's progress log. Each row shows a state icon, an event with its notes, and a
 * connecting line that is hidden on the row at lastIndex. A step may carry its own text color and
 * background as resource ids, where 0 means none. Defaults taken from each row's first inflation
 * are stored as view tags and put back when a step has none, so a recycled row does not keep the
 * previous step's colors.
 */
package com.alsalio.android.user.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalio.normandie.entity.OrderProgressEntity;
import com.jiananda.driver.R;

import java.util.List;

/**
 * Rows of an order's progress log: state icon, event and time; the line below the icon ends at
 * the last step.
 */
public class OrderProgressAdapter extends BaseListAdapter<OrderProgressEntity> {

    /**
     * Position whose line is hidden. With five steps and lastIndex 4, only the fifth row has no
     * line.
     */
    private final int lastIndex;

    public OrderProgressAdapter(Context context, List<OrderProgressEntity> progress, int lastIndex, Class<?> detailClass) {
        super(context);
        this.lastIndex = lastIndex;
        // The steps are copied into the adapter's own list.
        list.addAll(progress);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_order_progress, parent, false);
            // Stores the layout's default text colors and background once per new view, keyed by
            // view ids, for rows without their own colors.
            convertView.setTag(R.id.progress_event, ((TextView) convertView.findViewById(R.id.progress_event)).getTextColors());
            convertView.setTag(R.id.progress_line, convertView.getBackground());
        }
        OrderProgressEntity progress = getItem(position);
        ImageView stateImage = (ImageView) convertView.findViewById(R.id.progress_state_image);
        TextView eventText = (TextView) convertView.findViewById(R.id.progress_event);
        TextView notesText = (TextView) convertView.findViewById(R.id.progress_notes);
        // 0 means no icon, and the image is cleared so a recycled row shows none.
        if (progress.stateImageRes != 0) {
            stateImage.setImageResource(progress.stateImageRes);
        } else {
            stateImage.setImageDrawable(null);
        }
        eventText.setText(progress.event);
        notesText.setText(progress.notes);
        if (progress.fontColor != 0) {
            // fontColor is a color resource id resolved here.
            eventText.setTextColor(context.getResources().getColor(progress.fontColor));
        } else {
            // Falls back to the default saved at inflation.
            eventText.setTextColor((ColorStateList) convertView.getTag(R.id.progress_event));
        }
        if (progress.backgroundColor != 0) {
            convertView.setBackgroundColor(context.getResources().getColor(progress.backgroundColor));
        } else {
            convertView.setBackgroundDrawable((Drawable) convertView.getTag(R.id.progress_line));
        }
        // INVISIBLE keeps the line's space, so the last row lines up with the others.
        convertView.findViewById(R.id.progress_line).setVisibility(position == lastIndex ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
