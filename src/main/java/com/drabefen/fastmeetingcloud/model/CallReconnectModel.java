/*
 * Registers a call-state listener on construction and removes it in onDestroy. If a call starts
 * while the local user holds speech, it broadcasts audio and sets a flag. When the phone goes idle
 * with the flag set, it broadcasts again and clears the flag.
 */
package com.drabefen.fastmeetingcloud.model;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.user.BaseUser;

/**
 * A phone call takes the local user's speech away for its length; once the call ends, the speech
 * is asked for again.
 */
public class CallReconnectModel {
    private final TelephonyManager telephonyManager;
    private boolean speechTakenByCall;

    private final PhoneStateListener callListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            BaseUser localUser = UserModel.getInstance().getLocalUser();
            // Call events that arrive before a local user exists are ignored, and the flag keeps
            // its value.
            if (localUser == null) {
                return;
            }
            // Any non-idle state counts, ringing or off-hook, and the flag is set only when speech
            // was held, so an idle state after a call that found no speech does nothing.
            if (state != TelephonyManager.CALL_STATE_IDLE && localUser.isSpeechDone()) {
                speechTakenByCall = true;
                AudioModel.getInstance().broadcastAudio(localUser);
            } else if (state == TelephonyManager.CALL_STATE_IDLE && speechTakenByCall) {
                speechTakenByCall = false;
                AudioModel.getInstance().broadcastAudio(localUser);
            }
        }
    };

    public CallReconnectModel() {
        telephonyManager = (TelephonyManager) HstApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void onDestroy() {
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
    }
}
