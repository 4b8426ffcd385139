// Stand-in for the BeeCloud payment SDK (cn.beecloud.BCPay). Payment is billing and no payment
// service exists here: every WeChat Pay / Alipay request is answered UNPAID - a "FAIL" result saying
// the channel is unavailable - delivered to the callback on the main thread after the call returns.
//
// TEST-ONLY HOOK: the public static field `resultProvider` decides the answer. It defaults to
// UNPAID; only test code may set it (e.g. to a provider returning a "SUCCESS" BCPayResult) and must
// put UNPAID back afterwards. Application code never touches it.
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

import java.util.Map;

public class BCPay {

    /**
     * Decides the result of a payment request.
     */
    public interface ResultProvider {
        BCPayResult answer(String channel, String billTitle, Integer billTotalFee, String billNum,
                           Map<String, String> optional);
    }

    /**
     * The default answer: not paid, the channel is unavailable.
     */
    public static final ResultProvider UNPAID = (channel, billTitle, billTotalFee, billNum, optional) ->
            new BCPayResult(BCPayResult.RESULT_FAIL, -1, "CHANNEL_UNAVAILABLE",
                    channel + " payment is not available: bill " + billNum + " was not paid", null);

    /**
     * TEST ONLY: the answer to payment requests. Defaults to UNPAID.
     */
    public static volatile ResultProvider resultProvider = UNPAID;

    private static BCPay instance;
    private static String wechatAppId;

    private Context context;

    public static synchronized BCPay getInstance(Context context) {
        if (instance == null) {
            instance = new BCPay();
        }
        instance.context = context;
        return instance;
    }

    /**
     * Registers the WeChat app id; returns null when it is set, an error text otherwise.
     */
    public static String initWechatPay(Context context, String wxAppId) {
        wechatAppId = wxAppId;
        return wxAppId == null || wxAppId.isEmpty() ? "WeChat app id is empty" : null;
    }

    /**
     * Drops the instance and the context it holds.
     */
    public static synchronized void clear() {
        instance = null;
    }

    public static void detachWechat() {
        wechatAppId = null;
    }

    public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                  Map<String, String> optional, BCCallback callback) {
        request("WX_APP", billTitle, billTotalFee, billNum, optional, callback);
    }

    public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                   Map<String, String> optional, BCCallback callback) {
        request("ALI_APP", billTitle, billTotalFee, billNum, optional, callback);
    }

    private void request(String channel, String billTitle, Integer billTotalFee, String billNum,
                         Map<String, String> optional, BCCallback callback) {
        BCPayResult result = resultProvider.answer(channel, billTitle, billTotalFee, billNum, optional);
        new Handler(Looper.getMainLooper()).post(() -> callback.done(result));
    }
}
