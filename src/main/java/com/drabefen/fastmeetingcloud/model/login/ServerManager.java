package com.drabefen.fastmeetingcloud.model.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.manager.config.ConfigEntity;
import com.drabefen.manager.config.ConfigService;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Which meeting server the app logs in to: the default (cloud) one of assets/config.xml, or a
 * custom one that the server setting saved, with the history of custom servers.
 */
public class ServerManager {
    private static final String CONFIG_NAME = "android_server_config";
    private static final String HISTORY_PREFERENCES = "server_history";
    private static final String KEY_HISTORY = "history";
    private static final ServerManager INSTANCE = new ServerManager();

    public static ServerManager getInstance() {
        return INSTANCE;
    }

    private ConfigEntity config() {
        return ConfigService.loadConfig(CONFIG_NAME, HstApplication.getContext());
    }

    /** The custom server's switch is on. */
    public boolean isUserServerSetting() {
        return !config().isSaveDefaultServer;
    }

    /** The app logs in to the default (cloud) server. */
    public boolean isCurFMServer() {
        return !isUserServerSetting();
    }

    /** The custom server last saved, or null. */
    public ServerParam getCustomServer() {
        ConfigEntity entity = config();
        return entity.serverIp == null ? null : new ServerParam(entity.serverIp, entity.serverPort);
    }

    /** Points the next login at the server that the saved configuration names. */
    public void resetServerByLastConfig() {
        ConfigEntity entity = config();
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        NetworkParam networkParam = ConfDataContainer.getInstance().getLoginNetworkParamFromCache();
        loginParam.setServerAddr = !entity.isSaveDefaultServer;
        loginParam.lastServerAddr = entity.isSaveDefaultServer ? null : entity.serverIp;
        networkParam.setServerPort = !entity.isSaveDefaultServer;
        networkParam.serverPort = entity.isSaveDefaultServer ? 0 : Long.parseLong(entity.serverPort);
    }

    /** Logs in to this server from now on and keeps it first in the history. */
    public void setCustomServer(String address, String port) {
        ConfigEntity entity = config();
        entity.isSaveDefaultServer = false;
        entity.serverIp = address;
        entity.serverPort = port;
        ConfigService.saveConfig(CONFIG_NAME, HstApplication.getContext());
        List<ServerParam> history = getServerHistory();
        removeFrom(history, address, port);
        history.add(0, new ServerParam(address, port));
        saveHistory(history);
        resetServerByLastConfig();
    }

    /** Logs in to the default server from now on; the custom one stays saved. */
    public void setDefaultServer() {
        config().isSaveDefaultServer = true;
        ConfigService.saveConfig(CONFIG_NAME, HstApplication.getContext());
        resetServerByLastConfig();
    }

    public List<ServerParam> getServerHistory() {
        String json = historyPreferences().getString(KEY_HISTORY, null);
        List<ServerParam> history = json == null ? null
                : new Gson().<List<ServerParam>>fromJson(json, new TypeToken<List<ServerParam>>() { }.getType());
        return history == null ? new ArrayList<ServerParam>() : history;
    }

    public void removeServerHistory(ServerParam server) {
        List<ServerParam> history = getServerHistory();
        removeFrom(history, server.mServerAddress, server.mServerPort);
        saveHistory(history);
    }

    private static void removeFrom(List<ServerParam> history, String address, String port) {
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).mServerAddress.equals(address) && history.get(i).mServerPort.equals(port)) {
                history.remove(i);
            }
        }
    }

    private void saveHistory(List<ServerParam> history) {
        historyPreferences().edit().putString(KEY_HISTORY, new Gson().toJson(history)).apply();
    }

    private SharedPreferences historyPreferences() {
        return HstApplication.getContext().getSharedPreferences(HISTORY_PREFERENCES, Context.MODE_PRIVATE);
    }
}
