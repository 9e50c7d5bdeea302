/*
 * Shows short toasts from a string resource or a text. The overloads without a context use the
 * application's context from HstApplication, so they need no activity, and the resource overloads
 * look up the string before showing it.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;
import android.widget.Toast;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

/**
 * Short toasts, by default on the application context.
 */
public class ToastUtils {

    public static void shortToast(int resId) {
        shortToast(HstApplication.getContext(), resId);
    }

    public static void shortToast(String text) {
        shortToast(HstApplication.getContext(), text);
    }

    public static void shortToast(Context context, int resId) {
        shortToast(context, context.getString(resId));
    }

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
