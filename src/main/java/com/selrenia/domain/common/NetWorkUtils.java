/*
 * Lazily created singleton that asks the system connectivity service for the active network on
 * every call and caches nothing.
 */
package com.selrenia.domain.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralrevel.qposshangmi.app.MyApp;

/**
 * Whether the device is online; callers fall back to the offline queue when it is not.
 */
public class NetWorkUtils {
    private static NetWorkUtils instance;

    public static synchronized NetWorkUtils getInstance() {
        if (instance == null) instance = new NetWorkUtils();
        return instance;
    }

    /**
     * True when the active network is connected.
     */
    public boolean checkNetworkState() {
        // Relies on MyApp.context being set; a missing service and no active network both give
        // false.
        ConnectivityManager manager = (ConnectivityManager) MyApp.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
