/*
 * Pulls single values out of assets/config.xml with a regular expression instead of an XML parser,
 * rereading the asset on every call.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The web addresses that assets/config.xml names.
 */
public class NetworkXML {

    public static String getFindAccountUrl(Context context) {
        return read(context, "findAccountUrl");
    }

    public static String getRegisterUrl(Context context) {
        return read(context, "registerUrl");
    }

    private static String read(Context context, String tag) {
        // Takes the first matching element and trims the whitespace around its value. A value that
        // spans lines isn't found, because '.' doesn't match line breaks. A missing tag or an
        // unreadable asset gives "".
        Matcher matcher = Pattern.compile("<" + tag + ">\\s*(.*?)\\s*</" + tag + ">")
                .matcher(AssetsUtil.getAssertFile(context, "config.xml"));
        return matcher.find() ? matcher.group(1) : "";
    }
}
