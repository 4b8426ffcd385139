package com.teldarel.movecar.utils.emojUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.utils.EmojData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态正文：@用户、#话题#、链接着主题色，表情文字显示为图片
 */
public class WeiBoContentTextUtil {

    private static final Pattern MENTION = Pattern.compile("@[\\w\\u4e00-\\u9fa5-]+");
    private static final Pattern TOPIC = Pattern.compile("#[^#\\s]+#");
    private static final Pattern URL = Pattern.compile("https?://[\\w\\-./?%&=+#:~]+");
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * Builds the text shown for a topic from its plain text (the raw content with the markup
     * removed, which is what the reader sees). Emoji codes known to {@link EmojData#emojMap}
     * become images as tall as the text of textView; mentions, topics and links take the theme
     * colour.
     *
     * @param source  the raw content (the plain text already holds everything shown)
     * @param content the plain text
     */
    public static SpannableString getWeiBoContent(String source, String content, Context context,
                                                  TextView textView) {
        SpannableString spannable = new SpannableString(content);
        int color = ThemeManager.getThemeColor();
        for (Pattern pattern : new Pattern[]{MENTION, TOPIC, URL}) {
            Matcher m = pattern.matcher(content);
            while (m.find()) {
                spannable.setSpan(new ForegroundColorSpan(color), m.start(), m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        int size = Math.round(textView.getTextSize() * 1.2f);
        Matcher m = EMOJI.matcher(content);
        while (m.find()) {
            Integer resId = EmojData.emojMap.get(m.group());
            if (resId == null) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
