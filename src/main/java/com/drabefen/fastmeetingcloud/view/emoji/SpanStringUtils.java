/*
 * Maps bracketed lowercase codes to emoji drawables and sets image spans over every match found in
 * a text. EMOTIONS is filled once in the static block and also gives the emoji panel its entries,
 * in insertion order. spanEmotions clears old image spans before adding new ones, so it can run
 * after each edit.
 */
package com.drabefen.fastmeetingcloud.view.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.DensityUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the emoji codes of a text ("[smile]") into their pictures.
 */
public class SpanStringUtils {
    /** The emoji panel's emoji in their order: code to picture. */
    static final Map<String, Integer> EMOTIONS = new LinkedHashMap<>();
    /**
     * Only lowercase letters between brackets match. "[Smile]" stays plain text, and "[foo]"
     * matches but is skipped because it has no picture.
     */
    private static final Pattern CODE = Pattern.compile("\\[[a-z]+\\]");

    static {
        String[] names = {"smile", "laugh", "wink", "sad", "cry", "angry", "love", "cool", "wow", "sleep"};
        int[] pictures = {R.drawable.emoji_smile, R.drawable.emoji_laugh, R.drawable.emoji_wink,
                R.drawable.emoji_sad, R.drawable.emoji_cry, R.drawable.emoji_angry, R.drawable.emoji_love,
                R.drawable.emoji_cool, R.drawable.emoji_wow, R.drawable.emoji_sleep};
        // names and pictures are paired by index, so the two arrays must keep the same length and
        // order.
        for (int i = 0; i < names.length; i++) {
            EMOTIONS.put("[" + names[i] + "]", pictures[i]);
        }
    }

    public static SpannableString parseEmotionString(Context context, String source) {
        SpannableString text = new SpannableString(source);
        spanEmotions(context, text);
        return text;
    }

    /** Puts a picture over each known code of the text, in place of the pictures it had. */
    static void spanEmotions(Context context, Spannable text) {
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            text.removeSpan(span);
        }
        int size = DensityUtil.dip2px(context, 20);
        // For "hi [smile]" the match runs from 3 to 10 and gets a 20 dp picture whose span text is
        // the code itself.
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            Integer picture = EMOTIONS.get(matcher.group());
            if (picture != null) {
                Drawable drawable = context.getResources().getDrawable(picture);
                drawable.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(drawable, matcher.group()), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
