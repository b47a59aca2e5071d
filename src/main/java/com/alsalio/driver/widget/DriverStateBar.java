/*
 * Slider control with three load positions along a horizontal track: empty, half and full. A label
 * view moves by changing its left margin, and the track background, label text and label colour
 * follow the chosen state. Three helpers share this bar's package-visible fields. A touch listener
 * drags the label and snaps it on release, a click listener jumps straight to a tapped state, and
 * a Handler animates the snap in steps. The setEmpty, setHalf and setFull methods only change the
 * look and start the animation. The touch and click paths also report the new state through
 * StateBarListener.
 */
package com.alsalio.driver.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiananda.driver.R;

/**
 *司机的状态转换条
 */
public class DriverStateBar extends RelativeLayout {

    /**
     * Created with the default constructor, so the handler posts to the looper of the thread that
     * builds the bar. That keeps the animation steps on the thread that constructed the view.
     */
    Handler handler = new DriverStateBarHandler(this);

    float density;
    TextView scrollBar;
    /**
     * One shared, mutable params object for the label. Every helper edits leftMargin on it and
     * then reapplies it with setLayoutParams to move the label.
     */
    MarginLayoutParams layoutParams;
    LinearLayout stateLayout;

    /**
     * Raw screen X of the last touch event, so each move adds only the distance since the previous
     * event.
     */
    float touchStartX;

    /**
     * Left margins in pixels. On release, a margin below emptyThreshold snaps to empty, a margin
     * up to upperThreshold snaps to half, and anything beyond snaps to full. halfPosition and
     * fullPosition are where the label rests in those states.
     */
    float emptyThreshold;
    float halfPosition;
    float upperThreshold;
    float fullPosition;

    StateBarListener stateListener;

    public DriverStateBar(Context context) {
        super(context);
        initView(context);
    }

    public DriverStateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DriverStateBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        // Positions are given in dp and scaled to pixels. At density 2, half rests at 164 px, full
        // at 292 px, and the snap thresholds are 96 px and 220 px.
        density = getResources().getDisplayMetrics().density;

        halfPosition = 82 * density;//半载位置
        fullPosition = 146 * density;//满载位号

        emptyThreshold = 48 * density;
        upperThreshold = 110 * density;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.widget_state_bar, this);

        scrollBar = (TextView) view.findViewById(R.id.state_scroll_bar);
        layoutParams = (MarginLayoutParams) scrollBar.getLayoutParams();
        // touchListener and clickListener are declared further down, but their field initializers
        // run right after super() and before initView. So they are already set here.
        scrollBar.setOnTouchListener(touchListener);

        stateLayout = (LinearLayout) view.findViewById(R.id.state_ll);

        view.findViewById(R.id.empty_state_tv).setOnClickListener(clickListener);
        view.findViewById(R.id.half_state_tv).setOnClickListener(clickListener);
        view.findViewById(R.id.full_state_tv).setOnClickListener(clickListener);
    }

    public void setEmpty() {
        stateLayout.setBackgroundResource(R.drawable.state_empty_bg);
        scrollBar.setText("空载");
        scrollBar.setTextColor(getResources().getColor(R.color.state_empty));

        // Starts the stepwise slide to the left end; the handler keeps re-posting the message
        // until the label arrives.
        handler.sendEmptyMessage(DriverStateBarHandler.EMPTY_STATE);
    }

    public void setHalf() {
        stateLayout.setBackgroundResource(R.drawable.state_half_bg);
        scrollBar.setText("半载");
        scrollBar.setTextColor(getResources().getColor(R.color.state_half));
        // Half lies between the two ends, so the direction of the animation depends on which side
        // of it the label is. When the margin already equals halfPosition, no message is sent.
        if (layoutParams.leftMargin > halfPosition) {
            handler.sendEmptyMessage(DriverStateBarHandler.HALF_LEFT_STATE);
        } else if (layoutParams.leftMargin < halfPosition) {
            handler.sendEmptyMessage(DriverStateBarHandler.HALF_RIGHT_STATE);
        }
    }

    public void setFull() {
        stateLayout.setBackgroundResource(R.drawable.state_full_bg);
        scrollBar.setText("满载");
        scrollBar.setTextColor(getResources().getColor(R.color.state_full));

        handler.sendEmptyMessage(DriverStateBarHandler.FULL_STATE);
    }

    public void setStateListener(StateBarListener stateBarListener) {
        this.stateListener = stateBarListener;
    }

    private OnTouchListener touchListener = new DriverStateBarTouchListener(this);

    private OnClickListener clickListener = new DriverStateBarClickListener(this);

    /**
     * 状态条状态改变回调接口
     * 空载、半载、满载
     */
    public interface StateBarListener {

        public void onFull();

        public void onEmpty();

        public void onHalf();
    }
}
