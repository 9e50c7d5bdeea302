package com.drabefen.manager.model.user;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.util.List;

/**
 * A user of the room, with the role, state and permission rules the views ask for. States are 0
 * none, 1 applying (wait) and 2 done.
 */
public class BaseUser {
    private final RoomUserInfo info;

    public BaseUser(RoomUserInfo info) {
        this.info = info;
    }

    public RoomUserInfo getUserInfo() {
        return info;
    }

    public long getUserId() {
        return info.userId;
    }

    public String getNickName() {
        return info.nickName;
    }

    public List<VideoChannel> getVideoChannels() {
        return info.videoChannels;
    }

    public boolean isLocalUser() {
        return info.userId == UserManager.getInstance().getLocalUserID();
    }

    public boolean isChair() {
        return info.role == RoomUserInfo.ROLE_CHAIR;
    }

    public boolean isAttender() {
        return info.role == RoomUserInfo.ROLE_ATTENDER;
    }

    public boolean isListener() {
        return info.role == RoomUserInfo.ROLE_LISTENER;
    }

    public boolean isTelephoneUser() {
        return info.telephone;
    }

    public boolean isMainSpeakerNone() {
        return info.mainSpeakerState == 0;
    }

    public boolean isMainSpeakerWait() {
        return info.mainSpeakerState == 1;
    }

    public boolean isMainSpeakerDone() {
        return info.mainSpeakerState == 2;
    }

    public boolean isSpeechWait() {
        return info.audioState == 1;
    }

    public boolean isSpeechDone() {
        return info.audioState == 2;
    }

    public boolean isVideoDone() {
        return !info.openChannels.isEmpty();
    }

    public boolean isVideoNone() {
        return info.openChannels.isEmpty();
    }

    public boolean isVideoChannelDone(int channelId) {
        return info.openChannels.contains(channelId);
    }

    public boolean isAudioDeviceConnected() {
        return info.audioDevice;
    }

    public boolean isVideoDeviceConnected() {
        return !info.videoChannels.isEmpty();
    }

    /** Listeners neither speak nor send video. */
    public boolean checkAudioPermission() {
        return !isListener();
    }

    public boolean checkVideoPermission() {
        return !isListener();
    }

    /** The chair and the main speaker run the room. */
    public boolean checkHighestPermission() {
        return isChair() || isMainSpeakerDone();
    }

    /** Only who runs the room may switch other users' microphones and cameras. */
    public boolean checkControlRemotePermission() {
        return checkHighestPermission();
    }
}
