package com.drabefen.fastmeetingcloud.base;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * A screen whose views are bound as soon as its content is set.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    protected abstract void initViews();

    protected abstract void initValues();

    protected abstract void initListeners();
}
