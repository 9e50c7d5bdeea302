package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.contract.ConnectStateContract;

/**
 * Shows the connection and room states of the meeting.
 */
public class ConnectStatePresenterImpl implements ConnectStateContract.IConnectStatePresenter {
    private final ConnectStateContract.IConnectStateView view;

    public ConnectStatePresenterImpl(ConnectStateContract.IConnectStateView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void onDestroy() {
    }
}
