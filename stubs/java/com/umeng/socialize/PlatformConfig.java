// Stand-in for the umeng socialize SDK (com.umeng.socialize.PlatformConfig): keeps the app keys the
// app registers for WeChat and QQ. Nothing is sent anywhere; share and sign-in are not rebuilt.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;
    static String qqZoneId;
    static String qqZoneKey;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqZoneId = appId;
        qqZoneKey = appKey;
    }
}
