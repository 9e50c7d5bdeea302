/*
 * Fills the room detail labels once in onCreate from GlobalData.getRoomInfo(), so later changes to
 * that room show only when the screen is recreated, and closes on the back arrow with a slide.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;

/**
 * The details of the room chosen in the room list (GlobalData's room).
 */
public class MeetingInfoActivity extends LinkEnterFinishActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_info);
        ((TextView) findViewById(R.id.title_textview)).setText(R.string.room_info);
        // Read without a null check, so GlobalData must hold a room before this screen starts.
        MeetingRoomInfo room = GlobalData.getRoomInfo();
        ((TextView) findViewById(R.id.meeting_id_textview)).setText(String.valueOf(room.getRoomId()));
        ((TextView) findViewById(R.id.meeting_name_textview)).setText(room.getRoomName());
        ((TextView) findViewById(R.id.online_user_num_textview)).setText(
                getString(R.string.room_users, room.getCurUserCount(), room.getMaxUserCount()));
        findViewById(R.id.back_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so this slide replaces the default closing animation.
                overridePendingTransition(R.anim.activity_translate8, R.anim.activity_translate7);
            }
        });
    }
}
