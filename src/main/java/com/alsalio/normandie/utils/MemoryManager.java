package com.alsalio.normandie.utils;

import android.content.ComponentCallbacks2;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Frees memory caches when the system asks the app to trim memory.
 */
public class MemoryManager {

    private static MemoryManager instance;

    public static synchronized MemoryManager getInstance() {
        if (instance == null) {
            instance = new MemoryManager();
        }
        return instance;
    }

    /**
     * From TRIM_MEMORY_RUNNING_LOW (and in the background) on, the image memory cache is emptied.
     */
    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
