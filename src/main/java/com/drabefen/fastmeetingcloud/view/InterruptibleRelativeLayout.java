package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The top toolbar of the meeting screen. Touches on it end here and never reach the content under
 * it.
 */
public class InterruptibleRelativeLayout extends RelativeLayout {

    public InterruptibleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
