/*
 * Shows a dialog that prompts the user to register, built from a layout whose body text has one
 * phrase tinted. onCreate inflates the layout and finds the button and text view, then wires the
 * click and fills the text, so the views exist before they are used. Tapping the register button
 * closes the dialog and opens the registration screen from the activity given to the constructor.
 */
package com.drabefen.fastmeetingcloud.domain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.RegisterActivity;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.LogUtil;

/**
 * 描述: 提醒注册的自定义dialog
 */

public class RegisterTipDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "RegisterTipDialog";
    private Button btnRegister;
    private TextView tvContent;
    /**
     * Owning activity, used for strings, resources and starting the next screen; the dialog also
     * takes it as its context.
     */
    private Activity activity;

    public RegisterTipDialog(Activity context, int themeResId) {
        super(context, themeResId);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_tip);
        initView();
        initData();
    }

    private void initView() {
        btnRegister = findViewById(R.id.btn_register_continue);
        tvContent = findViewById(R.id.tv_content);
    }

    private void initData() {
        btnRegister.setOnClickListener(this);
        setContentText();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_register_continue) {
            dismiss();
            startRegisterActivity();
        }
    }

    private void setContentText() {
        try {
            String content = activity.getString(R.string.registerDialogContent);
            // If the activity returns an empty string, the application context is asked for the
            // same resource instead.
            if (TextUtils.isEmpty(content)) {
                content = HstApplication.getContext().getString(R.string.registerDialogContent);
            }
            String phrase = activity.getString(R.string.useMeetingNumber);
            // If the phrase is absent, start is -1 and setSpan throws; the catch below logs it and
            // the text view keeps its layout content.
            int start = content.indexOf(phrase);
            int end = start + phrase.length();

            SpannableString spannableString = new SpannableString(content);
            int color = activity.getResources().getColor(R.color.textColorBlueLight);
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
        }
    }

    private void startRegisterActivity() {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
        // Called right after startActivity so the given animations replace the default transition
        // for this launch.
        activity.overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);
    }
}
