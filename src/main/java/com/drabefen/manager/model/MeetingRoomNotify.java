/*
 * Forwards each server callback to the model singleton that owns its data. User events go to
 * UserModel and chat to ChatModel. Layout, network and room-closing events go to MeetingModel, and
 * shares and the whiteboard go to ShareBeanManager and WhiteBoardManager. Creating one resets the
 * chat list and the shares and then registers with MeetingCore, and callbacks keep reaching the
 * models until releaseObj unregisters it.
 */
package com.drabefen.manager.model;

import android.content.Context;

import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.MeetingNotify;

/**
 * Takes the meeting server's calls for the room the user is in and hands each to its model, from
 * creation until releaseObj.
 */
public class MeetingRoomNotify implements MeetingNotify {

    /**
     * The clears come before addNotify so messages and shares left from an earlier room are gone
     * before the first callback of the new one.
     */
    public MeetingRoomNotify(Context context) {
        ChatModel.getInstance().clear();
        ShareBeanManager.clear();
        MeetingCore.getInstance().addNotify(this);
    }

    /**
     * Without this call the object stays registered with MeetingCore and keeps forwarding into the
     * shared models.
     */
    public void releaseObj() {
        MeetingCore.getInstance().removeNotify(this);
    }

    @Override
    public void onUserEnter(RoomUserInfo user) {
        UserModel.getInstance().onUserEnter(user);
    }

    @Override
    public void onUserLeave(RoomUserInfo user) {
        UserModel.getInstance().onUserLeave(user);
    }

    @Override
    public void onUserStateChanged(RoomUserInfo user, int what) {
        UserModel.getInstance().onUserStateChanged(user, what);
    }

    @Override
    public void onChatMsg(long fromUserId, long toUserId, String text) {
        ChatModel.getInstance().onChatMsg(fromUserId, toUserId, text);
    }

    @Override
    public void onChatPermission(boolean enable) {
        ChatModel.getInstance().onChatPermission(enable);
    }

    @Override
    public void onRoomWndStateChanged(RoomWndState state) {
        MeetingModel.getInstance().notifyMeetingInfo(state);
    }

    @Override
    public void onWhiteBoardChanged() {
        WhiteBoardManager.onWhiteBoardChanged();
    }

    @Override
    public void onShareChanged(long userId, RoomWndState.DataType type, boolean start) {
        ShareBeanManager.onShareChanged(userId, type, start);
    }

    @Override
    public void onShareFrame(long userId) {
        ShareBeanManager.onShareFrame(userId);
    }

    @Override
    public void onNetworkState(int state) {
        MeetingModel.getInstance().notifyNetworkState(state);
    }

    @Override
    public void onRoomClosed() {
        // A close and a kick reach the same notifyRoomClosed; only the flag tells listeners which
        // one it was.
        MeetingModel.getInstance().notifyRoomClosed(false);
    }

    @Override
    public void onKicked() {
        MeetingModel.getInstance().notifyRoomClosed(true);
    }
}
