package com.drabefen.fastmeetingcloud.util;

import com.drabefen.manager.model.user.BaseUser;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

/**
 * Writes the login parameters into the engine's cache, where the next login reads them, and,
 * where the next start needs them, into its local files.
 */
public class WriteLoginParamUtils {

    /** Whether the last meeting was left normally; false makes the next start log in again. */
    public static void setNormalExitToCacheAndLocal(boolean isNormalExit) {
        LoginParam cache = ConfDataContainer.getInstance().getLoginInfoFromCache();
        cache.exitNormalOnMeetingRoom = isNormalExit;
        LoginParam local = ConfConfig.getInstance().readLoginParam();
        local.exitNormalOnMeetingRoom = isNormalExit;
        ConfConfig.getInstance().writeLoginParam(local);
    }

    public static void setServerAddress(String address) {
        LoginParam cache = ConfDataContainer.getInstance().getLoginInfoFromCache();
        cache.setServerAddr = true;
        cache.lastServerAddr = address;
    }

    public static void setServerPort(long port) {
        NetworkParam cache = ConfDataContainer.getInstance().getLoginNetworkParamFromCache();
        cache.setServerPort = true;
        cache.serverPort = port;
    }

    /** The room and the local user of the meeting just entered. */
    public static void saveMeetingAndLocalUserInfo(BaseUser localUser, long roomId, String roomName) {
        LoginParam local = ConfConfig.getInstance().readLoginParam();
        local.roomId = roomId;
        local.roomName = roomName;
        local.userId = localUser.getUserId();
        local.nickName = localUser.getNickName();
        ConfConfig.getInstance().writeLoginParam(local);
        LoginParam cache = ConfDataContainer.getInstance().getLoginInfoFromCache();
        cache.roomId = roomId;
        cache.roomName = roomName;
        cache.userId = local.userId;
        cache.nickName = local.nickName;
    }
}
