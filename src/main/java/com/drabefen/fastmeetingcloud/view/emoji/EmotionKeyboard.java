package com.drabefen.fastmeetingcloud.view.emoji;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.drabefen.fastmeetingcloud.util.DensityUtil;
import com.drabefen.fastmeetingcloud.util.SystemUtils;

/**
 * Shows the emoji panel in the soft keyboard's place and hides it again. A chosen emoji goes into
 * the input as its code, at the cursor.
 */
public class EmotionKeyboard {
    private final Activity activity;
    private ViewGroup emotionView;
    private EditText editText;
    private View emotionButton;

    private EmotionKeyboard(Activity activity) {
        this.activity = activity;
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public EmotionKeyboard setEmotionView(ViewGroup view) {
        emotionView = view;
        return this;
    }

    /** The content above the panel gives way to it by the layout's weight, so nothing is kept of it. */
    public EmotionKeyboard bindToContent(View content) {
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View button) {
        emotionButton = button;
        return this;
    }

    /** Fills the panel with the emoji and makes the button switch between panel and keyboard. */
    public EmotionKeyboard build() {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(5);
        int padding = DensityUtil.dip2px(activity, 12);
        for (final String code : SpanStringUtils.EMOTIONS.keySet()) {
            ImageView image = new ImageView(activity);
            image.setImageResource(SpanStringUtils.EMOTIONS.get(code));
            image.setContentDescription(code);
            image.setPadding(padding, padding, padding, padding);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editText.getText().replace(editText.getSelectionStart(), editText.getSelectionEnd(), code);
                }
            });
            grid.addView(image);
        }
        emotionView.addView(grid);
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!interceptBackPress()) {
                    SystemUtils.hideSoftInput(activity, editText);
                    emotionView.setVisibility(View.VISIBLE);
                } else {
                    editText.requestFocus();
                    SystemUtils.showSoftInput(activity, editText);
                }
            }
        });
        // a tap into the input brings the keyboard back in the panel's place
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    interceptBackPress();
                }
                return false;
            }
        });
        return this;
    }

    /** Hides the emoji panel; true when it was shown. */
    public boolean interceptBackPress() {
        if (emotionView != null && emotionView.getVisibility() == View.VISIBLE) {
            emotionView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /** The panel has the same height in both orientations, so a rotation changes nothing. */
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
