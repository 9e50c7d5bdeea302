/*
 * Pairs the meeting's connection view, which shows network, reconnect, room-closed and kick
 * notices, with a presenter that is started and torn down with it.
 */
package com.drabefen.fastmeetingcloud.contract;

/**
 * The meeting's connection and room states, and what the screen shows of them.
 */
public interface ConnectStateContract {

    interface IConnectStateView {
        void showMobileNetTips();

        boolean hideMobileNetTips();

        void showChangeNeverReceiveTip();

        void showNetworkDisable();

        void showSessionReconnecting();

        void showSessionReconnectedToast();

        void showRoomClosed();

        void showKicked();

        void showConnectedWifiReceiveVideoToast();

        /**
         * The presenter is handed to the view so the two can reach each other.
         */
        void setPresenter(IConnectStatePresenter presenter);
    }

    interface IConnectStatePresenter {
        void start();

        void onDestroy();
    }
}
