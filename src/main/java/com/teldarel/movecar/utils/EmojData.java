/*
 * Static table from emoji text codes to drawable ids, filled once when the class loads.
 */
package com.teldarel.movecar.utils;

import com.teldarel.movecar.R;

import java.util.HashMap;

/**
 * 表情文字与图片的对应表，如 "[汗]" 对应 R.drawable.d_han
 */
public class EmojData {

    public static HashMap<String, Integer> emojMap = new HashMap<>();

    static {
        emojMap.put("[汗]", R.drawable.d_han);
    }
}
