package com.drabefen.fastmeetingcloud.util;

/**
 * The app's name for the client library's logger.
 */
public class LogUtil extends com.drabefen.manager.util.LogUtil {
}
