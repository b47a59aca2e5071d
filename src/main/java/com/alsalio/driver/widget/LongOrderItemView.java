/*
 * Two-column row for order details. The constructors inflate a layout with a left and a right text
 * view into this view, and setTexts fills both at once.
 */
package com.alsalio.driver.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiananda.driver.R;

public class LongOrderItemView extends LinearLayout {

	private TextView leftText;
	private TextView rightText;
	
    public LongOrderItemView(Context context) {
        super(context);

        initView(context);
    }

    public LongOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * The annotation marks the three-argument LinearLayout constructor as an API 11 call for lint;
     * it does not change runtime behaviour.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public LongOrderItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }
    
    private void initView(Context context){
    	LayoutInflater inflater = LayoutInflater.from(context);
    	
    	View view = inflater.inflate(R.layout.view_long_order_item, this);
    	
    	leftText = (TextView)view.findViewById(R.id.order_item_left_tv);
    	rightText = (TextView)view.findViewById(R.id.order_item_right_tv);
    }
    
    /**
     * CharSequence lets callers pass styled spans as well as plain strings.
     */
    public void setTexts(CharSequence left, CharSequence right){
    	leftText.setText(left);
    	rightText.setText(right);
    }

}
