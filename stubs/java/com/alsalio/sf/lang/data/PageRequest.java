// Stands in for the backend client jar: data class.
package com.alsalio.sf.lang.data;

import java.io.Serializable;

public class PageRequest implements Serializable {
    private int number;
    private int size;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
