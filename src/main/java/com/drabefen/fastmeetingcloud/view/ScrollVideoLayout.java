package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;
import com.drabefen.fastmeetingcloud.util.UiHelper;
import com.drabefen.manager.model.VideoModel;

import java.util.ArrayList;

/**
 * The strip of videos above the bottom toolbar, scrolled sideways. In the video layout its videos
 * are large, two across a portrait screen; over data they are small, four across.
 */
public class ScrollVideoLayout extends RelativeLayout {
    private final HorizontalScrollView scrollView;
    private final LinearLayout videoContainer;
    private VideoController videoController;
    private boolean expanded = true;

    public ScrollVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new HorizontalScrollView(context);
        videoContainer = new LinearLayout(context);
        scrollView.addView(videoContainer);
        addView(scrollView);
    }

    public void setVideoController(VideoController controller) {
        videoController = controller;
    }

    /** Hides the strip until the layout turns to the whiteboard or the videos again. */
    public void setAllStuffInvisible() {
        setVisibility(GONE);
    }

    public void updateScrollVideosLayoutParamsOnRestart() {
        adjustScreenViews();
    }

    /** Hidden videos are paused too, the big one with them, as a share or a full-screen video wants. */
    public void setVideoParamsWithHiddenState(boolean hidden) {
        videoContainer.setVisibility(hidden ? GONE : VISIBLE);
        videoController.pauseOrPlayVideosExcludeFullVideo(hidden);
    }

    public void addVideoAtLastPosition(VideoScreenView view) {
        UiHelper.removeViewFromParent(view);
        videoContainer.addView(view, tileParams());
    }

    public void addVideoAtFirstPosition(VideoScreenView view) {
        UiHelper.removeViewFromParent(view);
        videoContainer.addView(view, 0, tileParams());
    }

    public void setScrollViewVisibility(int visibility) {
        scrollView.setVisibility(visibility);
    }

    /** Sizes the videos for the screen as it is held now. */
    public void adjustScreenViews() {
        for (int i = 0; i < videoContainer.getChildCount(); i++) {
            videoContainer.getChildAt(i).setLayoutParams(tileParams());
        }
    }

    public void setToolAndButtonStatusInDataLayout() {
        setExpanded(false);
    }

    public void setToolAndButtonStatusInVideoLayout() {
        setExpanded(true);
    }

    public void updateVideoViewWithReceiveState(boolean isEnable, ArrayList<VideoScreenView> views) {
        for (VideoScreenView view : views) {
            view.setPaused(!isEnable);
        }
    }

    /** The strip shows these videos, in this order. */
    public void updateVideoScreens(ArrayList<VideoScreenView> views) {
        videoContainer.removeAllViews();
        for (VideoScreenView view : views) {
            addVideoAtLastPosition(view);
        }
    }

    /** The videos not shown in full are paused while one fills the screen. */
    public void updateScrollVideosPauseState() {
        videoController.pauseOrPlayVideosExcludeFullVideo(VideoModel.getInstance().hasVideoFullScreen());
    }

    /** Over the whiteboard the strip shows again, with small videos. */
    public void resetLayoutStateOnLayoutChange() {
        setVisibility(VISIBLE);
        setExpanded(false);
    }

    /** In the video layout the strip shows again, with large videos. */
    public void expendScrollVideoOnVideoLayoutAndNotify() {
        setVisibility(VISIBLE);
        setExpanded(true);
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        adjustScreenViews();
    }

    private LinearLayout.LayoutParams tileParams() {
        int across = (expanded ? 2 : 4) * (ScreenUtils.isPortrait(getContext()) ? 1 : 2);
        int width = ScreenUtils.getScreenWidth(getContext()) / across;
        return new LinearLayout.LayoutParams(width, width * 3 / 4);
    }
}
