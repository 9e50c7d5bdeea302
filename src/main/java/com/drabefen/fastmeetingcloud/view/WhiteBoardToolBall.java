package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The floating ball over whiteboards and shares, with the mark and switch buttons.
 */
public class WhiteBoardToolBall extends LinearLayout {

    public WhiteBoardToolBall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShareScreenIsMark(boolean isMark) {
    }

    public void setMediaShareIsMark(boolean isMark) {
    }

    public void setVerticalCenter() {
    }
}
