package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.drabefen.fastmeetingcloud.base.BaseDialog;

/**
 * A dialog over the whole screen that leaves the status bar visible in portrait.
 */
public abstract class FullScreenWithStatusBarDialog extends BaseDialog {

    public FullScreenWithStatusBarDialog(Context context, boolean isPortrait) {
        super(context);
        this.context = context;
        if (!isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Sized when shown: the subclass's setContentView sets a floating window to wrap its content. */
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
