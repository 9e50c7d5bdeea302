/*
 * Holds the analytics base URL and app version set by initUMSData; the version decides when
 * uploadDeviceInfoIfNeed sends the device data again.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.wbtech.ums.UmsAgent;

/**
 * The analytics settings from the manifest's meta-data.
 */
public class UmsUtils {
    private static String baseUrl;
    private static String versionName;

    public static void initUMSData(Bundle metaData, String appVersionName) {
        // Null meta-data, or meta-data without the key, leave the base URL null.
        baseUrl = metaData == null ? null : metaData.getString("UMS_BASE_URL");
        versionName = appVersionName;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** The device's data go to the analytics once for each version of the app. */
    public static void uploadDeviceInfoIfNeed() {
        Context context = HstApplication.getContext();
        SharedPreferences preferences = context.getSharedPreferences("ums", Context.MODE_PRIVATE);
        // One key per version, such as device_info_2.1 for version 2.1, so an update sends the
        // data again; before initUMSData the key is device_info_null.
        String key = "device_info_" + versionName;
        if (!preferences.getBoolean(key, false)) {
            UmsAgent.postClientData(context);
            preferences.edit().putBoolean(key, true).apply();
        }
    }
}
