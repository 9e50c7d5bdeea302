/*
 * Shows the meeting's connection and room events from MeetingModel and watches Android
 * connectivity broadcasts while the meeting screen exists. The constructor registers the room
 * listener, hands the view to ReceiveDataRules and registers the network receiver. onDestroy
 * undoes all three, so it must run exactly once per presenter. With Wi-Fi-only receiving, moving
 * to mobile data stops video and shows a tip. Moving back to Wi-Fi hides the tip and recomputes
 * whether video is enabled.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.drabefen.fastmeetingcloud.contract.ConnectStateContract;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.Constant;
import com.drabefen.fastmeetingcloud.util.NetUtil;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.interfaces.MeetingNotify;

/**
 * Shows the connection and room states of the meeting, as the server reports them, and asks on
 * mobile data whether videos received on Wi-Fi only are received anyway; back on Wi-Fi they are.
 */
public class ConnectStatePresenterImpl implements ConnectStateContract.IConnectStatePresenter,
        MeetingModel.IRoomStateListener {
    private final ConnectStateContract.IConnectStateView view;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered at registration is ignored, so only real network
            // changes act. Other receive types are not changed here.
            if (!isInitialStickyBroadcast() && ReceiveDataRules.getReceiveType() == Constant.VIDEO_RECEIVE_WIFI_ONLY) {
                int type = NetUtil.getNetworkType(context);
                if (type == Constant.NET_MOBILE) {
                    ReceiveDataRules.notifyReceiveVideoTypeChanged(false);
                    view.showMobileNetTips();
                } else if (type == Constant.NET_WIFI) {
                    view.hideMobileNetTips();
                    view.showConnectedWifiReceiveVideoToast();
                    // Recomputing, instead of passing true, keeps the foreground rule, so video
                    // stays off while the app is in the background.
                    ReceiveDataRules.notifyReceiveVideoTypeChanged(ReceiveDataRules.isReceiveVideoEnable());
                }
            }
        }
    };

    public ConnectStatePresenterImpl(ConnectStateContract.IConnectStateView view) {
        this.view = view;
        view.setPresenter(this);
        MeetingModel.getInstance().addRoomStateListener(this);
        // ReceiveDataRules.showGotoSettingDialog calls this view, so it must be set while the
        // screen lives. It is cleared in onDestroy.
        ReceiveDataRules.setConnectStateView(view);
        HstApplication.getContext().registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Each time the screen shows. */
    @Override
    public void start() {
        // Covers opening the screen while already on mobile data. The receiver misses that case
        // because it ignores the initial sticky broadcast.
        if (NetUtil.getNetworkType(HstApplication.getContext()) == Constant.NET_MOBILE
                && ReceiveDataRules.getReceiveType() == Constant.VIDEO_RECEIVE_WIFI_ONLY) {
            view.showMobileNetTips();
        }
    }

    @Override
    public void onDestroy() {
        MeetingModel.getInstance().removeRoomStateListener(this);
        ReceiveDataRules.setConnectStateView(null);
        // A second call would make unregisterReceiver throw, because the receiver is no longer
        // registered.
        HstApplication.getContext().unregisterReceiver(networkReceiver);
    }

    @Override
    public void onNetworkState(int state) {
        switch (state) {
            case MeetingNotify.NET_DISCONNECTED:
                view.showNetworkDisable();
                break;
            case MeetingNotify.NET_RECONNECTING:
                view.showSessionReconnecting();
                break;
            // Any state other than disconnected or reconnecting is shown as reconnected.
            default:
                view.showSessionReconnectedToast();
                break;
        }
    }

    @Override
    public void onRoomClosed() {
        view.showRoomClosed();
    }

    @Override
    public void onKicked() {
        view.showKicked();
    }
}
