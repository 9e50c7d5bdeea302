package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.SwitchWhiteBoardFragment;

/**
 * Lists the open whiteboards and switches to the chosen one.
 */
public class SwitchWhiteBoardPresenterImpl {
    private final SwitchWhiteBoardFragment view;

    public SwitchWhiteBoardPresenterImpl(SwitchWhiteBoardFragment view) {
        this.view = view;
    }
}
