/*
 * Keeps UserFragment's user list in step with UserModel. The constructor links the fragment back
 * to this presenter, start subscribes and draws once, and stop unsubscribes. Each user event,
 * whichever user it concerns, redraws the whole list from getUsers instead of patching one row.
 * start and stop must be paired, since UserModel keeps the listener until it is removed.
 */
package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.UserFragment;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.user.BaseUser;

/**
 * Keeps the attendee list following the room's users. Any change redraws every row, since the
 * local user's permission decides what the other rows allow.
 */
public class UserPresenterImpl extends UserModel.SimpleUserStateChangedListener {
    private final UserFragment view;

    public UserPresenterImpl(UserFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void start() {
        UserModel.getInstance().addUserStateChangedListener(this);
        // Draws the current list at once, because the listener only reports later changes.
        refresh();
    }

    public void stop() {
        UserModel.getInstance().removeUserStateChangedListener(this);
    }

    private void refresh() {
        view.showUsers(UserModel.getInstance().getUsers());
    }

    @Override
    public void onUserEnter(BaseUser user) {
        refresh();
    }

    @Override
    public void onUserLeave(BaseUser user) {
        refresh();
    }

    @Override
    public void onUserAudioChanged(BaseUser user) {
        refresh();
    }

    @Override
    public void onUserVideoChanged(BaseUser user) {
        refresh();
    }

    @Override
    public void onUserMainSpeakerChanged(BaseUser user) {
        refresh();
    }

    @Override
    public void onUserNameChanged(BaseUser user) {
        refresh();
    }
}
