package com.drabefen.fastmeetingcloud.model.configCenter;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.manager.config.ConfigService;

/**
 * The configurations kept on the device.
 */
public class ConfigModel {
    private static final ConfigModel INSTANCE = new ConfigModel();

    public static ConfigModel getInstance() {
        return INSTANCE;
    }

    /** Reads the server and video configurations, so later reads find them ready. */
    public void obtainLocalConfig() {
        ConfigService.loadConfig("android_server_config", HstApplication.getContext());
        ConfigService.loadConfig("android_video_config", HstApplication.getContext());
    }
}
