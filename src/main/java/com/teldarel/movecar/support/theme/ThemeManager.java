package com.teldarel.movecar.support.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;

/**
 * 主题颜色：保存在 PdcSpHelper（PdcPreference.THEME / BACKGROUND），换色后通过 LiveViewManager
 * 刷新已注册的界面。
 */
public class ThemeManager {

    private static final int DEFAULT_THEME_COLOR = 0xFF3F51B5;
    private static final int DEFAULT_BACKGROUND_COLOR = 0xFFF5F5F5;

    /**
     * Colours offered by the chooser, with their names.
     */
    private static final int[] COLORS = {0xFF3F51B5, 0xFF2196F3, 0xFF009688, 0xFF4CAF50,
            0xFFFF9800, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF795548, 0xFF607D8B};
    private static final String[] COLOR_NAMES = {"靛蓝", "蓝色", "青色", "绿色",
            "橙色", "红色", "粉色", "紫色", "棕色", "蓝灰"};

    private static int themeColor = DEFAULT_THEME_COLOR;
    private static int backgroundColor = DEFAULT_BACKGROUND_COLOR;

    /**
     * Loads the stored colours. PdcSpHelper must be configured first.
     */
    public static void init(Context context) {
        themeColor = Integer.parseInt(PdcSpHelper.getString(PdcPreference.THEME, "" + DEFAULT_THEME_COLOR));
        backgroundColor = Integer.parseInt(PdcSpHelper.getString(PdcPreference.BACKGROUND, "" + DEFAULT_BACKGROUND_COLOR));
    }

    public static int getThemeColor() {
        return themeColor;
    }

    /**
     * Colour of the accent controls (floating buttons); it follows the theme colour.
     */
    public static int getColor() {
        return themeColor;
    }

    public static int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Black or white, whichever reads better on the theme colour.
     */
    public static int getTextOnColorPrimary() {
        double luminance = 0.299 * Color.red(themeColor) + 0.587 * Color.green(themeColor)
                + 0.114 * Color.blue(themeColor);
        return luminance > 186 ? 0xDE000000 : Color.WHITE;
    }

    /**
     * Shows the list of theme colours, the current one checked; picking one stores it and
     * refreshes every view registered for PdcPreference.THEME.
     */
    public static void showColorPickerDialog(Activity activity) {
        CharSequence[] items = new CharSequence[COLORS.length];
        int selected = -1;
        for (int i = 0; i < COLORS.length; i++) {
            SpannableString item = new SpannableString("\u25CF  " + COLOR_NAMES[i]);
            item.setSpan(new ForegroundColorSpan(COLORS[i]), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            items[i] = item;
            if (COLORS[i] == themeColor) {
                selected = i;
            }
        }
        new MaterialDialog.Builder(activity)
                .title("主题颜色")
                .items(items)
                .itemsCallbackSingleChoice(selected, (dialog, view, which, text) -> {
                    setThemeColor(COLORS[which]);
                    return true;
                })
                .show();
    }

    private static void setThemeColor(int color) {
        themeColor = color;
        PdcSpHelper.putString(PdcPreference.THEME, "" + color);
        LiveViewManager.refreshViews(PdcPreference.THEME);
    }
}
