package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;

/**
 * Keeps the whiteboard layout showing the room's shown whiteboard.
 */
public class WhiteBoardPresenterImpl {
    private final WhiteBoardFragment view;

    public WhiteBoardPresenterImpl(WhiteBoardFragment view) {
        this.view = view;
    }
}
