/*
 * Stand-in for the maker's native meeting engine: the room's attendees and the commands that
 * change their states. The server answers each command at once and relays the new state to all.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private final Map<Long, RoomUserInfo> users = new LinkedHashMap<>();
    private long localUserId;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    void reset(List<RoomUserInfo> roomUsers, long localId) {
        users.clear();
        for (RoomUserInfo user : roomUsers) {
            users.put(user.userId, user);
        }
        localUserId = localId;
    }

    public long getLocalUserID() {
        return localUserId;
    }

    public RoomUserInfo getLocalUser() {
        return users.get(localUserId);
    }

    public RoomUserInfo getUser(long userId) {
        return users.get(userId);
    }

    public List<RoomUserInfo> getUsers() {
        return new ArrayList<>(users.values());
    }

    void addUser(final RoomUserInfo user) {
        users.put(user.userId, user);
        MeetingCore.getInstance().relay(new MeetingCore.Call() {
            @Override
            public void on(MeetingNotify notify) {
                notify.onUserEnter(user);
            }
        });
    }

    void removeUser(long userId) {
        final RoomUserInfo user = users.remove(userId);
        if (user != null) {
            MeetingCore.getInstance().relay(new MeetingCore.Call() {
                @Override
                public void on(MeetingNotify notify) {
                    notify.onUserLeave(user);
                }
            });
        }
    }

    /** An application for speech (1) is granted at once. */
    public void setAudioState(long userId, int state) {
        RoomUserInfo user = users.get(userId);
        if (user != null) {
            user.audioState = (byte) (state == 1 ? 2 : state);
            relayState(user, MeetingNotify.STATE_AUDIO);
        }
    }

    public void setVideoChannel(long userId, int channelId, boolean open) {
        RoomUserInfo user = users.get(userId);
        if (user != null) {
            user.openChannels.remove(Integer.valueOf(channelId));
            if (open) {
                user.openChannels.add(channelId);
            }
            relayState(user, MeetingNotify.STATE_VIDEO);
        }
    }

    /**
     * An application (1) is granted when the room has no main speaker; giving the role (2) takes
     * it from whoever had it; 0 gives it up.
     */
    public void setMainSpeakerState(long userId, int state) {
        RoomUserInfo user = users.get(userId);
        if (user == null) {
            return;
        }
        if (state == 1) {
            state = 2;
            for (RoomUserInfo other : users.values()) {
                if (other != user && other.mainSpeakerState == 2) {
                    state = 1;
                }
            }
        } else if (state == 2) {
            for (RoomUserInfo other : users.values()) {
                if (other != user && other.mainSpeakerState == 2) {
                    other.mainSpeakerState = 0;
                    relayState(other, MeetingNotify.STATE_MAIN_SPEAKER);
                }
            }
        }
        user.mainSpeakerState = (byte) state;
        relayState(user, MeetingNotify.STATE_MAIN_SPEAKER);
    }

    public void rename(long userId, String nickName) {
        RoomUserInfo user = users.get(userId);
        if (user != null) {
            user.nickName = nickName;
            relayState(user, MeetingNotify.STATE_NAME);
        }
    }

    public void setVncState(long userId, byte state) {
        RoomUserInfo user = users.get(userId);
        if (user != null) {
            user.vncState = state;
            relayState(user, MeetingNotify.STATE_VNC);
        }
    }

    private void relayState(final RoomUserInfo user, final int what) {
        MeetingCore.getInstance().relay(new MeetingCore.Call() {
            @Override
            public void on(MeetingNotify notify) {
                notify.onUserStateChanged(user, what);
            }
        });
    }
}
