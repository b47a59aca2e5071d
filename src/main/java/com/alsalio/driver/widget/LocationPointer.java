/*
 * Compound view that only inflates a layout holding the location pointer image into itself, with
 * no behaviour of its own.
 */
package com.alsalio.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jiananda.driver.R;

public class LocationPointer extends LinearLayout{

    private ImageView pointerImage;
    private LayoutInflater inflater;

    public LocationPointer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    public LocationPointer(Context context) {
        super(context);

        initView();
    }

    public LocationPointer(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView(){

        // Uses getContext() because initView takes no argument; it returns the same context the
        // constructors handed to super.
        inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.widger_location_pointer, this);

        pointerImage = (ImageView)findViewById(R.id.widget_location_pointer);

    }

}
