/*
 * A BillDetailView subtype that keeps all inherited binding: its constructors call an empty
 * private bindViews after the parent's init, and its bindBill only delegates to super.
 */
package com.alsalio.android.user.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DriverBillDetailView extends  BillDetailView {

    public DriverBillDetailView(Context context) {
        super(context);
        bindViews();
    }

    public DriverBillDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public DriverBillDetailView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        bindViews();
    }

    private void bindViews(){
    }

    @Override
    protected void bindBill(){
        super.bindBill();
    }

}
