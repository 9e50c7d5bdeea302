/*
 * Screen helpers: phone detection through DevicePlatform, orientation from the current
 * Configuration, and width from the display metrics.
 */
package com.drabefen.fastmeetingcloud.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.drabefen.manager.config.DevicePlatform;

/**
 * Screen kind, orientation and size.
 */
public class ScreenUtils {

    /** A phone screen starts in portrait; the layout becomes the activity's content. */
    public static void setScreenOrientation(Activity activity, int layoutResId) {
        if (isPhone()) {
            // Runs before setContentView, so a phone is asked for portrait before its layout is
            // inflated; other platforms keep their orientation.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        activity.setContentView(layoutResId);
    }

    public static boolean isPhone() {
        return DevicePlatform.getPlatform() == DevicePlatform.Platform.PHONE;
    }

    public static boolean isPortrait(Context context) {
        // Anything other than landscape, including ORIENTATION_UNDEFINED, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Context context) {
        // Pixel width of the current display metrics, which swaps with height after a rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
