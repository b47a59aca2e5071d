/*
 * Reads the dialog's weight and volume fields as integers, passes them to the submit callback, and
 * then dismisses the dialog and empties both inputs.
 */
package com.alsalio.driver.carstate;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final CarStateInputDialog owner;

    ConfirmClickListener(CarStateInputDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.submitListener != null) {
            // An empty, non-numeric or out-of-int-range entry throws NumberFormatException before
            // onSubmit runs. The exception is swallowed, so the dialog stays open with the text
            // unchanged.
            try {
                int weight = Integer.valueOf(owner.weightInput.getText().toString());
                int volume = Integer.valueOf(owner.volumeInput.getText().toString());
                owner.submitListener.onSubmit(weight, volume);
                owner.dismiss();
                owner.weightInput.setText("");
                owner.volumeInput.setText("");
            } catch (NumberFormatException ignored) {
            }
        }
    }
}
