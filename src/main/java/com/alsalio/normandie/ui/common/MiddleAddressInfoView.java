/*
 * Row for one intermediate stop. It inflates item_add_middle_station_layout into this
 * RelativeLayout, finds the station text and delete icon, and sets the station text to the prompt
 * 请输入中途站.
 */
package com.alsalio.normandie.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalio.android.user.AppResourceIds;

public class MiddleAddressInfoView extends RelativeLayout {

    private TextView stationTextView;

    private ImageView deleteIcon;

    private LayoutInflater inflater;

    public MiddleAddressInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MiddleAddressInfoView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the layout's children directly to this view.
        inflater.inflate(AppResourceIds.LayoutRes.item_add_middle_station_layout, this);
        stationTextView = (TextView) findViewById(AppResourceIds
                .IdRes.middle_station_tv);
        deleteIcon = (ImageView) findViewById(AppResourceIds
                .IdRes.widget_address_info_delete_iv);
        // Replaces any text the layout sets for the station view, during construction.
        stationTextView.setText("请输入中途站");
    }
}
