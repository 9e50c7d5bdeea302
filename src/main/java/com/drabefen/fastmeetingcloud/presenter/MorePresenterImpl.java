package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.MoreFragment;

/**
 * Opens the meeting info and the settings.
 */
public class MorePresenterImpl {
    private final MoreFragment view;

    public MorePresenterImpl(MoreFragment view) {
        this.view = view;
    }
}
