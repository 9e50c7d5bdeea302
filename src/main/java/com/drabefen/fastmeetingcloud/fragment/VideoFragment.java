/*
 * Hosts the big video in a FrameLayout it builds itself and replaces the VideoScreenView inside it
 * on request. The video controller must be set before the view is created, because initViews asks
 * it for a big video chosen earlier. setBigVideoScreenView calls made before the layout exists are
 * dropped.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.fastmeetingcloud.util.UiHelper;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;

/**
 * The video layout: the big video, which is the main speaker's; the others are in the strip.
 */
public class VideoFragment extends BaseFragment {
    private VideoController videoController;
    private FrameLayout bigVideoLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        initValues();
        initListeners();
        return view;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        bigVideoLayout = new FrameLayout(getActivity());
        return bigVideoLayout;
    }

    /** A big video that came before this view was made, and went nowhere else, is shown now. */
    @Override
    protected void initViews(View view) {
        VideoScreenView bigVideoScreenView = videoController.getBigVideoScreenView();
        // The parent check skips a view that is already placed elsewhere, so it is not pulled away
        // from there.
        if (bigVideoScreenView != null && bigVideoScreenView.getParent() == null) {
            setBigVideoScreenView(bigVideoScreenView);
        }
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
    }

    public void setVideoController(VideoController controller) {
        videoController = controller;
    }

    public void setBigVideoScreenView(VideoScreenView view) {
        if (bigVideoLayout != null) {
            // A view can have only one parent, so it is detached first, and removeAllViews then
            // leaves it as the layout's only child.
            UiHelper.removeViewFromParent(view);
            bigVideoLayout.removeAllViews();
            bigVideoLayout.addView(view);
        }
    }

    public void hideOrShowVideoView(boolean hide) {
        if (bigVideoLayout != null) {
            // INVISIBLE rather than GONE keeps the layout's space while the video is hidden.
            bigVideoLayout.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void updateBigVideo(boolean isEnable, VideoScreenView view) {
        // Only pauses or resumes the given view and leaves the layout unchanged.
        view.setPaused(!isEnable);
    }
}
