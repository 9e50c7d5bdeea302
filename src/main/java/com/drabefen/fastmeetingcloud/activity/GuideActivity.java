/*
 * Shows the entry screen and sends each of its two buttons to its own screen: onCreate sets the
 * layout through ScreenUtils, then runs the three init hooks, of which only initListeners does
 * work, registering this activity as the click listener for both buttons.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;

/**
 * The first screen: to the account login or to the settings.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setScreenOrientation(this, R.layout.activity_guide);
        initViews();
        initValues();
        initListeners();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_account_login).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any clicked id other than the account login button opens the settings, so a further
        // button wired to this listener would land on settings as well.
        Class<?> target = view.getId() == R.id.btn_account_login ? AccountLoginActivity.class : SettingActivity.class;
        startActivity(new Intent(this, target));
        overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);
    }
}
