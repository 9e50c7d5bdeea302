/*
 * Asks the user whether to continue on the mobile network. Continue only dismisses the dialog.
 * Exit dismisses it and then posts a BaseDto with code 213 on the default EventBus, so a
 * subscriber elsewhere can react. The no-tip checkbox has no handler of its own; callers attach
 * one through setNoTipCheckBoxChangedListener, so remembering that choice is their job.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dajia.view.fydj.R;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.base.BaseDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 检测到是移动网络
 */

public class MobileNetDialog extends BaseDialog implements View.OnClickListener {

    @BindView(com.drabefen.fastmeetingcloud.R.id.exit_textview)
    TextView exitTextView;
    @BindView(R.id.continue_textview)
    TextView continueTextView;
    @BindView(com.drabefen.fastmeetingcloud.R.id.no_tip_checkbox)
    CheckBox noTipCheckBox;

    public MobileNetDialog(Context context) {
        super(context);
        setContentView(com.drabefen.fastmeetingcloud.R.layout.dialog_mobile_net);
        ButterKnife.bind(this);
        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {
        continueTextView.setOnClickListener(this);
        exitTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.drabefen.fastmeetingcloud.R.id.continue_textview :
                dismiss();
                break;

            // The event is posted after dismiss, so the dialog is already closing when subscribers
            // receive it.
            case com.drabefen.fastmeetingcloud.R.id.exit_textview :
                dismiss();
                EventBus.getDefault().post(new BaseDto(213));
                break;
        }
    }

    /**
     * The checkbox is bound in the constructor, so this works any time after construction. Passing
     * null removes a previously set listener.
     */
    public void setNoTipCheckBoxChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        noTipCheckBox.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i("MobileNetDialog", "DetachedFromWindow called ");
    }
}
