/*
 * Links the whiteboard marking view to WhiteBoardManager. The constructor subscribes to whiteboard
 * changes and ties unsubscribing to the view's lifecycle. getWhiteBoard reads the board currently
 * shown, and each change asks the view to redraw. The view must be a LifecycleOwner, or the
 * constructor's cast throws a ClassCastException.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.drabefen.fastmeetingcloud.contract.IMarkWhiteBoardContract;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.nativeapi.adaptor.WhiteBoardData;

/**
 * Gives the marking view the room's shown whiteboard and redraws it when the whiteboards change,
 * until the view's screen closes.
 */
public class MarkWhiteBoardPresenter implements IMarkWhiteBoardContract.IMarkWhiteBoardPresenter,
        WhiteBoardManager.IWhiteBoardListener, LifecycleObserver {
    private final IMarkWhiteBoardContract.IMarkWhiteBoardView view;

    public MarkWhiteBoardPresenter(IMarkWhiteBoardContract.IMarkWhiteBoardView view) {
        this.view = view;
        view.setPresenter(this);
        WhiteBoardManager.addListener(this);
        ((LifecycleOwner) view).getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void stop() {
        // Runs on ON_DESTROY so that the static manager no longer holds this presenter, or the
        // destroyed view through it.
        WhiteBoardManager.removeListener(this);
    }

    @Override
    public WhiteBoardData getWhiteBoard() {
        return WhiteBoardManager.getCurrentWhiteBoard();
    }

    @Override
    public void onWhiteBoardChanged() {
        view.refreshWhiteBoardView();
    }
}
