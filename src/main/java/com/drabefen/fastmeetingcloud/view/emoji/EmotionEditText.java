/*
 * Re-scans the whole text for emoji codes after every change and lays their pictures over them
 * through SpanStringUtils.
 */
package com.drabefen.fastmeetingcloud.view.emoji;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Spannable;
import android.util.AttributeSet;

/**
 * An input field that shows emoji codes as their pictures.
 */
public class EmotionEditText extends AppCompatEditText {

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // An EditText's text is normally Editable and so Spannable. Text of any other kind is left
        // without pictures.
        if (text instanceof Spannable) {
            SpanStringUtils.spanEmotions(getContext(), (Spannable) text);
        }
    }
}
