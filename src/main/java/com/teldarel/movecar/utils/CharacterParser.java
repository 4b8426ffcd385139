package com.teldarel.movecar.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母（用于 A-Z 索引）。
 * <p>
 * The first-level characters of GB2312 (0xB0A1 to 0xD7F9) are ordered by pinyin, so the letter of
 * such a character is found from the code of the first character of each letter's range.
 * Second-level characters (ordered by radical) and other symbols are kept as they are.
 */
public class CharacterParser {

    private static final Charset GB2312 = Charset.forName("GB2312");
    /**
     * First character of each initial's range, in code order, and the initials they start
     * (no words begin with i, u or v).
     */
    private static final String RANGE_STARTS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    /**
     * Code of the last first-level character (座).
     */
    private static final int LAST_CODE = 0xD7F9;

    private static CharacterParser instance;
    private final int[] starts = new int[RANGE_STARTS.length()];

    private CharacterParser() {
        for (int i = 0; i < starts.length; i++) {
            starts[i] = gbCode(RANGE_STARTS.charAt(i));
        }
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * Returns the text with each first-level Chinese character replaced by the lower-case initial
     * of its pinyin ("宝马" gives "bm"); ASCII letters are lower-cased, anything else is kept.
     * Returns null for null or empty text.
     */
    public String getSelling(String chs) {
        if (chs == null || chs.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder(chs.length());
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (c < 0x80) {
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(initialOf(c));
            }
        }
        return sb.toString();
    }

    private char initialOf(char c) {
        int code = gbCode(c);
        if (code < starts[0] || code > LAST_CODE) {
            return c;
        }
        int i = starts.length - 1;
        while (code < starts[i]) {
            i--;
        }
        return LETTERS.charAt(i);
    }

    /**
     * Two-byte GB2312 code of the character, or -1 when GB2312 has no such character.
     */
    private static int gbCode(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return -1;
        }
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }
}
