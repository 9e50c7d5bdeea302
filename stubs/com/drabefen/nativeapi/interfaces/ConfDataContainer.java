/*
 * Stand-in for the maker's native meeting engine: the login and network parameters cached for
 * the next login.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;

public class ConfDataContainer {
    private static final ConfDataContainer INSTANCE = new ConfDataContainer();
    private LoginParam loginParam = new LoginParam();
    private NetworkParam networkParam = new NetworkParam();

    public static ConfDataContainer getInstance() {
        return INSTANCE;
    }

    public void setLoginInfoToCache(LoginParam param) {
        loginParam = param;
    }

    public LoginParam getLoginInfoFromCache() {
        return loginParam;
    }

    public void setLoginNetworkParamToCache(NetworkParam param) {
        networkParam = param;
    }

    public NetworkParam getLoginNetworkParamFromCache() {
        return networkParam;
    }
}
