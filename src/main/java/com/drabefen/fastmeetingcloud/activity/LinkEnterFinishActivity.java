/*
 * Gives login-flow screens a receiver that finishes them when the enter-meeting broadcast arrives,
 * which LoadingActivity sends as it starts a login or entry for another app, so no login screen
 * stays under the meeting.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drabefen.fastmeetingcloud.util.Constant;

/**
 * A screen of the login flow that closes when a meeting is entered from a link or another app.
 */
public class LinkEnterFinishActivity extends AppCompatActivity {

    private final BroadcastReceiver enterMeetingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the screen; subclasses overriding either method must call super.
        registerReceiver(enterMeetingReceiver, new IntentFilter(Constant.BROADCAST_INTENT_ENTER_MEETING));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(enterMeetingReceiver);
        super.onDestroy();
    }
}
