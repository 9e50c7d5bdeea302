/*
 * Stand-in for the maker's native meeting engine (its meeting server can't be had): the login
 * parameters that the engine keeps between starts.
 */
package com.drabefen.nativeapi.adaptor;

public class LoginParam {
    public boolean setServerAddr;
    public String lastServerAddr;
    public boolean exitNormalOnMeetingRoom = true;
    public long roomId;
    public String roomName;
    public long userId;
    public String nickName;
}
