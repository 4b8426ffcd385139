package com.teldarel.movecar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.TypedValue;

import com.hyphenate.EMCallBack;
import com.teldarel.movecar.app.PdcApplication;
import com.teldarel.movecar.support.chat.ChatHelper;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.ui.activity.account.AccountActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 系统工具：版本、存储路径、字符串长度、图片压缩、网络状态和退出登录
 */
public class SysTools {

    /**
     * Longest side, in pixels, of an image prepared for upload by {@link #scal(String)}.
     */
    private static final int MAX_IMAGE_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private static SysTools instance;

    public static synchronized SysTools getInstance() {
        if (instance == null) {
            instance = new SysTools();
        }
        return instance;
    }

    /**
     * Whether the device has a connected network, as the system reports it.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) PdcApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The app's version name from the package manager (versionName of the manifest).
     */
    public static String getCurVersionName(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Display length of a string: a character outside ASCII (Chinese and other wide characters)
     * counts 2, any other character 1. Null counts 0.
     */
    public static int getStrLength(String s) {
        if (s == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /**
     * Prepares the image at path for upload: decodes it scaled down (by powers of two) until its
     * longest side is at most 1280 pixels and writes it as JPEG into the app's image cache
     * directory ({@link PdcApplication#getImagePath()}). A file that cannot be decoded as an image
     * or written again is returned as it is.
     */
    public static File scal(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        File dir = new File(PdcApplication.getInstance().getImagePath());
        dir.mkdirs();
        File out = new File(dir, "upload_" + Integer.toHexString(path.hashCode()) + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
        } catch (IOException e) {
            return new File(path);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /**
     * Logs the user out: clears the signed-in user's details from the preferences (the theme
     * colours are kept), logs the chat out, and shows the login screen in a new task so that back
     * cannot return to the signed-in screens. Phone (loginType 0) and WeChat (1) sign-ins end the
     * same way, since both hold the session in the stored token and the chat login.
     */
    public static void exitApp(Activity activity, int loginType) {
        String theme = PdcSpHelper.getString(PdcPreference.THEME, null);
        String background = PdcSpHelper.getString(PdcPreference.BACKGROUND, null);
        PdcSpHelper.delete();
        if (theme != null) {
            PdcSpHelper.putString(PdcPreference.THEME, theme);
        }
        if (background != null) {
            PdcSpHelper.putString(PdcPreference.BACKGROUND, background);
        }

        // The local session is already gone, so the outcome of the chat logout changes nothing.
        ChatHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });

        Intent intent = new Intent(activity, AccountActivity.class);
        intent.putExtra("pos", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The colour the context's theme gives the attribute.
     */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
