// Stand-in for the Hyphenate chat SDK (com.hyphenate): the callback through which login, logout and
// message sending report their outcome. Same shape as the SDK's interface.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
