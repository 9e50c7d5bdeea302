package com.drabefen.fastmeetingcloud.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.user.BaseUser;

/**
 * Rules of the meeting screen.
 */
public class MeetingUtils {
    private static final String KEY_MARK_GUIDE = "mark_guide_shown";

    /** The local user sends video, so the camera must be open while the screen shows. */
    public static boolean isNeedOpenCamera() {
        BaseUser localUser = UserModel.getInstance().getLocalUser();
        return localUser != null && localUser.isVideoDone();
    }

    /**
     * Forgets the media node that served the room; the stand-in server has no nodes, so there is
     * nothing to forget.
     */
    public static void clearRoomNodeId(long roomId) {
    }

    public static boolean shouldShowMarkGuide() {
        return !guidePreferences().getBoolean(KEY_MARK_GUIDE, false);
    }

    public static void setMarkGuideHaveShow() {
        guidePreferences().edit().putBoolean(KEY_MARK_GUIDE, true).apply();
    }

    private static SharedPreferences guidePreferences() {
        return HstApplication.getContext().getSharedPreferences("guide", Context.MODE_PRIVATE);
    }
}
