/*
 * Keeps the list of remote VideoScreenViews and reports additions, removals, full-screen and
 * layout changes to one VideoScreenChangeListener. It listens to UserModel for users entering,
 * leaving or changing video, speaker or name, and to VideoModel for full-screen and receive-state
 * changes. updateVideos reconciles the list with each remote user's open channels. The local view
 * lives outside that list and drives the camera through CameraDeviceController.
 * setVideoScreenChangeListener must come before anything that reaches the listener, since it also
 * registers the model listeners; releaseObj undoes them and closes the camera.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.app.Activity;

import com.drabefen.fastmeetingcloud.util.UiHelper;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.VideoInfo;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.model.user.BaseUser;

import java.util.ArrayList;

/**
 * The videos of the meeting screen: the local one, and one view for each camera a remote user has
 * open, kept in step with the users' video states, the full-screen video and whether videos are
 * received. The main speaker's video is the big one of the video layout.
 */
public class VideoController extends UserModel.SimpleUserStateChangedListener implements VideoModel.IVideoListener {
    private final Activity activity;
    private final VideoScreenView localVideoScreenView;
    /**
     * Holds remote videos only, one view per (userId, channelId) pair, as findVideo enforces when
     * views are added.
     */
    private final ArrayList<VideoScreenView> videoScreenViews = new ArrayList<>();
    /**
     * Null until setVideoScreenChangeListener runs; any method that calls it before then throws
     * NullPointerException.
     */
    private VideoScreenChangeListener listener;

    public VideoController(Activity activity) {
        this.activity = activity;
        BaseUser localUser = UserModel.getInstance().getLocalUser();
        localVideoScreenView = new VideoScreenView(activity, new VideoInfo(localUser.getUserId(), 0),
                localUser.getNickName(), true);
        // The preview matches whether the local user's video is already on when the controller is
        // built, and audio-only rooms start with it hidden.
        localVideoScreenView.showPreview(localUser.isVideoDone());
        localVideoScreenView.setHideFlag(MeetingModel.getInstance().isAudioMeeting());
    }

    public VideoScreenView getLocalVideoScreenView() {
        return localVideoScreenView;
    }

    /** The listener is told at once of the videos already open, and from then on of each change. */
    public void setVideoScreenChangeListener(VideoScreenChangeListener listener) {
        this.listener = listener;
        // updateVideos runs before the model listeners are added and needs this.listener already
        // set. As a result, every remote channel already open reaches the new listener as
        // onVideoScreenAdd.
        updateVideos();
        UserModel.getInstance().addUserStateChangedListener(this);
        VideoModel.getInstance().addVideoListener(this);
    }

    /** The strip of the video layout: every video but the big and the full-screen one. */
    public ArrayList<VideoScreenView> getScrollVideoScreenViews() {
        ArrayList<VideoScreenView> views = new ArrayList<>();
        // Built from getVideosExcludeFullVideo, so the full-screen view is in neither the strip
        // nor the big slot.
        for (VideoScreenView view : getVideosExcludeFullVideo()) {
            if (!view.isBigVideoView()) {
                views.add(view);
            }
        }
        return views;
    }

    public VideoScreenView getBigVideoScreenView() {
        // The first big view in list order wins. The result is null when no main speaker's video
        // is listed, or when that video is full screen.
        for (VideoScreenView view : getVideosExcludeFullVideo()) {
            if (view.isBigVideoView()) {
                return view;
            }
        }
        return null;
    }

    private ArrayList<VideoScreenView> getVideosExcludeFullVideo() {
        ArrayList<VideoScreenView> views = new ArrayList<>();
        for (VideoScreenView view : videoScreenViews) {
            // The flag is read from each view's VideoInfo at call time, so every list built from
            // this reflects the current full-screen mark.
            if (!view.getVideoInfo().isFullScreen) {
                views.add(view);
            }
        }
        return views;
    }

    /** Takes every video off the screen; no video stays full screen. */
    public void removeAllVideos() {
        // Views leave their parents but the listener gets no onVideoScreenRemove. After the list
        // is cleared, the next updateVideos builds fresh views for every open channel.
        for (VideoScreenView view : videoScreenViews) {
            UiHelper.removeViewFromParent(view);
        }
        videoScreenViews.clear();
        UiHelper.removeViewFromParent(localVideoScreenView);
        // With the mark cleared, hasVideoFullScreen no longer starts new views paused in
        // updateVideos.
        VideoModel.getInstance().clearVideoFullScreenMark();
    }

    /**
     * Closes the camera whatever the local user's video state is, and leaves the views in place.
     */
    public void releaseObj() {
        UserModel.getInstance().removeUserStateChangedListener(this);
        VideoModel.getInstance().removeVideoListener(this);
        CameraDeviceController.getInstance().closeCamera();
    }

    public void hideOrShowScrollVideos(boolean hide) {
        for (VideoScreenView view : getScrollVideoScreenViews()) {
            view.setHideFlag(hide);
        }
    }

    /** Videos not received stay paused. */
    public void pauseOrPlayVideosExcludeFullVideo(boolean pause) {
        for (VideoScreenView view : getVideosExcludeFullVideo()) {
            // Example: pause is false but receiving is disabled, so setPaused(true) still happens.
            // Only pause false with receiving enabled plays.
            view.setPaused(pause || !VideoModel.getInstance().isVideoEnable());
        }
    }

    public void setVideoHideFlagExcludeFullVideo(boolean hide) {
        for (VideoScreenView view : getVideosExcludeFullVideo()) {
            view.setHideFlag(hide);
        }
    }

    /** The main speaker's video becomes the big one, on the change into the video layout or of the speaker. */
    public void adjustVideoLayoutFourScreens() {
        for (VideoScreenView view : videoScreenViews) {
            BaseUser user = UserModel.getInstance().getUser(view.getVideoInfo().userId);
            // Every view is reassigned, so the former speaker's view loses the big flag. A view
            // whose user is gone (getUser returns null) is never big.
            view.setBigVideoView(user != null && user.isMainSpeakerDone());
        }
        listener.onVideoPositionChange(getVideosExcludeFullVideo());
    }

    /** Adds a view for each remote camera opened and removes the views of those closed. */
    private void updateVideos() {
        // Iterates a copy because views are removed inside the loop; removing while iterating
        // videoScreenViews itself would throw ConcurrentModificationException.
        for (VideoScreenView view : new ArrayList<>(videoScreenViews)) {
            BaseUser user = UserModel.getInstance().getUser(view.getVideoInfo().userId);
            // A view goes when its user has left or that channel is no longer open for the user,
            // and the listener hears of each removal.
            if (user == null || !user.isVideoChannelDone(view.getVideoInfo().channelId)) {
                videoScreenViews.remove(view);
                listener.onVideoScreenRemove(view);
            }
        }
        for (BaseUser user : UserModel.getInstance().getUsers()) {
            for (Integer channelId : user.getUserInfo().openChannels) {
                // The local user's channels are skipped because its video is the separate local
                // view. findVideo keeps repeated runs from adding a second view for a pair already
                // shown.
                if (!user.isLocalUser() && findVideo(user.getUserId(), channelId) == null) {
                    VideoScreenView view = new VideoScreenView(activity, new VideoInfo(user.getUserId(), channelId),
                            user.getNickName(), false);
                    view.setBigVideoView(user.isMainSpeakerDone());
                    // A new view starts paused when some video is full screen or receiving is off,
                    // the same rule pauseOrPlayVideosExcludeFullVideo applies. Example: a
                    // full-screen video exists and receiving is on, so the view starts paused.
                    view.setPaused(VideoModel.getInstance().hasVideoFullScreen() || !VideoModel.getInstance().isVideoEnable());
                    videoScreenViews.add(view);
                    listener.onVideoScreenAdd(view);
                }
            }
        }
    }

    /**
     * Linear search on both keys; returns null when no view holds that pair.
     */
    private VideoScreenView findVideo(long userId, int channelId) {
        for (VideoScreenView view : videoScreenViews) {
            if (view.getVideoInfo().userId == userId && view.getVideoInfo().channelId == channelId) {
                return view;
            }
        }
        return null;
    }

    @Override
    public void onUserEnter(BaseUser user) {
        updateVideos();
    }

    @Override
    public void onUserLeave(BaseUser user) {
        updateVideos();
    }

    /** The camera sends while the local user's video is on. */
    @Override
    public void onUserVideoChanged(BaseUser user) {
        // For the local user, the camera and preview follow isVideoDone, and videoScreenViews is
        // untouched. For a remote user, the list is reconciled instead.
        if (user.isLocalUser()) {
            if (user.isVideoDone()) {
                CameraDeviceController.getInstance().openLastCamera(activity);
            } else {
                CameraDeviceController.getInstance().closeCamera();
            }
            localVideoScreenView.showPreview(user.isVideoDone());
        } else {
            updateVideos();
        }
    }

    @Override
    public void onUserMainSpeakerChanged(BaseUser user) {
        // Any speaker change recomputes the big flag of every view.
        adjustVideoLayoutFourScreens();
    }

    @Override
    public void onUserNameChanged(BaseUser user) {
        // The new name goes to the local view and to every remote view of that user, one per open
        // channel.
        if (user.isLocalUser()) {
            localVideoScreenView.setName(user.getNickName());
        }
        for (VideoScreenView view : videoScreenViews) {
            if (view.getVideoInfo().userId == user.getUserId()) {
                view.setName(user.getNickName());
            }
        }
    }

    @Override
    public void onVideoFullScreenChanged(VideoInfo videoInfo) {
        for (VideoScreenView view : videoScreenViews) {
            // Identity comparison, not equals: only a view holding the very VideoInfo object
            // passed in matches. A change for the local video or an unknown info reports nothing.
            if (view.getVideoInfo() == videoInfo) {
                listener.onVideoFullScreen(view);
            }
        }
    }

    @Override
    public void onVideoEnableChanged(boolean enable) {
        // Only the views outside full screen are passed along with the new state.
        listener.onVideoRecStateChanged(enable, getVideosExcludeFullVideo());
    }

    /**
     * onVideoScreenAdd and onVideoScreenRemove mirror videoScreenViews one view at a time, while
     * the two list callbacks receive only views outside full screen.
     */
    public interface VideoScreenChangeListener {
        void onVideoScreenAdd(VideoScreenView videoView);

        void onVideoScreenRemove(VideoScreenView videoView);

        void onVideoFullScreen(VideoScreenView videoView);

        void onVideoRecStateChanged(boolean isEnable, ArrayList<VideoScreenView> videoScreenViews);

        void onVideoPositionChange(ArrayList<VideoScreenView> videoScreenViews);
    }
}
