package com.drabefen.fastmeetingcloud.util;

/**
 * Text checks.
 */
public class StringUtil {

    /** Null, empty or only white space: nothing to send. */
    public static boolean isEmptyChat(String text) {
        return text == null || text.trim().isEmpty();
    }
}
