package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.ShareScreenFragment;

/**
 * Keeps the screen share view showing the shared frames.
 */
public class ShareScreenPresenterImpl {
    private final ShareScreenFragment view;

    public ShareScreenPresenterImpl(ShareScreenFragment view) {
        this.view = view;
    }
}
