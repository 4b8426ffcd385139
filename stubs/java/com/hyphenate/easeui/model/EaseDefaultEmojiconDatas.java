// Stand-in for EaseUI (com.hyphenate.easeui.model.EaseDefaultEmojiconDatas): the default emoji group,
// here the Unicode "Emoticons" block (U+1F600 to U+1F64F), each emoji typed as its own text.
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.domain.EaseEmojicon;

public class EaseDefaultEmojiconDatas {
    private static final int FIRST = 0x1F600;
    private static final int LAST = 0x1F64F;

    public static EaseEmojicon[] getData() {
        EaseEmojicon[] data = new EaseEmojicon[LAST - FIRST + 1];
        for (int i = 0; i < data.length; i++) {
            data[i] = new EaseEmojicon(new String(Character.toChars(FIRST + i)), EaseEmojicon.Type.NORMAL);
        }
        return data;
    }
}
