/*
 * Opens the meeting info and setting dialogs sized for the current orientation. Each dialog is
 * remembered so that onConfigurationChanged can reset its toolbar height after a rotation while it
 * is shown.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.content.Context;

import com.drabefen.fastmeetingcloud.fragment.MoreFragment;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;
import com.drabefen.fastmeetingcloud.view.MeetingInfoDialog;
import com.drabefen.fastmeetingcloud.view.SettingDialog;

/**
 * Opens the meeting info and the settings.
 */
public class MorePresenterImpl {
    private MeetingInfoDialog meetingInfoDialog;
    private SettingDialog settingDialog;

    public MorePresenterImpl(MoreFragment view) {
        view.setPresenter(this);
    }

    public void showMeetingInfo(Context context) {
        // The orientation is taken when the dialog is created. Opening again replaces the
        // remembered dialog with a new one.
        meetingInfoDialog = new MeetingInfoDialog(context, ScreenUtils.isPortrait(context));
        // The toolbar height is set before show, so the dialog appears at the right height.
        meetingInfoDialog.setToolBarHeight();
        meetingInfoDialog.show();
    }

    public void showSetting(Context context) {
        settingDialog = new SettingDialog(context, ScreenUtils.isPortrait(context));
        settingDialog.setToolBarHeight();
        settingDialog.show();
    }

    /** After a rotation the open dialog takes the toolbar height of the new orientation. */
    public void onConfigurationChanged() {
        // A dismissed dialog stays referenced, but the isShowing check skips it.
        if (meetingInfoDialog != null && meetingInfoDialog.isShowing()) {
            meetingInfoDialog.setToolBarHeight();
        }
        if (settingDialog != null && settingDialog.isShowing()) {
            settingDialog.setToolBarHeight();
        }
    }
}
