/*
 * Passes straight through to NetWorkUtils.getLocalIpAddress, giving messages one place to get
 * their reply address from.
 */
package com.example.lan.utils;

import android.content.Context;

import com.selrenia.domain.common.utils.NetWorkUtils;

/**
 * This device's own LAN address, which LAN messages carry as the address to answer to.
 */
public class IpUtils {

    public static String getIPAddress(Context context) {
        return NetWorkUtils.getLocalIpAddress(context);
    }
}
