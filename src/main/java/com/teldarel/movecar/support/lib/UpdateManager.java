/*
 * Checks for a newer app version. checkAppUpdate stores the context and the message mode in the
 * shared instance, then asks HttpUtils_2 to fetch the version info. The reply comes back as a
 * Message on a main-thread handler. A 10007 message is read as UpdateInfo and compared with the
 * installed versionCode, and a 10008 message is read as error text. The handler clears mContext
 * after any message, so later replies with no new check are ignored.
 */
package com.teldarel.movecar.support.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teldarel.movecar.model.UpdateInfo;
import com.teldarel.movecar.support.http.HttpUtils_2;

/**
 * App update check: asks the server for the latest version and, when its newVerCode is above the
 * installed versionCode, offers its download link (appUrl) in a dialog.
 */
public class UpdateManager {

    private static UpdateManager updateManager;

    private Context mContext;
    /**
     * Whether "already up to date" and errors are shown too (a check the user asked for).
     */
    private boolean isShowMsg;

    /**
     * One shared instance holds a single context and mode. A second check before the reply
     * replaces both.
     */
    public static UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    public void checkAppUpdate(Context context, boolean isShowMsg) {
        this.mContext = context;
        this.isShowMsg = isShowMsg;
        HttpUtils_2.getInstance(context).checkVersion(handler);
    }

    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives 0, so any server code above 0 counts as newer.
            return 0;
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mContext == null) return;
            switch (msg.what) {
                case 10007:
                    UpdateInfo updateInfo = (UpdateInfo) msg.obj;
                    // With versionCode 12, a newVerCode of 13 opens the dialog. A newVerCode of 12
                    // or lower toasts only when isShowMsg is set.
                    if (updateInfo.newVerCode > getVersionCode()) {
                        showUpdateDialog(updateInfo);
                    } else if (isShowMsg) {
                        Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 10008:
                    if (isShowMsg) {
                        Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Cleared for every what value, so the handler keeps no context once the reply is
            // handled.
            mContext = null;
        }
    };

    private void showUpdateDialog(UpdateInfo updateInfo) {
        // Kept in a local because mContext becomes null as soon as the handler returns, while the
        // download lambda runs later.
        final Context context = mContext;
        new MaterialDialog.Builder(context)
                .title("发现新版本")
                .content(TextUtils.isEmpty(updateInfo.apkInfo) ? "" + updateInfo.appUrl : updateInfo.apkInfo)
                .positiveText("下载")
                .negativeText("以后再说")
                .onPositive((dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.appUrl))))
                .show();
    }
}
