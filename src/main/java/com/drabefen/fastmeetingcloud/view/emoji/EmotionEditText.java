package com.drabefen.fastmeetingcloud.view.emoji;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An input field that shows emoji codes as their pictures.
 */
public class EmotionEditText extends AppCompatEditText {

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
