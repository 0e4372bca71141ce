/*
 * Keeps one process-wide string map of request parameters behind a lazily created singleton.
 * getInstance builds the instance once, checking for null both outside and inside a lock on the
 * class; the constructor then creates the map, and put, get, remove and contains act on it
 * directly.
 */
package com.selrenia.domain.common.newland;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存params集合
 */

public class NewLandParams {
    private NewLandParams() {
        initParamsMap();
    }

    public static NewLandParams getInstance() {
        if (mInstance == null) {
            synchronized (NewLandParams.class) {
                if (mInstance == null) {
                    mInstance = new NewLandParams();
                }
            }
        }
        return mInstance;
    }

    // 初始化 Map
    private void initParamsMap() {
        // The map is static, so this check stops a second construction from replacing it and
        // discarding stored entries.
        if (mParams == null) {
            mParams = new HashMap<>();
        }
    }

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    /**
     * Returns null for a key that was never put; HashMap also allows a stored null value, which
     * looks the same to the caller.
     */
    public String get(String key) {
        return mParams.get(key);
    }

    public String remove(String key) {
        return mParams.remove(key);
    }

    public boolean contains(String key) {
        return mParams.containsKey(key);
    }

    private static NewLandParams mInstance;
    private static Map<String, String> mParams;
}
