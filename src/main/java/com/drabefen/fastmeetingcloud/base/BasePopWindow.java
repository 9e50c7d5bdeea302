package com.drabefen.fastmeetingcloud.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * A popup window that closes on a touch outside it or on back.
 */
public abstract class BasePopWindow extends PopupWindow {

    protected abstract void initViews(Object... objects);

    protected abstract void initValues(Object... objects);

    protected abstract void initListeners(Object... objects);

    /** Sizes the window; animationStyle 0 shows and hides it without animation. */
    protected void initWindow(int width, int height, int animationStyle) {
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(animationStyle);
    }
}
