package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.nativeapi.adaptor.WhiteBoardData;

/**
 * The marking view over the shown whiteboard and its presenter.
 */
public interface IMarkWhiteBoardContract {

    interface IMarkWhiteBoardView {
        void setPresenter(IMarkWhiteBoardPresenter presenter);

        void refreshWhiteBoardView();

        void stopDraw(boolean isSendMsg);
    }

    interface IMarkWhiteBoardPresenter {
        WhiteBoardData getWhiteBoard();
    }
}
