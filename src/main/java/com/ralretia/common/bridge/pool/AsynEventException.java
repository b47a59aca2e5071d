package com.ralretia.common.bridge.pool;

/**
 * The failure of an asynchronous request, with the status or error code it ended with (0 when
 * none is known).
 */
public class AsynEventException extends Exception {

    private final int code;

    public AsynEventException(String message) {
        this(0, message);
    }

    public AsynEventException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
