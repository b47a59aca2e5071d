package com.ralretia.common.bridge.pool;

/**
 * Reads the record that a finished request leaves in the pool.
 */
public class PoolHelper {

    /**
     * The status and message text a request ended with.
     */
    public static class Entry {
        private final int status;
        private final String text;

        public Entry(int status, String text) {
            this.status = status;
            this.text = text;
        }

        public boolean has(int status) {
            return this.status == status;
        }
    }

    public static String getText(Entry entry) {
        return entry == null ? null : entry.text;
    }
}
