/*
 * Compound route widget. It inflates widget_address_info into itself and keeps references to the
 * start and end text views, the location and add icons, and the layout that holds middle stations.
 * Both constructors call initView right after super, so these references are set by the time
 * construction returns.
 */
package com.alsalio.normandie.ui.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.android.user.AppResourceIds;

/**
 * 路线显示组件
 */
public class AddressInfoWidget extends LinearLayout {

    private TextView startTextView;

    private TextView endTextView;

    private ImageView locationIcon;

    private ImageView addIcon;

    private LinearLayout middleStationLayout;

    private void initView() {
        // Passing this as the root attaches the layout's children directly inside this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(AppResourceIds
                .LayoutRes.widget_address_info, this);

        // Lookups search the children just inflated; an id missing from the layout leaves its
        // field null.
        startTextView = (TextView) findViewById(AppResourceIds
                .IdRes.widget_address_info_start_tv);
        endTextView = (TextView) findViewById(AppResourceIds
                .IdRes.widget_address_info_end_tv);
        addIcon = (ImageView) findViewById(AppResourceIds
                .IdRes.widget_address_info_add_iv);
        locationIcon = (ImageView) findViewById(AppResourceIds
                .IdRes.widget_address_info_location_iv);
        middleStationLayout = (LinearLayout) findViewById(AppResourceIds
                .IdRes.middle_station_layout);
    }

    /**
     * The three-argument LinearLayout constructor exists only from API 11.
     */
    @TargetApi(11)
    public AddressInfoWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Used when the widget is inflated from XML.
     */
    public AddressInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

}
