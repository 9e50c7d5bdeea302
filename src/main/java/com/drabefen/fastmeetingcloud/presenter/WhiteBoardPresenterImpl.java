package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.EventDto.LocalFileDto;
import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.manager.share.WhiteBoardModel;
import com.drabefen.nativeapi.interfaces.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps the whiteboard layout showing the room's shown whiteboard, and opens the local pictures
 * to share as whiteboards.
 */
public class WhiteBoardPresenterImpl implements WhiteBoardManager.IWhiteBoardListener {
    private final WhiteBoardFragment view;

    public WhiteBoardPresenterImpl(WhiteBoardFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    /** Listens while the view lives. */
    public void start() {
        WhiteBoardManager.addListener(this);
        EventBus.getDefault().register(this);
        onWhiteBoardChanged();
    }

    public void stop() {
        WhiteBoardManager.removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWhiteBoardChanged() {
        view.showWhiteBoard(WhiteBoardManager.getCurrentWhiteBoard());
    }

    /**
     * A picked or taken picture (103) that could be read opens as a whiteboard, when the local
     * user may share data (dataState 2).
     */
    @Subscribe
    public void onEventMainThread(LocalFileDto dto) {
        if (dto.getType() == 103 && dto.getWidth() > 0 && UserManager.getInstance().getLocalUser().dataState == 2) {
            WhiteBoardModel.getInstance().openImage(dto.getPath());
        }
    }
}
