package com.drabefen.manager.model;

/**
 * One video of the room: a user's camera channel, and whether it fills the screen.
 */
public class VideoInfo {
    public long userId;
    public int channelId;
    public boolean isFullScreen;

    public VideoInfo(long userId, int channelId) {
        this.userId = userId;
        this.channelId = channelId;
    }
}
