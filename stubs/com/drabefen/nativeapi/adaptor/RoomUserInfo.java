/*
 * Stand-in for the maker's native meeting engine: an attendee of the room and its states.
 * States: 0 none, 1 applying (wait), 2 done.
 */
package com.drabefen.nativeapi.adaptor;

import java.util.ArrayList;
import java.util.List;

public class RoomUserInfo {
    public static final int ROLE_CHAIR = 1;
    public static final int ROLE_ATTENDER = 2;
    public static final int ROLE_LISTENER = 3;

    public long userId;
    public String nickName;
    public int role = ROLE_ATTENDER;
    public boolean telephone;
    public boolean audioDevice = true;
    public byte audioState;
    public byte mainSpeakerState;
    public byte dataState;
    public byte vncState;
    public List<VideoChannel> videoChannels = new ArrayList<>();
    public List<Integer> openChannels = new ArrayList<>();
}
