package com.drabefen.fastmeetingcloud.presenter;

import android.view.MotionEvent;

import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.fastmeetingcloud.view.InterruptibleRelativeLayout;

/**
 * The top and bottom toolbars of the meeting screen.
 */
public class ToolbarController {
    private final InterruptibleRelativeLayout topToolbar;
    private final BottomToolBar bottomToolBar;

    public ToolbarController(InterruptibleRelativeLayout topToolbar, BottomToolBar bottomToolBar) {
        this.topToolbar = topToolbar;
        this.bottomToolBar = bottomToolBar;
    }

    public void initViews() {
    }

    public void updateViewsWithOrientation(int orientation) {
    }

    public boolean shouldHideTopAndBottomToolbar(MotionEvent event) {
        return false;
    }

    public void onDestroy() {
    }
}
