package com.drabefen.fastmeetingcloud.util;

import android.content.Context;
import android.os.Handler;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;

/**
 * A user's feedback: its XML, the zipped logs, and their upload by FTP.
 */
public class Feedback {
    private final Context context;

    public Feedback(Context context) {
        this.context = context;
    }

    public void createFeedbackXML(String feedback, String phoneNumber, String title, RoomUserInfo localUser) {
    }

    public void zipLogFile() {
    }

    public void uploadFTP(Handler handler) {
    }
}
