package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings inside a meeting: no server entry, and feedback sent with the meeting's user.
 */
public class MeetingSettingLayout extends JoinMeetingSettingLayout {

    public MeetingSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setServerVisibility() {
        rlSetServer.setVisibility(GONE);
    }

    @Override
    protected boolean isInMeeting() {
        return true;
    }
}
