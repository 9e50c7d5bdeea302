package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.MediaShareFragment;

/**
 * Keeps the media share view showing the shared frames.
 */
public class MediaSharePresenterImpl {
    private final MediaShareFragment view;

    public MediaSharePresenterImpl(MediaShareFragment view) {
        this.view = view;
    }
}
