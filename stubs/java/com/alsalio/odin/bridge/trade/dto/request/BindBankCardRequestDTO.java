// Stands in for the backend client jar: data class.
package com.alsalio.odin.bridge.trade.dto.request;

import java.io.Serializable;

/**
 * Serializable holder of realName, bankName and cardNo strings with plain accessors.
 */
public class BindBankCardRequestDTO implements Serializable {
    private String realName;
    private String bankName;
    private String cardNo;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
