package com.drabefen.fastmeetingcloud.model;

import android.content.Context;

import com.drabefen.fastmeetingcloud.contract.ConnectStateContract;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.Constant;
import com.drabefen.fastmeetingcloud.util.NetUtil;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.drabefen.manager.model.VideoModel;

/**
 * When videos are received: the user's receive type (0 never, 1 on Wi-Fi only, 2 on Wi-Fi and
 * mobile data), the network, and whether the app is in the foreground.
 */
public class ReceiveDataRules {
    private static boolean appForeground = true;
    private static ConnectStateContract.IConnectStateView connectStateView;

    public static void setAppForeground(boolean foreground) {
        appForeground = foreground;
    }

    public static int getReceiveType() {
        return XmlUtil.getReceiveVideo(HstApplication.getContext());
    }

    /** Saves the type and receives videos, or not, by it from now on. */
    public static void setReceiveType(int type) {
        XmlUtil.setReceiveVideo(HstApplication.getContext(), type);
        notifyReceiveVideoTypeChanged(isReceiveVideoEnable());
    }

    public static boolean isReceiveVideoEnable() {
        int type = getReceiveType();
        return appForeground && (type == Constant.VIDEO_RECEIVE_WIFI_DATA || type == Constant.VIDEO_RECEIVE_WIFI_ONLY
                && NetUtil.getNetworkType(HstApplication.getContext()) == Constant.NET_WIFI);
    }

    /** Starts or stops receiving videos. */
    public static void notifyReceiveVideoTypeChanged(boolean enable) {
        VideoModel.getInstance().setVideoEnable(enable);
    }

    /** The meeting screen's view of its states, while it is open; null when it closes. */
    public static void setConnectStateView(ConnectStateContract.IConnectStateView view) {
        connectStateView = view;
    }

    /** The meeting screen asks whether to go to the settings, where receiving videos is turned on. */
    public static void showGotoSettingDialog(Context context) {
        connectStateView.showChangeNeverReceiveTip();
    }
}
