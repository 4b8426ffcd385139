// Stand-in for the BeeCloud payment SDK (cn.beecloud.async.BCResult): the result handed to a
// BCCallback; a payment request's result is a cn.beecloud.entity.BCPayResult.
package cn.beecloud.async;

public interface BCResult {
}
