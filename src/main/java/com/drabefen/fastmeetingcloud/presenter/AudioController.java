package com.drabefen.fastmeetingcloud.presenter;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * The meeting's sound on this device.
 */
public class AudioController {
    private final Activity activity;

    public AudioController(Activity activity) {
        this.activity = activity;
    }

    /**
     * The sound plays from the loudspeaker, whose echo the microphone picks up, unless a headset
     * is plugged in, which has none.
     */
    public void detectEcho() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn());
    }
}
