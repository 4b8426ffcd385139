// Stand-in for the AutoLayout library (com.zhy.autolayout.config.AutoLayoutConfig): records the screen
// size and the design size that layouts are drawn for. The design size comes from the manifest
// meta-data "design_width"/"design_height" when present, else it is the screen size (no scaling).
// useDeviceSize() takes the whole display (with status/navigation bars) as the screen.
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AutoLayoutConfig {
    private static AutoLayoutConfig instance;

    private boolean useDeviceSize;
    private int screenWidth;
    private int screenHeight;
    private int designWidth;
    private int designHeight;

    public static synchronized AutoLayoutConfig getInstance() {
        if (instance == null) {
            instance = new AutoLayoutConfig();
        }
        return instance;
    }

    public AutoLayoutConfig useDeviceSize() {
        useDeviceSize = true;
        return this;
    }

    public void init(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (useDeviceSize && wm != null) {
            Point size = new Point();
            wm.getDefaultDisplay().getRealSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        designWidth = screenWidth;
        designHeight = screenHeight;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.containsKey("design_width") && meta.containsKey("design_height")) {
                designWidth = meta.getInt("design_width");
                designHeight = meta.getInt("design_height");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is always found.
        }
    }
}
