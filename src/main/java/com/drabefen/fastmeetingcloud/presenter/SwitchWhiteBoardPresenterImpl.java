package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.fragment.SwitchWhiteBoardFragment;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.manager.share.WhiteBoardModel;
import com.drabefen.nativeapi.adaptor.WhiteBoardData;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Lists the open whiteboards and switches to the chosen one.
 */
public class SwitchWhiteBoardPresenterImpl {
    public SwitchWhiteBoardPresenterImpl(SwitchWhiteBoardFragment view) {
        view.setPresenter(this);
    }

    public List<WhiteBoardData> getWhiteBoards() {
        return WhiteBoardManager.getWhiteBoards();
    }

    public WhiteBoardData getShownWhiteBoard() {
        return WhiteBoardManager.getCurrentWhiteBoard();
    }

    /** Shows the whiteboard to all, in the whiteboard layout, and closes the list. */
    public void switchWhiteBoard(WhiteBoardData board) {
        WhiteBoardModel.getInstance().switchWb(board.id);
        close();
    }

    /** Hides the list (216), which brings the video strip back. */
    public void close() {
        EventBus.getDefault().post(new BaseDto(216));
    }
}
