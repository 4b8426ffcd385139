// Stand-in for EaseUI (com.hyphenate.easeui.utils.EaseSmileUtils): turns emoji text into the text to
// show. The stand-in's emojis are Unicode characters, which show as they are, so the text is returned
// as a Spannable without image spans.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
