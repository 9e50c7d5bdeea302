/*
 * Static helpers that act on a given window, activity or view; none of them keeps any state.
 */
package com.drabefen.fastmeetingcloud.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Small helpers for windows and views.
 */
public class UiHelper {

    public static void setEditTextSelectionToEnd(EditText editText) {
        // Puts the cursor after the last character; the length is the valid end index, so an empty
        // text gives 0.
        editText.setSelection(editText.getText().length());
    }

    public static void setWindowFullScreen(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setWindowNormal(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean isActivityActive(Activity activity) {
        // A null activity counts as inactive, as does one that is finishing or already destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void removeViewFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
