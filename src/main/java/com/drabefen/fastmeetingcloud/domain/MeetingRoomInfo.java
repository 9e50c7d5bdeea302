package com.drabefen.fastmeetingcloud.domain;

import com.drabefen.nativeapi.adaptor.RoomInfo;

/**
 * A meeting room as the room list and the room info screens show it.
 */
public class MeetingRoomInfo {
    private long roomId;
    private String roomName;
    private int curUserCount;
    private int maxUserCount;

    public MeetingRoomInfo(RoomInfo room) {
        roomId = room.id;
        roomName = room.name;
        curUserCount = room.curUsers;
        maxUserCount = room.maxUsers;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getCurUserCount() {
        return curUserCount;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }
}
