package com.drabefen.fastmeetingcloud.util;

import android.os.Environment;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

import java.io.File;

/**
 * The external storage (SD card).
 */
public class SDUtils {

    public static boolean isExistSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's cache folder on the SD card, or its internal one without a card. */
    public static File getCacheDir() {
        File dir = HstApplication.getContext().getExternalCacheDir();
        return dir != null ? dir : HstApplication.getContext().getCacheDir();
    }
}
