package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.UserFragment;

/**
 * Keeps the attendee list following the room's users.
 */
public class UserPresenterImpl {
    private final UserFragment view;

    public UserPresenterImpl(UserFragment view) {
        this.view = view;
    }
}
