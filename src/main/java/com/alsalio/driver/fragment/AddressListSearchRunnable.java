/*
 * Runnable that shows a fixed message through the fragment when run; the text is captured at
 * construction.
 */
package com.alsalio.driver.fragment;

class AddressListSearchRunnable implements Runnable {

    final AddressListFragment fragment;
    final String message;

    AddressListSearchRunnable(AddressListFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.showMessage(message);
    }
}
