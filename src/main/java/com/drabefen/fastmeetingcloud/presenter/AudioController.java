package com.drabefen.fastmeetingcloud.presenter;

import android.app.Activity;

/**
 * The meeting's sound on this device.
 */
public class AudioController {
    private final Activity activity;

    public AudioController(Activity activity) {
        this.activity = activity;
    }

    public void detectEcho() {
    }
}
