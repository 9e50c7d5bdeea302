/*
 * Shows a full-screen settings dialog that holds a MeetingSettingLayout under a back toolbar;
 * every show() refreshes the layout's state, and the toolbar's back action dismisses the dialog.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.R;

/**
 * 设置对话框
 */
public class SettingDialog extends FullScreenWithStatusBarDialog implements BackToolBar.BackListener {

    @BindView(R.id.back_tool_bar)
    BackToolBar settingToolbar;
    @BindView(R.id.setting_layout)
    MeetingSettingLayout settingLayout;

    public SettingDialog(Context context, boolean isPortrait) {
        super(context, isPortrait);
        setContentView(R.layout.dialog_setting);
        // Binding needs the content view set first, and the init steps below use the bound views.
        ButterKnife.bind(this);
        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {
        settingToolbar.setTitleTextView(context.getString(R.string.setting));

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {
        settingToolbar.setBackListener(this);
    }

    public void setToolBarHeight() {
        settingToolbar.setToolBarHeight();
        settingLayout.changeChildDialogLayout();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() on every showing, so values changed elsewhere since the last
        // showing are displayed.
        settingLayout.updateSettingState();
    }

    @Override
    public void onBack() {
        dismiss();
    }
}
