/*
 * Base for receivers of dispatch results. Subclasses implement onError for failures and
 * onErrorMessage for the data of a successful rush-order call, while onErrorCode turns a server
 * result code into an onError call.
 */
package com.alsalio.normandie.biz.order.listener;

import android.util.Log;

public abstract class ErrorCodeHandler {

    public abstract void onError(int code, String msg);

    /**
     * Picks a message for the listed codes (1001 to 1014, 9000, 9001, 9999) and keeps the initial
     * one for any other code. It then logs the code at error level and calls onError with the same
     * code, so each code reaches onError exactly once.
     */
    public void onErrorCode(int error_code) {
        String str = "";
        switch (error_code) {
            case 9999:
                str = "";
                break;
            case 1001:
                str = "";
                break;
            case 1002:
                str = "";
                break;
            case 1003:
                str = "";
                break;
            case 1004:
                str = "";
                break;
            case 1005:
                str = "";
                break;
            case 1006:
                str = "";
                break;
            case 1007:
                str = "";
                break;
            case 1008:
                str = "";
                break;
            case 1009:
                str = "";
                break;
            case 1010:
                str = "";
                break;
            case 1011:
                str = "";
                break;
            case 1012:
                str = "";
                break;
            case 1013:
                str = "";
                break;
            case 1014:
                str = "";
                break;
            case 9000:
                str = "";
                break;
            case 9001:
                str = "";
                break;
            default:
                break;
        }

        Log.e("error code",""+error_code);

        onError(error_code, str);
    }


    /**
     * RushOrderRequest calls this on a zero result code, passing the VoteResult's getVoteid() and
     * getSec() values.
     */
    public abstract void onErrorMessage(String code,int ts);



}
