/*
 * Finds the device's IPv4 address in two steps. It reads the Wi-Fi connection info first, then
 * scans all network interfaces when Wi-Fi has no address. The result is a dotted string or null.
 */
package com.selrenia.domain.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * The device's own IPv4 address (also used by com.example.lan.utils.IpUtils).
 */
public class NetWorkUtils {

    /**
     * The Wi-Fi address when Wi-Fi has one, otherwise the first non-loopback IPv4 address of any
     * interface that is up; null when there is none.
     */
    public static String getLocalIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // getIpAddress is 0 when Wi-Fi has no address, which sends control to the interface scan.
        if (info != null && info.getIpAddress() != 0) {
            int ip = info.getIpAddress();
            // The int holds the address lowest byte first: 0x0101A8C0 prints as 192.168.1.1.
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) return null;
            for (NetworkInterface ni : Collections.list(interfaces)) {
                // Down and loopback interfaces are skipped; the first IPv4 address of the first
                // remaining interface is returned, in getNetworkInterfaces order.
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A scan error is printed, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }
}
