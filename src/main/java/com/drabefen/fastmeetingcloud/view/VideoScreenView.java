package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.drabefen.manager.model.VideoInfo;

/**
 * One video of the room.
 */
public class VideoScreenView extends FrameLayout {
    private VideoInfo videoInfo;
    private boolean bigVideoView;

    public VideoScreenView(Context context) {
        super(context);
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean isBigVideoView() {
        return bigVideoView;
    }

    public void setHideFlag(boolean hide) {
    }

    public void updateVideoZOrder() {
    }
}
