package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.view.View;

import com.drabefen.fastmeetingcloud.R;

/**
 * Tells that the connection to the meeting server is lost; its button closes it.
 */
public class NetworkDisableDialog extends SingleButtonDialog {

    public NetworkDisableDialog(Activity activity) {
        super(activity, DialogLayout.MIDDLE_134_HEIGHT);
        setMsgText(R.string.network_disable_tip);
        setButtonClickListener(new SimpleButtonClickListener() {
            @Override
            public void onRightButtonClick(View view) {
                dismiss();
            }
        });
    }
}
