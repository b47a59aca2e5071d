/*
 * Shows a dialog that is not cancelable, with two integer inputs: weight and volume. Its buttons
 * are wired to ConfirmClickListener, which parses the inputs and submits them, and
 * CancelClickListener, which cancels. The keyboard is toggled twice: once by a 200 ms Timer task
 * and once when the dialog is shown. The helper classes reach into the package-private fields of
 * this dialog, its inputs and its callbacks.
 */
package com.alsalio.driver.carstate;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jiananda.driver.R;

import java.util.Timer;

public class CarStateInputDialog extends com.alsalio.normandie.ui.dialog.BaseDialog {
    EditText weightInput, volumeInput;
    /**
     * Set by requestClear and consumed by the next clearAndFocus, so the inputs are emptied once
     * rather than on every call.
     */
    private boolean clearPending;

    SubmitCallback submitListener;
    CancelCallback cancelListener;

    public CarStateInputDialog(Activity activity, SubmitCallback submitCallback, CancelCallback cancelCallback) {
        super(activity);
        this.submitListener = submitCallback;
        this.cancelListener = cancelCallback;
    }

    @Override
    protected void initViews() {
        dialog.setContentView(R.layout.car_state_input_dialog);

        weightInput = (EditText) dialog.findViewById(R.id.input_weight);
        volumeInput = (EditText) dialog.findViewById(R.id.input_volume);

        dialog.findViewById(R.id.right_button).setOnClickListener(new ConfirmClickListener(this));
        dialog.findViewById(R.id.left_button).setOnClickListener(new CancelClickListener(this));

        // The delayed task runs on the Timer's own thread about 200 ms after initViews. The show
        // listener toggles the keyboard again when the dialog appears.
        Timer delayer = new Timer();
        delayer.schedule(new DelayedShowTask(this), 200);
        alertDialog.setOnShowListener(new DialogShowListener(this));
        // With cancel disabled, only the confirm button, after input that parses, or the cancel
        // button closes the dialog.
        alertDialog.setCancelable(false);
    }

    // Toggles the soft keyboard for the input fields
    final void showKeyboard() {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void requestClear() {
        clearPending = true;
    }

    @Override
    protected void clearAndFocus() {
        // Focus moves to the volume input whether or not a clear was pending.
        if (clearPending) {
            weightInput.setText("");
            volumeInput.setText("");
            clearPending = false;
        }
        volumeInput.requestFocus();
        volumeInput.requestFocusFromTouch();
    }

    public interface SubmitCallback {
        void onSubmit(int weight, int volume);
    }

    public interface CancelCallback {
        void onCancel();
    }
}
