// Stand-in for the BeeCloud payment SDK (cn.beecloud.async.BCCallback): receives the result of a
// payment request.
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
