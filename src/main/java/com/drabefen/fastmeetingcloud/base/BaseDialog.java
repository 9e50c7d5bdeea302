package com.drabefen.fastmeetingcloud.base;

import android.app.Dialog;
import android.content.Context;

import com.drabefen.fastmeetingcloud.R;

/**
 * A dialog without a title. Subclasses set context when they need it.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context, R.style.inputRoomPasswordDialog);
    }

    protected abstract void initViews();

    protected abstract void initValues();

    protected abstract void initListener();
}
