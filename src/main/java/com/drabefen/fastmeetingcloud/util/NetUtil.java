/*
 * Reports connectivity from ConnectivityManager's active network. isNetworkAvailable answers yes
 * or no, and getNetworkType maps the network to the app's Constant codes. Both treat no active
 * network and one not yet connected the same way.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network connection.
 */
public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** One of Constant.NET_NONE, NET_WIFI, NET_MOBILE and NET_OTHER. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is still connecting or has disconnected counts as NET_NONE,
        // like having no network.
        if (info == null || !info.isConnected()) {
            return Constant.NET_NONE;
        }
        // Only Wi-Fi and mobile are told apart; Ethernet, Bluetooth, VPN and any other type all
        // become NET_OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return Constant.NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return Constant.NET_MOBILE;
            default:
                return Constant.NET_OTHER;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service yields null, which both callers treat as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
