package com.drabefen.fastmeetingcloud.model.login;

/**
 * A meeting server's address and port, as typed.
 */
public class ServerParam {
    public String mServerAddress;
    public String mServerPort;

    public ServerParam(String serverAddress, String serverPort) {
        mServerAddress = serverAddress;
        mServerPort = serverPort;
    }
}
