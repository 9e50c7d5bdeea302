package com.drabefen.fastmeetingcloud.util;

import android.content.Context;

/**
 * The user's settings kept in the app's preferences.
 */
public class XmlUtil {
    private static final String PREFERENCES = "setting";
    private static final String KEY_RECEIVE_VIDEO = "receive_video";

    /** 0 never, 1 on Wi-Fi only, 2 on Wi-Fi and mobile data (the default). */
    public static int getReceiveVideo(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getInt(KEY_RECEIVE_VIDEO, Constant.VIDEO_RECEIVE_WIFI_DATA);
    }

    public static void setReceiveVideo(Context context, int type) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt(KEY_RECEIVE_VIDEO, type).apply();
    }
}
