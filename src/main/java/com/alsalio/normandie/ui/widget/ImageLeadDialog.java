package com.alsalio.normandie.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a sample picture of the document to photograph, with its name. A tap on the dialog (the
 * picture or its name) reaches the image click listener with the dialog's layout as the view, so
 * the listener's screen keeps the photo slot it selected.
 */
public class ImageLeadDialog extends Dialog {

    private final ImageView imageView;
    private final TextView nameView;
    private final LinearLayout root;

    public ImageLeadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        root.addView(nameView);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        root.addView(imageView);
        setContentView(root);
    }

    public void setOnImageClickListener(View.OnClickListener listener) {
        root.setOnClickListener(listener);
    }

    /** Shows the picture with its name. */
    public void setImage(int drawableRes, String name) {
        imageView.setImageResource(drawableRes);
        nameView.setText(name);
        show();
    }
}
