package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.view.View;

import com.drabefen.manager.model.UserModel;

/**
 * Tells that an operation needs the main speaker role; its right button asks for the role.
 */
public class ApplyMainDialog extends StandardDialog {

    public ApplyMainDialog(Context context) {
        super(context, DialogLayout.SMALL_113_HEIGHT);
        setButtonClickListener(new IButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                dismiss();
            }

            @Override
            public void onRightButtonClick(View view) {
                dismiss();
                UserModel.getInstance().dealMainSpeaker(UserModel.getInstance().getLocalUser());
            }
        });
    }
}
