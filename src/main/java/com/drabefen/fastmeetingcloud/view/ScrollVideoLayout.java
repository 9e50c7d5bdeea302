package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabefen.fastmeetingcloud.presenter.VideoController;

import java.util.ArrayList;

/**
 * The strip of small videos of the meeting screen.
 */
public class ScrollVideoLayout extends RelativeLayout {
    private VideoController videoController;

    public ScrollVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoController(VideoController controller) {
        videoController = controller;
    }

    public void setAllStuffInvisible() {
    }

    public void updateScrollVideosLayoutParamsOnRestart() {
    }

    public void setVideoParamsWithHiddenState(boolean hidden) {
    }

    public void addVideoAtLastPosition(VideoScreenView view) {
    }

    public void addVideoAtFirstPosition(VideoScreenView view) {
    }

    public void setScrollViewVisibility(int visibility) {
    }

    public void adjustScreenViews() {
    }

    public void setToolAndButtonStatusInDataLayout() {
    }

    public void setToolAndButtonStatusInVideoLayout() {
    }

    public void updateVideoViewWithReceiveState(boolean isEnable, ArrayList<VideoScreenView> views) {
    }

    public void updateVideoScreens(ArrayList<VideoScreenView> views) {
    }

    public void updateScrollVideosPauseState() {
    }

    public void resetLayoutStateOnLayoutChange() {
    }

    public void expendScrollVideoOnVideoLayoutAndNotify() {
    }
}
