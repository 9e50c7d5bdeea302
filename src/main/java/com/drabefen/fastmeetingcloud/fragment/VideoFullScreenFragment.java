/*
 * Moves a VideoScreenView from wherever it was into one FrameLayout, where it fills the whole
 * area. The layout exists only after onCreateView, so both public methods must wait until then.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.util.UiHelper;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;

/**
 * One video over the whole screen.
 */
public class VideoFullScreenFragment extends BaseFragment {
    private FrameLayout fullVideoLayout;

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
        fullVideoLayout = new FrameLayout(getActivity());
        return fullVideoLayout;
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
    }

    public boolean isFullVideoLayoutEmpty() {
        // True while no child has been added, or every added child has been moved away.
        return fullVideoLayout.getChildCount() == 0;
    }

    public void setFullVideoLayout(VideoScreenView view) {
        // Detaches the view from any earlier parent first, because adding a view that still has a
        // parent throws.
        UiHelper.removeViewFromParent(view);
        fullVideoLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Called after addView so the update sees the view in its new parent.
        view.updateVideoZOrder();
    }
}
