package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.contract.IMarkWhiteBoardContract;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.nativeapi.adaptor.WhiteBoardData;

/**
 * Gives the marking view the room's shown whiteboard.
 */
public class MarkWhiteBoardPresenter implements IMarkWhiteBoardContract.IMarkWhiteBoardPresenter {
    private final IMarkWhiteBoardContract.IMarkWhiteBoardView view;

    public MarkWhiteBoardPresenter(IMarkWhiteBoardContract.IMarkWhiteBoardView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public WhiteBoardData getWhiteBoard() {
        return WhiteBoardManager.getCurrentWhiteBoard();
    }
}
