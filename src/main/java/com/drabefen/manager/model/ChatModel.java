/*
 * Collects the chat messages the meeting server relays while the user is in a room and passes each
 * one, and each change of chat permission, to a single listener. Sending only hands the text to
 * MeetingCore; the message appears here when onChatMsg is called back, and clear empties the list
 * when a room is entered.
 */
package com.drabefen.manager.model;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's chat: the messages since entering the room, sending, and whether the local user may
 * chat.
 */
public class ChatModel {
    /**
     * Passing this as toUserId sends the message to the whole room.
     */
    public static final long USER_ID_SEND_MSG_TO_ALL = 0;

    private static final ChatModel INSTANCE = new ChatModel();
    private final List<ChatMsg> chatMsgs = new ArrayList<>();
    private IChatListener listener;

    public static ChatModel getInstance() {
        return INSTANCE;
    }

    public List<ChatMsg> getChatMsgs() {
        // A copy, so callers can't change the list that onChatMsg appends to.
        return new ArrayList<>(chatMsgs);
    }

    public boolean isChatEnable() {
        return MeetingCore.getInstance().isChatEnable();
    }

    /** The message reaches the list when the server relays it back. */
    public void sendMsg(long toUserId, String text) {
        MeetingCore.getInstance().sendChatMsg(toUserId, text);
    }

    public void setChatListener(IChatListener chatListener) {
        listener = chatListener;
    }

    void clear() {
        chatMsgs.clear();
    }

    void onChatMsg(long fromUserId, long toUserId, String text) {
        ChatMsg msg = new ChatMsg();
        RoomUserInfo from = UserManager.getInstance().getUser(fromUserId);
        msg.fromUserId = fromUserId;
        // A sender that UserManager no longer knows gets an empty name rather than null.
        msg.fromName = from == null ? "" : from.nickName;
        msg.toUserId = toUserId;
        msg.text = text;
        msg.time = System.currentTimeMillis();
        // The local user's own messages come back through this same path and are told apart by
        // this flag.
        msg.isLocal = fromUserId == UserManager.getInstance().getLocalUserID();
        chatMsgs.add(msg);
        if (listener != null) {
            listener.onChatMsg(msg);
        }
    }

    void onChatPermission(boolean enable) {
        if (listener != null) {
            listener.onChatPermissionChanged(enable);
        }
    }

    public static class ChatMsg {
        public long fromUserId;
        public String fromName;
        public long toUserId;
        public String text;
        public long time;
        public boolean isLocal;
    }

    public interface IChatListener {
        void onChatMsg(ChatMsg msg);

        void onChatPermissionChanged(boolean enable);
    }
}
