// Stands in for the backend client jar: data class.
package com.alsalio.dispatch.client;

import java.io.Serializable;

public class Result<T> implements Serializable {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
