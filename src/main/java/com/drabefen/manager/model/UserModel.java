/*
 * Wraps the RoomUserInfo records that UserManager holds in BaseUser objects, caching one wrapper
 * per user id so views get the same object while the record behind it stays the same. Reads always
 * go back to UserManager and wrap what it returns. MeetingRoomNotify drives the package-private
 * on-methods, which update the cache and pass each event to every registered listener. The
 * commands check the local user's own role or permission before asking UserManager to change a
 * main-speaker state or a name.
 */
package com.drabefen.manager.model;

import com.drabefen.manager.model.user.BaseUser;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.MeetingNotify;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The users of the room as BaseUser, the commands on them and the listeners of their changes.
 */
public class UserModel {
    private static final UserModel INSTANCE = new UserModel();
    /**
     * The wrapper cache keyed by user id; an entry is replaced when UserManager returns a
     * different RoomUserInfo object for that id, and removed when the user leaves.
     */
    private final Map<Long, BaseUser> users = new HashMap<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is being delivered.
     */
    private final List<IUserStateChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static UserModel getInstance() {
        return INSTANCE;
    }

    private BaseUser wrap(RoomUserInfo info) {
        if (info == null) {
            return null;
        }
        BaseUser user = users.get(info.userId);
        // Compared by identity, not by id: a new record object for the same id gets a fresh
        // wrapper, and an unchanged one keeps its wrapper.
        if (user == null || user.getUserInfo() != info) {
            user = new BaseUser(info);
            users.put(info.userId, user);
        }
        return user;
    }

    public BaseUser getLocalUser() {
        return wrap(UserManager.getInstance().getLocalUser());
    }

    public BaseUser getUser(long userId) {
        return wrap(UserManager.getInstance().getUser(userId));
    }

    /** The local user first, then the others in the order they entered. */
    public List<BaseUser> getUsers() {
        List<BaseUser> result = new ArrayList<>();
        // The order is whatever UserManager.getUsers returns; each record goes through wrap, so
        // cached wrappers are reused.
        for (RoomUserInfo info : UserManager.getInstance().getUsers()) {
            result.add(wrap(info));
        }
        return result;
    }

    public int getOnlineUserNumber() {
        return UserManager.getInstance().getUsers().size();
    }

    /** The local user is no longer in a room. */
    public boolean isLocalUserDisable() {
        // A null local user from UserManager is taken to mean the local user is out of any room.
        return UserManager.getInstance().getLocalUser() == null;
    }

    /**
     * The local user asks for the main speaker role, or gives up the role or the application; who
     * runs the room gives the role to a remote user or takes it back.
     */
    public void dealMainSpeaker(BaseUser user) {
        UserManager manager = UserManager.getInstance();
        if (user.isLocalUser()) {
            // For the local user, state 0 (none) becomes 1, an application; 1 or 2 becomes 0,
            // giving up the application or the role.
            manager.setMainSpeakerState(user.getUserId(), user.isMainSpeakerNone() ? 1 : 0);
        } else if (getLocalUser().checkControlRemotePermission()) {
            // For a remote user, a main speaker (2) is set back to 0, and none or waiting is set
            // to 2. Example: a user waiting with 1 is granted the role with 2. Without permission
            // nothing is sent.
            manager.setMainSpeakerState(user.getUserId(), user.isMainSpeakerDone() ? 0 : 2);
        }
    }

    /** Renames the local user, or, for who runs the room, any user. */
    public void renameUser(BaseUser user, String nickName) {
        // Without permission the call does nothing and reports no error.
        if (user.isLocalUser() || getLocalUser().checkControlRemotePermission()) {
            UserManager.getInstance().rename(user.getUserId(), nickName);
        }
    }

    public void addUserStateChangedListener(IUserStateChangedListener listener) {
        // The contains check keeps a listener from being added twice and so hearing each event
        // twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeUserStateChangedListener(IUserStateChangedListener listener) {
        listeners.remove(listener);
    }

    void onUserEnter(RoomUserInfo info) {
        BaseUser user = wrap(info);
        for (IUserStateChangedListener listener : listeners) {
            listener.onUserEnter(user);
            // Each listener gets the event and then the current count read from UserManager.
            listener.onMeetingUserNumberChanged(getOnlineUserNumber());
        }
    }

    void onUserLeave(RoomUserInfo info) {
        // Wrapped before removal from the cache, so listeners get the same BaseUser they had while
        // the user was in the room, as long as the record object is unchanged.
        BaseUser user = wrap(info);
        users.remove(info.userId);
        for (IUserStateChangedListener listener : listeners) {
            listener.onUserLeave(user);
            listener.onMeetingUserNumberChanged(getOnlineUserNumber());
        }
    }

    void onUserStateChanged(RoomUserInfo info, int what) {
        BaseUser user = wrap(info);
        for (IUserStateChangedListener listener : listeners) {
            // what picks one callback per listener; any value other than the four named states
            // goes to onUserStateChanged.
            switch (what) {
                case MeetingNotify.STATE_AUDIO:
                    listener.onUserAudioChanged(user);
                    break;
                case MeetingNotify.STATE_VIDEO:
                    listener.onUserVideoChanged(user);
                    break;
                case MeetingNotify.STATE_MAIN_SPEAKER:
                    listener.onUserMainSpeakerChanged(user);
                    break;
                case MeetingNotify.STATE_NAME:
                    listener.onUserNameChanged(user);
                    break;
                default:
                    listener.onUserStateChanged(user);
                    break;
            }
        }
    }

    public interface IUserStateChangedListener {
        void onUserEnter(BaseUser user);

        void onUserLeave(BaseUser user);

        void onUserAudioChanged(BaseUser user);

        void onUserVideoChanged(BaseUser user);

        void onUserMainSpeakerChanged(BaseUser user);

        void onUserNameChanged(BaseUser user);

        /** Any other state, such as the data or screen-share state. */
        void onUserStateChanged(BaseUser user);

        void onMeetingUserNumberChanged(int num);
    }

    /** Listens to nothing; subclasses override what they need. */
    public static class SimpleUserStateChangedListener implements IUserStateChangedListener {
        @Override
        public void onUserEnter(BaseUser user) {
        }

        @Override
        public void onUserLeave(BaseUser user) {
        }

        @Override
        public void onUserAudioChanged(BaseUser user) {
        }

        @Override
        public void onUserVideoChanged(BaseUser user) {
        }

        @Override
        public void onUserMainSpeakerChanged(BaseUser user) {
        }

        @Override
        public void onUserNameChanged(BaseUser user) {
        }

        @Override
        public void onUserStateChanged(BaseUser user) {
        }

        @Override
        public void onMeetingUserNumberChanged(int num) {
        }
    }
}
