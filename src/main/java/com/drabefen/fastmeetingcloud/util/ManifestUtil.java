/*
 * Reads string meta-data entries from the app's own manifest. Each public getter returns null when
 * the entry is missing or can't be read.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Meta-data of the app's manifest.
 */
public class ManifestUtil {

    public static String getKeyAnalysisBaseUrl(Context context) {
        return getMetaData(context, "ANALYSIS_BASE_URL");
    }

    public static String getUmsAppKey(Context context) {
        return getMetaData(context, "UMS_APPKEY");
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, so it is checked
            // before the lookup; Bundle.getString also returns null for a key that is absent.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup uses the app's own package name; the checked exception the API declares
            // is mapped to null like a missing key.
            return null;
        }
    }
}
