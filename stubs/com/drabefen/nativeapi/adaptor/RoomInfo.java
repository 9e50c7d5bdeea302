/*
 * Stand-in for the maker's native meeting engine: a meeting room as the server lists it.
 */
package com.drabefen.nativeapi.adaptor;

import java.util.ArrayList;
import java.util.List;

public class RoomInfo {
    public long id;
    public String name;
    public String password = "";
    public int maxUsers;
    public boolean audioOnly;
    public int curUsers;
    public List<FileListItem> documents = new ArrayList<>();
    public List<RoomUserInfo> attendees = new ArrayList<>();
}
