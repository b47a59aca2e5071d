// Stands in for the backend client jar: data class.
package com.alsalio.odin.bridge.utils.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Serializable holder of four int fields and incomeTopList, a list of string-to-string maps; its
 * getter returns the stored list, not a copy.
 */
public class DriverWelcomeDataDTO implements Serializable {
    private int currentPointsValue;
    private int lastestPointsValue;
    private int todayCompleteOrder;
    private int todayIncomeAmount;
    private List<Map<String, String>> incomeTopList;

    public int getCurrentPointsValue() {
        return currentPointsValue;
    }

    public void setCurrentPointsValue(int currentPointsValue) {
        this.currentPointsValue = currentPointsValue;
    }

    public int getLastestPointsValue() {
        return lastestPointsValue;
    }

    public void setLastestPointsValue(int lastestPointsValue) {
        this.lastestPointsValue = lastestPointsValue;
    }

    public int getTodayCompleteOrder() {
        return todayCompleteOrder;
    }

    public void setTodayCompleteOrder(int todayCompleteOrder) {
        this.todayCompleteOrder = todayCompleteOrder;
    }

    public int getTodayIncomeAmount() {
        return todayIncomeAmount;
    }

    public void setTodayIncomeAmount(int todayIncomeAmount) {
        this.todayIncomeAmount = todayIncomeAmount;
    }

    public List<Map<String, String>> getIncomeTopList() {
        return incomeTopList;
    }

    public void setIncomeTopList(List<Map<String, String>> incomeTopList) {
        this.incomeTopList = incomeTopList;
    }
}
