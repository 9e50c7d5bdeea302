package com.drabefen.manager.share;

import com.drabefen.nativeapi.interfaces.UserManager;

/**
 * Whether the local screen is being sent, and the users' screen-share states.
 */
public class VncSendModel {
    private static final VncSendModel INSTANCE = new VncSendModel();
    private boolean vnc;

    public static VncSendModel getInstance() {
        return INSTANCE;
    }

    public boolean isVnc() {
        return vnc;
    }

    public void setVncState(boolean isVnc) {
        vnc = isVnc;
    }

    /** 2 while the user shares the screen, 0 when not. */
    public void setUserVNCState(long userId, byte state) {
        UserManager.getInstance().setVncState(userId, state);
    }
}
