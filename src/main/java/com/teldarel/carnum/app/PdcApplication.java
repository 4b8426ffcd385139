/*
 * Initializes the app's shared libraries and helpers once per process and exposes the application
 * object through a static accessor. attachBaseContext installs MultiDex first. onCreate then
 * stores the instance and creates the location service. After that it configures logging,
 * lifecycle tracking, preferences, theme, layout scaling, the HTTP client, file cache, chat,
 * payments, the emoji map and sharing. It also builds cache directory paths for other code to use.
 */
package com.teldarel.carnum.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.beecloud.BeeCloud;

import com.selvidex.okhttp.OkHttpFinal;
import com.selvidex.okhttp.OkHttpFinalConfiguration;
import com.selvidex.okhttp.Part;
import com.teldarel.carnum.service.LocationService;
import com.teldarel.carnum.support.chat.ChatHelper;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.klog.KLog;
import com.teldarel.carnum.support.lib.FileCacheKit;
import com.teldarel.carnum.support.lib.LifecycleHandler;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.utils.EmojData;
import com.teldarel.carnum.utils.SysTools;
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


    /**
     * Set at the start of onCreate, so getInstance returns null before that point.
     */
    private static PdcApplication pdcApplication;

    public LocationService locationService;
    /**
     * Not assigned anywhere in this class.
     */
    public double mLong;
    public double mLat;

    public UMShareAPI umShareAPI;

    public static HashMap<String, Integer> emojMaps = null;
    public static int statusHeight;

    public static PdcApplication getInstance() {
        return pdcApplication;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any other setup, so helpers started below see a non-null instance, such
        // as ChatHelper, which is given pdcApplication.
        pdcApplication = this;


        locationService = new LocationService(getApplicationContext());


        KLog.init(false);
        registerActivityLifecycleCallbacks(new LifecycleHandler());
        PdcSpHelper.config(this);
        ThemeManager.init(this);
        AutoLayoutConfig.getInstance()
                .useDeviceSize()
                .init(this);

        initOkHttpFinal();

        FileCacheKit.getInstance(this);


        ChatHelper.getInstance().init(pdcApplication);
        BeeCloud.setSandbox(false);
        BeeCloud.setAppIdAndSecret(Constants.BEECLOUD_ID, Constants.BEECLOUD_SECRET);


        // Shares the EmojData map reference instead of copying it.
        emojMaps = EmojData.emojMap;


        PlatformConfig.setWeixin(Constants.WX_APP_ID, Constants.WX_SECRECT);
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        umShareAPI = UMShareAPI.get(getApplicationContext());
    }

    /*
     *获取app缓存目录
     */
    public String getAppPath() {
        String appName = "android";
        String appPath;
        if (appName.equals("android")) {
            // getExternalCacheDir returns null when shared storage is unavailable, so the internal
            // cache directory is the fallback.
            File cacheDir = getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = getCacheDir();
            }
            // The trailing separator lets callers append names directly, as getImagePath does to
            // get "<cacheDir>/cache/".
            appPath = cacheDir.getAbsolutePath() + File.separator;

        } else {
            appPath = SysTools.getSdcardPath() + File.separator + appName + File.separator;

        }

        return appPath;
    }

    public String getImagePath() {
        return getAppPath() + "cache" + File.separator;
    }

    private void initOkHttpFinal() {
        List<Part> commomParams = new ArrayList<>();

        final Headers commonHeaders = new Headers.Builder().build();

        List<Interceptor> interceptorList = new ArrayList<>();

        // The parameter list, the interceptor list and the headers are all empty, so this setup
        // adds no extra parameters, headers or interceptors to requests; the timeout expression
        // evaluates to 35000.
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder()
                .setCommenParams(commomParams)
                .setCommenHeaders(commonHeaders)
                .setTimeout((30 + 5) * 1000)
                .setInterceptors(interceptorList)
                .setDebug(true);

        OkHttpFinal.getInstance().init(builder.build());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate runs, so classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }
}
