package com.drabefen.fastmeetingcloud.presenter;

import android.app.Activity;

import com.drabefen.fastmeetingcloud.view.VideoScreenView;

import java.util.ArrayList;

/**
 * The videos of the meeting screen.
 */
public class VideoController {
    private final VideoScreenView localVideoScreenView;
    private VideoScreenChangeListener listener;

    public VideoController(Activity activity) {
        localVideoScreenView = new VideoScreenView(activity);
    }

    public VideoScreenView getLocalVideoScreenView() {
        return localVideoScreenView;
    }

    public void setVideoScreenChangeListener(VideoScreenChangeListener listener) {
        this.listener = listener;
    }

    public ArrayList<VideoScreenView> getScrollVideoScreenViews() {
        return new ArrayList<>();
    }

    public VideoScreenView getBigVideoScreenView() {
        return null;
    }

    public void removeAllVideos() {
    }

    public void releaseObj() {
    }

    public void hideOrShowScrollVideos(boolean hide) {
    }

    public void pauseOrPlayVideosExcludeFullVideo(boolean pause) {
    }

    public void setVideoHideFlagExcludeFullVideo(boolean hide) {
    }

    public void adjustVideoLayoutFourScreens() {
    }

    public interface VideoScreenChangeListener {
        void onVideoScreenAdd(VideoScreenView videoView);

        void onVideoScreenRemove(VideoScreenView videoView);

        void onVideoFullScreen(VideoScreenView videoView);

        void onVideoRecStateChanged(boolean isEnable, ArrayList<VideoScreenView> videoScreenViews);

        void onVideoPositionChange(ArrayList<VideoScreenView> videoScreenViews);
    }
}
