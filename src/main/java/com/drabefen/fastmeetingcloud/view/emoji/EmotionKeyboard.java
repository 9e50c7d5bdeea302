package com.drabefen.fastmeetingcloud.view.emoji;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;

/**
 * Shows the emoji panel in the soft keyboard's place and hides it again.
 */
public class EmotionKeyboard {
    private final Activity activity;
    private View emotionView;

    private EmotionKeyboard(Activity activity) {
        this.activity = activity;
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public EmotionKeyboard setEmotionView(View view) {
        emotionView = view;
        return this;
    }

    public EmotionKeyboard bindToContent(View content) {
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View button) {
        return this;
    }

    public EmotionKeyboard build() {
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

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
