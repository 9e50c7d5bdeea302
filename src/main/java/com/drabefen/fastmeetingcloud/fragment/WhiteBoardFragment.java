/*
 * Builds its layout in code: a WhiteBoardView with a title TextView stacked over it in a
 * FrameLayout. The presenter starts at the end of onCreateView, once the views exist, stops before
 * the view is destroyed, and pushes boards in through showWhiteBoard. setPresenter must be called
 * before onCreateView.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.presenter.WhiteBoardPresenterImpl;
import com.drabefen.manager.share.WhiteBoardView;
import com.drabefen.nativeapi.adaptor.WhiteBoardData;

/**
 * The whiteboard layout: the shown whiteboard with its title.
 */
public class WhiteBoardFragment extends BaseFragment {
    private WhiteBoardPresenterImpl presenter;
    private WhiteBoardView whiteBoardView;
    private TextView titleTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        initValues();
        initListeners();
        // Started last, so any showWhiteBoard call it triggers finds both views already built in
        // loadLayout.
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        FrameLayout layout = new FrameLayout(getActivity());
        whiteBoardView = new WhiteBoardView(getActivity());
        titleTextView = new TextView(getActivity());
        // below the top bar, which lies over the layout
        titleTextView.setPadding(16, (int) getResources().getDimension(R.dimen.toolbarHeight), 16, 16);
        // The board is added first so the title draws on top of it in the FrameLayout.
        layout.addView(whiteBoardView);
        layout.addView(titleTextView);
        return layout;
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

    public void setPresenter(WhiteBoardPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /** Shows the whiteboard, or an empty board when null. */
    public void showWhiteBoard(WhiteBoardData board) {
        whiteBoardView.setWhiteBoard(board);
        // The title is cleared on null so the previous board's title does not stay on screen.
        titleTextView.setText(board == null ? "" : board.title);
    }
}
