package com.drabefen.manager.config;

/**
 * One named configuration: the server choice, or the video config of the last room.
 */
public class ConfigEntity {
    public boolean isSaveDefaultServer = true;
    public String serverIp;
    public String serverPort;
    public long roomID;
    public boolean isConfigValid;
}
