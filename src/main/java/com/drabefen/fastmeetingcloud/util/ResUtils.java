/*
 * Looks up resources through the application context, so callers need no Context of their own.
 */
package com.drabefen.fastmeetingcloud.util;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

/**
 * Resources of the application.
 */
public class ResUtils {

    public static int getColor(int colorResId) {
        // Resolves against the application's resources, with no activity theme applied.
        return HstApplication.getContext().getResources().getColor(colorResId);
    }
}
