package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom toolbar of the meeting screen: a row of buttons. Touches on it end here and never
 * reach the content under it.
 */
public class BottomToolBar extends LinearLayout {

    public BottomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Every button of the bar reports its clicks to the listener. */
    public void setOnButtonClickListener(OnClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }
}
