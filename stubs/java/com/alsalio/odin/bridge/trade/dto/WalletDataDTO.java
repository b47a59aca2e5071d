// Stands in for the backend client jar: data class.
package com.alsalio.odin.bridge.trade.dto;

import java.io.Serializable;

/**
 * Serializable holder of totalAmount, canWithdrawAmount and frozeAmount ints with plain accessors.
 */
public class WalletDataDTO implements Serializable {
    private int totalAmount;
    private int canWithdrawAmount;
    private int frozeAmount;

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getCanWithdrawAmount() {
        return canWithdrawAmount;
    }

    public void setCanWithdrawAmount(int canWithdrawAmount) {
        this.canWithdrawAmount = canWithdrawAmount;
    }

    public int getFrozeAmount() {
        return frozeAmount;
    }

    public void setFrozeAmount(int frozeAmount) {
        this.frozeAmount = frozeAmount;
    }
}
