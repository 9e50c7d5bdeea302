/*
 * Stand-in for the analytics SDK: it logs each call instead of reporting it.
 */
package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

public class UmsAgent {
    private static final String TAG = "UmsAgent";

    public static void setBaseURL(String url) {
        Log.d(TAG, "setBaseURL " + url);
    }

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void setDefaultReportPolicy(Context context, int policy) {
        Log.d(TAG, "setDefaultReportPolicy " + policy);
    }

    public static void postClientData(Context context) {
        Log.d(TAG, "postClientData");
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "onEvent " + event);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
