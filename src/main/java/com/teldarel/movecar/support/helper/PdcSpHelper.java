package com.teldarel.movecar.support.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldarel.movecar.support.theme.ThemeManager;

/**
 * share-pref辅助类
 */

public class PdcSpHelper {
    /**
     * Name of the single preferences file that every method here reads and writes. Renaming it
     * leaves previously saved values unreachable.
     */
    public static final String KEY = "com.pc.paodingche_sp";
    private static Context mContext;

    /**
     * 提供一个方法来设置保存ISharedPreferences的上下文环境。
     * @param context 上下文
     */
    public static void config(Context context) {
        // Must be called before any other method. Every method dereferences mContext and throws
        // NullPointerException while it is unset.
        mContext = context;
    }

    /**
     * 保存字符串
     *
     * @param key key
     * @param Value Value
     */
    public static void putString(String key, String Value) {
        SharedPreferences sp = mContext.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, Value);
        // commit() writes synchronously, so the calling thread blocks until the file is saved.
        editor.commit();
    }
    public int getColor() {
        // The default is the theme color as decimal text. A stored value that is not an integer
        // string makes parseInt throw NumberFormatException. This is an instance method, unlike
        // the static ones.
        return Integer.parseInt(getString("pref_key_theme", ThemeManager.getThemeColor()+""));
    }

    /**
     * 获取字符串
     *
     * @param key key
     * @param defValue 默认值
     * @return defValue:没有获取到Value , Value 不为空获取到了值
     */
    public static String getString(String key, String defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        // Throws ClassCastException if the key holds a non-string value written by another put
        // method.
        return sp.getString(key, defValue);
    }

    /**
     * 保存int
     *
     * @param key key
     * @param defValue defValue
     */
    public static void putInt(String key, int defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, defValue);
        editor.commit();
    }

    /**
     * int ，没有数据时返回defValue，否则为存储的值
     *
     * @param key key
     * @param defValue defValue
     * @return int
     */
    public static int getInt(String key, int defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    /**
     * 保存long
     *
     * @param key key
     * @param defValue defValue
     */
    public static void putLong(String key, long defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, defValue);
        editor.commit();
    }

    /**
     * long ，没有数据时返回defValue，否则为存储的值
     *
     * @param key key
     * @param defValue defValue
     * @return long
     */
    public static long getLong(String key, long defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    /**
     * 保存Boolean
     *
     * @param key key
     * @param defValue defValue
     */
    public static void putBoolean(String key, boolean defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, defValue);
        editor.commit();
    }

    /**
     * 获取Boolean
     *
     * @param key key
     * @param defValue 默认值
     * @return defValue:没有获取到Value ,否则获取到了值
     */
    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    /**
     * 清空SP的数据
     */
    public static void delete() {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        // Removes every key in the file, not just one entry.
        mSharedPreferences.edit().clear().commit();
    }
}
