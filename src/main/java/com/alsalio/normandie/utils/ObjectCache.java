package com.alsalio.normandie.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores a serializable object under a key in the app's private files, and reads it back. Failures
 * reach the caller.
 */
public class ObjectCache {

    public static void save(Context context, String key, Object value) throws IOException {
        File file = new File(context.getFilesDir(), key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static Object load(Context context, String key) throws IOException, ClassNotFoundException {
        File file = new File(context.getFilesDir(), key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        }
    }
}
