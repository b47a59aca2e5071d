/*
 * Row of four buttons (empty, half, full and rest) that act as a single choice. A click returns
 * the previously selected button to unselected with dark gray text. It then marks the clicked
 * button selected with white text and calls the matching method of StateSelectListener.
 * selectedButton carries the current choice between clicks.
 */
package com.alsalio.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiananda.driver.R;

public class DriverStateView extends LinearLayout implements View.OnClickListener {

    private Button emptyButton;
    private Button halfButton;
    private Button fullButton;
    private Button restButton;
    /**
     * The button chosen by the last click, or null before any click; onClick uses it to undo the
     * previous highlight.
     */
    private Button selectedButton;

    private TextView remainText;

    /**
     * Optional; each branch of onClick checks for null before calling it.
     */
    private StateSelectListener stateListener;

    public DriverStateView(Context context) {
        super(context);

        initView(context);

    }

    public DriverStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);

    }

    public DriverStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.widget_drive_state, this);

        remainText = (TextView) view.findViewById(R.id.widget_driver_state_tv_remain);

        emptyButton = (Button) view.findViewById(R.id.widget_driver_state_btn_empty);
        halfButton = (Button) view.findViewById(R.id.widget_driver_state_btn_half);
        fullButton = (Button) view.findViewById(R.id.widget_driver_state_btn_full);
        restButton = (Button) view.findViewById(R.id.widget_driver_state_btn_rest);

        emptyButton.setOnClickListener(this);
        restButton.setOnClickListener(this);
        fullButton.setOnClickListener(this);
        halfButton.setOnClickListener(this);
    }

    public static interface StateSelectListener {
        public void onEmpty();

        public void onHalf();

        public void onFull();

        public void onRest();
    }

    public void setStateSelectListener(StateSelectListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void onClick(View v) {

        // The old choice is reset first, so clicking the same button again still ends with it
        // selected and white.
        if (selectedButton != null) {
            selectedButton.setSelected(false);
            selectedButton.setTextColor(getResources().getColor(R.color.dark_gray));
        }

        switch (v.getId()) {
            case R.id.widget_driver_state_btn_empty:
                emptyButton.setSelected(true);
                selectedButton = emptyButton;

                if (stateListener != null) stateListener.onEmpty();
                break;

            case R.id.widget_driver_state_btn_half:
                halfButton.setSelected(true);
                selectedButton = halfButton;

                if (stateListener != null) stateListener.onHalf();
                break;

            case R.id.widget_driver_state_btn_full:
                fullButton.setSelected(true);
                selectedButton = fullButton;

                if (stateListener != null) stateListener.onFull();
                break;

            case R.id.widget_driver_state_btn_rest:
                restButton.setSelected(true);
                selectedButton = restButton;

                if (stateListener != null) stateListener.onRest();
                break;

            default:
                break;
        }

        // Applied after the switch, so only the newly chosen button turns white while the others
        // keep the dark gray set on earlier clicks.
        selectedButton.setTextColor(getResources().getColor(R.color.white));
    }

}
