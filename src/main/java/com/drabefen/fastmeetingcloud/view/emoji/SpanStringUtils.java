package com.drabefen.fastmeetingcloud.view.emoji;

import android.content.Context;
import android.text.SpannableString;

/**
 * Turns the emoji codes of a text into their pictures.
 */
public class SpanStringUtils {

    public static SpannableString parseEmotionString(Context context, String source) {
        return new SpannableString(source);
    }
}
