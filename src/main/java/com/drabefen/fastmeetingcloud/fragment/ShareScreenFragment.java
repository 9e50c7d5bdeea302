/*
 * Shows a shared screen frame with its title. A presenter feeds it, started once the views exist
 * and stopped before the view is torn down. setPresenter has to run before onCreateView, and
 * showShare needs the two views that initViews sets.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.presenter.ShareScreenPresenterImpl;

/**
 * The screen that a remote attendee shares: its last frame and who shares it.
 */
public class ShareScreenFragment extends BaseFragment {
    private ShareScreenPresenterImpl presenter;
    private ImageView shareImageView;
    private TextView titleTextView;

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
        return inflater.inflate(R.layout.fragment_share_screen, container, false);
    }

    @Override
    protected void initViews(View view) {
        shareImageView = view.findViewById(R.id.share_imageview);
        titleTextView = view.findViewById(R.id.share_title_textview);
    }

    @Override
    protected void initValues() {
        // Starting in initValues, after initViews, lets the presenter call showShare at once and
        // find both views set.
        presenter.start();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before super.onDestroyView so its updates stop before the views
        // are released.
        presenter.stop();
        super.onDestroyView();
    }

    public void setPresenter(ShareScreenPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /** Null for both when there is no share of this kind. */
    public void showShare(String title, Bitmap frame) {
        titleTextView.setText(title);
        // A null frame clears the image, and a null title empties the text.
        shareImageView.setImageBitmap(frame);
    }
}
