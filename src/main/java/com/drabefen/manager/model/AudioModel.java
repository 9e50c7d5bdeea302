package com.drabefen.manager.model;

import com.drabefen.manager.model.user.BaseUser;
import com.drabefen.nativeapi.interfaces.UserManager;

/**
 * The commands on users' speech.
 */
public class AudioModel {
    private static final AudioModel INSTANCE = new AudioModel();

    public static AudioModel getInstance() {
        return INSTANCE;
    }

    /** Asks for the user's speech when the user has none, else ends it. */
    public void broadcastAudio(BaseUser user) {
        int state = user.isSpeechDone() || user.isSpeechWait() ? 0 : 1;
        UserManager.getInstance().setAudioState(user.getUserId(), state);
    }
}
