package com.drabefen.fastmeetingcloud.view;

import android.content.Context;

/**
 * A standard dialog with only its right button.
 */
public class SingleButtonDialog extends StandardDialog {

    public SingleButtonDialog(Context context, DialogLayout dialogLayout) {
        super(context, dialogLayout, true);
    }
}
