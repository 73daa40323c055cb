// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.RequestCallback: the answer to an asynchronous request.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
