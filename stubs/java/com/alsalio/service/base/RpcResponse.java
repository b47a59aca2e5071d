// Stands in for the backend client jar: data class.
package com.alsalio.service.base;

import java.io.Serializable;

/**
 * Generic serializable envelope: int status, message string, typed body.
 */
public class RpcResponse<T> implements Serializable {
    private int status;
    private String message;
    private T body;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
