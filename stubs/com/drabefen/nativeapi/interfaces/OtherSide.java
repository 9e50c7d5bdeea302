/*
 * Stand-in for the meeting server's other attendees: runs and tests call these to play what
 * they do in the room. The state changes of a remote user go through UserManager, as for the
 * local one.
 */
package com.drabefen.nativeapi.interfaces;

import android.graphics.Bitmap;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;

public class OtherSide {

    public static void join(RoomUserInfo user) {
        UserManager.getInstance().addUser(user);
    }

    public static void leave(long userId) {
        UserManager.getInstance().removeUser(userId);
    }

    public static void chat(long fromUserId, String text) {
        MeetingCore.getInstance().relayChat(fromUserId, 0, text);
    }

    public static void forbidChat(boolean forbid) {
        MeetingCore.getInstance().setChatEnable(!forbid);
    }

    public static void setLayout(RoomWndState state) {
        MeetingCore.getInstance().setRoomWndState(state);
    }

    public static long openWhiteBoard(String title) {
        long id = MeetingCore.getInstance().openWhiteBoard(title, null);
        RoomWndState state = new RoomWndState();
        state.dataType = RoomWndState.DataType.DATA_TYPE_WHITEBOARD;
        setLayout(state);
        return id;
    }

    /**
     * Starts or updates a share of the user's screen (DATA_TYPE_APPSHARE) or of a media stream
     * (DATA_TYPE_MEDIASHARE) with a frame, and turns the room's layout to it.
     */
    public static void share(long userId, final RoomWndState.DataType type, Bitmap frame) {
        final RoomUserInfo user = UserManager.getInstance().getUser(userId);
        boolean started = VncViewMP.getInstance().getShareFrame(userId) == null;
        VncViewMP.getInstance().setShareFrame(userId, frame);
        if (started) {
            relayShare(user, type, true);
            RoomWndState state = new RoomWndState();
            state.dataType = type;
            setLayout(state);
        }
    }

    /** Ends the user's share; the room turns back to its video layout, or the whiteboard. */
    public static void stopShare(long userId, RoomWndState.DataType type) {
        RoomUserInfo user = UserManager.getInstance().getUser(userId);
        VncViewMP.getInstance().reset(userId);
        relayShare(user, type, false);
        RoomWndState state = new RoomWndState();
        if (MeetingCore.getInstance().getCurrentRoom().audioOnly) {
            state.dataType = RoomWndState.DataType.DATA_TYPE_WHITEBOARD;
        } else {
            state.layout = RoomWndState.WndLayout.VIDEO;
        }
        setLayout(state);
    }

    private static void relayShare(final RoomUserInfo user, final RoomWndState.DataType type, final boolean start) {
        MeetingCore.getInstance().relay(new MeetingCore.Call() {
            @Override
            public void on(MeetingNotify notify) {
                notify.onShareChanged(user.userId, type, start);
            }
        });
    }

    public static void closeRoom() {
        MeetingCore.getInstance().relay(new MeetingCore.Call() {
            @Override
            public void on(MeetingNotify notify) {
                notify.onRoomClosed();
            }
        });
    }

    public static void kick() {
        MeetingCore.getInstance().relay(new MeetingCore.Call() {
            @Override
            public void on(MeetingNotify notify) {
                notify.onKicked();
            }
        });
    }

    /** The connection drops (NET_DISCONNECTED), is being restored (NET_RECONNECTING) or is back. */
    public static void network(final int state) {
        MeetingCore.getInstance().setNetworkConnected(state == MeetingNotify.NET_RECONNECTED);
        MeetingCore.getInstance().relay(new MeetingCore.Call() {
            @Override
            public void on(MeetingNotify notify) {
                notify.onNetworkState(state);
            }
        });
    }
}
