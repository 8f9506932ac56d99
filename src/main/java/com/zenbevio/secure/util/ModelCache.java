/*
 * Keeps SessionData objects in a static SparseArray keyed by int and shared across the process.
 * remove calls release on the stored SessionData before dropping it, while clear drops every entry
 * without calling release. put and remove recreate the array if it is null.
 */
package com.zenbevio.secure.util;

import android.util.SparseArray;

import com.zenbevio.secure.model.SessionData;

public class ModelCache {

    private static SparseArray cache = new SparseArray();

    public static SessionData get(int key) {
        if (cache != null)
            return (SessionData) cache.get(key);
        else return null;
    }

    public static void clear() {
        if (cache != null)
            cache.clear();
    }

    public static void put(int key, SessionData value) {
        if (null == cache)
            cache = new SparseArray();
        cache.put(key, value);
    }

    public static void remove(int key) {
        if (null == cache)
            cache = new SparseArray();

        // 释放sessiondata
        SessionData sessionData = (SessionData) cache.get(key);

        if (null != sessionData) {
            sessionData.release();
        }

        cache.remove(key);
    }

}
