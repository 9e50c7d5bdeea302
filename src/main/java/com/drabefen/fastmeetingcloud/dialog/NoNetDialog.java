/*
 * A dialog that sets its own layout in the constructor and closes itself when its OK button is
 * clicked.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.drabefen.fastmeetingcloud.R;

/**
 * Tells that the device has no network; its button closes it.
 */
public class NoNetDialog extends Dialog {

    public NoNetDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_no_net);
        // The lookup searches the content set on the line above, so it has to come after
        // setContentView.
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
