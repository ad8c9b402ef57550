package com.qm.bitdata.pro.business.oneclickpurchasecoins.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of the chat's decoded pictures, keyed by file path, using an eighth of the heap.
 */
public class NativeImageLoader {

    private static final NativeImageLoader sInstance = new NativeImageLoader();

    private final LruCache<String, Bitmap> mMemoryCache;

    private NativeImageLoader() {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static NativeImageLoader getInstance() {
        return sInstance;
    }

    public void putBitmapToMemCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null && mMemoryCache.get(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /** The cached picture of this path, or null. */
    public Bitmap getBitmapFromMemCache(String key) {
        return key == null ? null : mMemoryCache.get(key);
    }
}
