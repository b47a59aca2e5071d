package com.ralretia.common.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

    /** Closes a stream, ignoring null and any error on close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
