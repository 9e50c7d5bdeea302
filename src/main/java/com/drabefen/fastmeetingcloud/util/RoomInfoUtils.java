package com.drabefen.fastmeetingcloud.util;

import android.content.Context;

import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.MeetingCore;

/**
 * The room's details from the business server.
 */
public class RoomInfoUtils {

    /** Keeps the details of the room the user is in as GlobalData's room. */
    public static void getRoomInfoFromBoss(long roomId, Context context) {
        RoomInfo room = MeetingCore.getInstance().getCurrentRoom();
        if (room != null && room.id == roomId) {
            GlobalData.setRoomInfo(new MeetingRoomInfo(room));
        }
    }
}
