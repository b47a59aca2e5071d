/*
 * Runnable posted to the UI thread by the address-list failure callback; it shows the chosen error
 * message through that callback's fragment.
 */
package com.alsalio.driver.fragment;

class ShowErrorMessageRunnable implements Runnable {

    final AddressListExceptionListener listener;
    final String message;

    ShowErrorMessageRunnable(AddressListExceptionListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.fragment.showMessage(message);
    }
}
