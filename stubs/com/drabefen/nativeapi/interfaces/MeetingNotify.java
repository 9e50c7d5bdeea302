/*
 * Stand-in for the maker's native meeting engine: the calls back from the meeting server. A
 * listener overrides the ones it needs.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;

public interface MeetingNotify {
    int STATE_AUDIO = 1;
    int STATE_VIDEO = 2;
    int STATE_MAIN_SPEAKER = 3;
    int STATE_NAME = 4;
    int STATE_VNC = 5;
    int STATE_DATA = 6;

    int NET_DISCONNECTED = 0;
    int NET_RECONNECTING = 1;
    int NET_RECONNECTED = 2;

    default void onLoginResult(int code) {
    }

    default void onEnterRoomResult(int code) {
    }

    default void onUserEnter(RoomUserInfo user) {
    }

    default void onUserLeave(RoomUserInfo user) {
    }

    default void onUserStateChanged(RoomUserInfo user, int what) {
    }

    default void onChatMsg(long fromUserId, long toUserId, String text) {
    }

    default void onChatPermission(boolean enable) {
    }

    default void onRoomWndStateChanged(RoomWndState state) {
    }

    default void onWhiteBoardChanged() {
    }

    default void onShareChanged(long userId, RoomWndState.DataType type, boolean start) {
    }

    default void onShareFrame(long userId) {
    }

    default void onNetworkState(int state) {
    }

    default void onRoomClosed() {
    }

    default void onKicked() {
    }
}
