/*
 * Stand-in for the maker's native meeting engine: the network parameters of a login.
 */
package com.drabefen.nativeapi.adaptor;

public class NetworkParam {
    public boolean setServerPort;
    public long serverPort;
}
