package com.drabefen.fastmeetingcloud;

import android.os.Looper;

import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.nativeapi.interfaces.MeetingCore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Enters a room of the stand-in's data file as the account "alice" and opens the meeting screen,
 * as LoadingActivity does after a login. Tests destroy the screen when done
 * (controller.pause().stop().destroy()), so its listeners leave the models.
 */
public final class MeetingTestSupport {
    /** A video room with a chair, a telephone user and a user with two cameras. */
    public static final long VIDEO_ROOM = 1001;
    /** An audio-only room. */
    public static final long AUDIO_ROOM = 1002;

    private MeetingTestSupport() {
    }

    public static ActivityController<MeetingActivity> enterMeeting(long roomId) {
        MeetingCore.getInstance().login("alice", "alice123");
        MeetingCore.getInstance().enterRoom(roomId, null, null);
        idle();
        ActivityController<MeetingActivity> controller = Robolectric.buildActivity(MeetingActivity.class).setup();
        // past the screen's first refresh of the layout, 700 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    /** Runs what the server's answers and the screen posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
