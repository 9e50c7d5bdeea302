package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom toolbar of the meeting screen.
 */
public class BottomToolBar extends LinearLayout {

    public BottomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
