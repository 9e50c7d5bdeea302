/*
 * Inflates the more panel and passes its two rows to the presenter. A click on the meeting-info
 * row opens meeting info, and any other click opens settings. setPresenter must be called before
 * the view is created or a configuration change arrives, because onClick and
 * onConfigurationChanged use the presenter without a null check.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.presenter.MorePresenterImpl;

/**
 * The more pop: meeting info and settings.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {
    private MorePresenterImpl presenter;
    private View meetingInfoView;
    private View settingView;

    public void setPresenter(MorePresenterImpl presenter) {
        this.presenter = presenter;
    }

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
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    protected void initViews(View view) {
        meetingInfoView = view.findViewById(R.id.more_meeting_info);
        settingView = view.findViewById(R.id.more_setting);
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
        // Listeners are set after initViews, so both row fields are already filled, and this
        // fragment is the one listener for both rows.
        meetingInfoView.setOnClickListener(this);
        settingView.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.onConfigurationChanged();
    }

    @Override
    public void onClick(View v) {
        // An identity check is enough because only these two views register this listener; any
        // other view given it later would fall through to settings.
        if (v == meetingInfoView) {
            presenter.showMeetingInfo(getActivity());
        } else {
            presenter.showSetting(getActivity());
        }
    }
}
