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

    public MorePresenterImpl(MoreFragment view) {
        view.setPresenter(this);
    }

    public void showMeetingInfo(Context context) {
        new MeetingInfoDialog(context, ScreenUtils.isPortrait(context)).show();
    }

    public void showSetting(Context context) {
        new SettingDialog(context, ScreenUtils.isPortrait(context)).show();
    }
}
