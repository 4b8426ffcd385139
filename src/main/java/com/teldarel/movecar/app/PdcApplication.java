/*
 * Process-wide Application that publishes itself as a static instance and, in onCreate, sets up
 * logging, activity lifecycle tracking, preferences, theming, device-size layout scaling, the HTTP
 * client, the file cache, the chat helper, the payment SDK and social sharing in a fixed order. It
 * also holds shared state that other code reads through getInstance: the location service, the
 * share API, the mLat/mLong coordinates and the static emoji map. getAppPath and getImagePath give
 * the cache directories used for files.
 */
package com.teldarel.movecar.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.beecloud.BeeCloud;

import com.selvidex.okhttp.OkHttpFinal;
import com.selvidex.okhttp.OkHttpFinalConfiguration;
import com.selvidex.okhttp.Part;
import com.teldarel.movecar.service.LocationService;
import com.teldarel.movecar.support.chat.ChatHelper;
import com.teldarel.movecar.support.common.Constants;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.klog.KLog;
import com.teldarel.movecar.support.lib.FileCacheKit;
import com.teldarel.movecar.support.lib.LifecycleHandler;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.utils.EmojData;
import com.teldarel.movecar.utils.SysTools;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.config.AutoLayoutConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;

public class PdcApplication extends MultiDexApplication {
    private static PdcApplication pdcApplication;
    public LocationService locationService;

    public UMShareAPI umShareAPI;

    public double mLat;
    public double mLong;
    public static HashMap<String, Integer> emojMaps = null;
    static public int statusHeight = 0;

    /**
     * Returns null until onCreate has run.
     */
    public static PdcApplication getInstance() {
        return pdcApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that any init step below that calls getInstance already gets this object.
        pdcApplication = this;

        locationService = new LocationService(getApplicationContext());
        KLog.init(false);

        registerActivityLifecycleCallbacks(new LifecycleHandler());

        PdcSpHelper.config(this);
        ThemeManager.init(this);
        AutoLayoutConfig.getInstance().useDeviceSize().init(this);
        initOkHttpFinal();
        FileCacheKit.getInstance(this);
        ChatHelper.getInstance().init(pdcApplication);

        // false selects live mode rather than sandbox mode for the payment SDK, and it is set
        // before the credentials are registered.
        BeeCloud.setSandbox(false);
        BeeCloud.setAppIdAndSecret(Constants.BEECLOUD_ID, Constants.BEECLOUD_SECRET);


        emojMaps = EmojData.emojMap;

        PlatformConfig.setWeixin(Constants.WX_APP_ID, Constants.WX_SECRECT);
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        umShareAPI = UMShareAPI.get(getApplicationContext());

    }

    /**
     * Uses the external cache directory and falls back to the internal cache when
     * getExternalCacheDir returns null because external storage is unavailable; the returned path
     * ends in a separator.
     */
    public String getAppPath() {
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }
        return "android".equals("android") ? cacheDir.getAbsolutePath()
                + File.separator : SysTools.getSdcardPath()
                + File.separator + "android" + File.separator;
    }

    /**
     * Appends a cache folder to the app path, so an app path of /x/ gives /x/cache/.
     */
    public String getImagePath() {
        return getAppPath() + "cache" + File.separator;
    }

    private void initOkHttpFinal() {
        List<Part> commomParams = new ArrayList<>();

        Headers commonHeaders = new Headers.Builder()
                .build();

        List<Interceptor> interceptorList = new ArrayList<>();

        // No shared parameters, headers or interceptors are set; the timeout is 35000 and debug
        // output is on.
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder()
                .setCommenParams(commomParams)
                .setCommenHeaders(commonHeaders)
                .setTimeout(35000)
                .setInterceptors(interceptorList)
                .setDebug(true);

        OkHttpFinal.getInstance().init(builder.build());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Loads the secondary dex files while the base context is attached, before onCreate uses
        // classes that may live outside the primary dex.
        MultiDex.install(this);
    }
}
