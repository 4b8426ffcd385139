/*
 * Hostname check that passes every call to the platform's default HttpsURLConnection verifier, so
 * it accepts exactly the hosts and sessions that verifier accepts.
 */
package com.selvidex.okhttp.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/*
 * 类描述：允许连接N家主机 默认安全  需要额外配置白名单
 */
public class SkirtHttpsHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // 交给系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
