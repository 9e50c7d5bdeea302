package com.drabefen.manager.model;

import com.drabefen.manager.model.user.BaseUser;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether videos are received, which video fills the screen, and the commands that open and
 * close users' cameras.
 */
public class VideoModel {
    private static final VideoModel INSTANCE = new VideoModel();
    private boolean videoEnable = true;
    private VideoInfo fullScreenVideoInfo;
    private final List<IVideoListener> listeners = new CopyOnWriteArrayList<>();

    public static VideoModel getInstance() {
        return INSTANCE;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    /** Receiving videos on or off; listeners hear of a change. */
    public void setVideoEnable(boolean enable) {
        boolean changed = videoEnable != enable;
        videoEnable = enable;
        if (changed) {
            for (IVideoListener listener : listeners) {
                listener.onVideoEnableChanged(enable);
            }
        }
    }

    public VideoInfo getFullScreenVideoInfo() {
        return fullScreenVideoInfo;
    }

    public boolean hasVideoFullScreen() {
        return fullScreenVideoInfo != null;
    }

    public void clearVideoFullScreenMark() {
        if (fullScreenVideoInfo != null) {
            fullScreenVideoInfo.isFullScreen = false;
            fullScreenVideoInfo = null;
        }
    }

    /** Makes the video fill the screen or ends that; a null video is ignored. */
    public void broadcastVideoFullScreen(VideoInfo videoInfo, boolean isFullScreen) {
        if (videoInfo == null) {
            return;
        }
        if (isFullScreen && fullScreenVideoInfo != videoInfo) {
            clearVideoFullScreenMark();
        }
        videoInfo.isFullScreen = isFullScreen;
        fullScreenVideoInfo = isFullScreen ? videoInfo : null;
        for (IVideoListener listener : listeners) {
            listener.onVideoFullScreenChanged(videoInfo);
        }
    }

    /** Opens or closes one camera of the user for every attendee. */
    public void broadcastVideo(BaseUser user, int channelId, boolean open) {
        UserManager.getInstance().setVideoChannel(user.getUserId(), channelId, open);
    }

    public void addVideoListener(IVideoListener listener) {
        listeners.add(listener);
    }

    public void removeVideoListener(IVideoListener listener) {
        listeners.remove(listener);
    }

    public interface IVideoListener {
        void onVideoFullScreenChanged(VideoInfo videoInfo);

        void onVideoEnableChanged(boolean enable);
    }
}
