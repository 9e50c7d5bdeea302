package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.drabefen.fastmeetingcloud.base.BaseDialog;

/**
 * A menu dialog along the bottom of the screen, as wide as the screen.
 */
public abstract class BottomMenuDialog extends BaseDialog {

    public BottomMenuDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
    }

    /** Sized when shown: the subclass's setContentView sets a floating window to wrap its content. */
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
