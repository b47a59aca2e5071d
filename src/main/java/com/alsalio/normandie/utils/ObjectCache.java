package com.alsalio.normandie.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores a serializable object under a key in the app's private files, and reads it back.
 */
public class ObjectCache {

    public static boolean save(Context context, String key, Object value) {
        File file = new File(context.getFilesDir(), key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }

    /**
     * Null when nothing is stored under the key or it cannot be read.
     */
    public static Object load(Context context, String key) {
        File file = new File(context.getFilesDir(), key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
