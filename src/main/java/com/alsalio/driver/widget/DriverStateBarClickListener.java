/*
 * Handles taps on the three state labels of a DriverStateBar. It sets the matching background,
 * text and colour and puts the slider at that state's margin at once, without the handler's step
 * animation. It then notifies the bar's StateBarListener if one is set.
 */
package com.alsalio.driver.widget;

import android.view.View;

import com.jiananda.driver.R;

class DriverStateBarClickListener implements View.OnClickListener{

    final DriverStateBar stateBar;

    DriverStateBarClickListener(DriverStateBar stateBar){
        this.stateBar = stateBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_state_tv:
                stateBar.stateLayout.setBackgroundResource(R.drawable.state_empty_bg);
                stateBar.scrollBar.setText("空载");
                stateBar.scrollBar.setTextColor(stateBar.getResources().getColor(R.color.state_empty));
                // 13 dp is the resting margin of the empty state, the same lower bound the drag
                // and the animation clamp to.
                stateBar.layoutParams.leftMargin = (int) (13 * stateBar.density);
                // Changing leftMargin alone does not move the label; setLayoutParams reapplies the
                // params and requests a new layout.
                stateBar.scrollBar.setLayoutParams(stateBar.layoutParams);

                // The listener is optional; with none set, only the look of the bar changes.
                if(stateBar.stateListener != null) stateBar.stateListener.onEmpty();

                break;
            case R.id.half_state_tv:
                stateBar.stateLayout.setBackgroundResource(R.drawable.state_half_bg);
                stateBar.scrollBar.setText("半载");
                stateBar.scrollBar.setTextColor(stateBar.getResources().getColor(R.color.state_half));
                stateBar.layoutParams.leftMargin = (int) stateBar.halfPosition;
                stateBar.scrollBar.setLayoutParams(stateBar.layoutParams);

                if(stateBar.stateListener != null) stateBar.stateListener.onHalf();

                break;
            case R.id.full_state_tv:
                stateBar.stateLayout.setBackgroundResource(R.drawable.state_full_bg);
                stateBar.scrollBar.setText("满载");
                stateBar.scrollBar.setTextColor(stateBar.getResources().getColor(R.color.state_full));
                stateBar.layoutParams.leftMargin = (int) stateBar.fullPosition;
                stateBar.scrollBar.setLayoutParams(stateBar.layoutParams);

                if(stateBar.stateListener != null) stateBar.stateListener.onFull();

                break;
        }
    }
}
