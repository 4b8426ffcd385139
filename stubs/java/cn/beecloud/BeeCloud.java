// Stand-in for the BeeCloud payment SDK (cn.beecloud.BeeCloud): keeps the app id/secret and sandbox
// mode the app sets. No payment service is reached (see BCPay).
package cn.beecloud;

public class BeeCloud {
    static String appId;
    static String appSecret;
    static boolean sandbox;

    public static void setSandbox(boolean sandbox) {
        BeeCloud.sandbox = sandbox;
    }

    public static void setAppIdAndSecret(String appId, String appSecret) {
        BeeCloud.appId = appId;
        BeeCloud.appSecret = appSecret;
    }
}
