package com.drabefen.fastmeetingcloud.model;

import android.app.Activity;
import android.view.View;

import com.drabefen.fastmeetingcloud.view.SingleButtonDialog;
import com.drabefen.fastmeetingcloud.view.StandardDialog;

/**
 * Builds the app's standard dialogs.
 */
public class DialogFactory {

    /** A dialog of middle height with the message and one button, which closes it. */
    public static SingleButtonDialog createMiddleSingleButtonDialog(Activity activity, int msgResId) {
        final SingleButtonDialog dialog = new SingleButtonDialog(activity, StandardDialog.DialogLayout.MIDDLE_134_HEIGHT);
        dialog.setMsgText(msgResId);
        dialog.setButtonClickListener(new StandardDialog.SimpleButtonClickListener() {
            @Override
            public void onRightButtonClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
