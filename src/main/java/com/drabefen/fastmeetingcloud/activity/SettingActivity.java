package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;
import com.drabefen.fastmeetingcloud.view.BackToolBar;
import com.drabefen.fastmeetingcloud.view.JoinMeetingSettingLayout;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements BackToolBar.BackListener {

    @BindView(R.style.Base_DialogWindowTitle_AppCompat)
    BackToolBar toolBar;
    @BindView(R.style.Base_Theme_AppCompat_Light_DarkActionBar)
    JoinMeetingSettingLayout settingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setScreenOrientation(this, R.layout.activity_setting);

        initViews();
        initValues();
        initListeners();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {
        toolBar.setTitleTextView(getString(R.string.setting));
    }

    @Override
    protected void initListeners() {
        toolBar.setBackListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so changes made on other screens show when the user returns
        // here.
        settingLayout.updateSettingState();
    }

    /**
     * The toolbar back button and the system back key share this path, which finishes with the
     * same slide animations as the server screen.
     */
    @Override
    public void onBack() {
        finish();
        overridePendingTransition(R.anim.activity_translate8, R.anim.activity_translate7);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }
}
