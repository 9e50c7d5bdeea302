package com.drabefen.fastmeetingcloud.util;

import android.net.Uri;

/**
 * Uris of files.
 */
public class UrlUtil {

    /** The path of a file Uri; null for any other Uri. */
    public static String uriToFilePath(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme())) {
            return null;
        }
        return uri.getPath();
    }
}
