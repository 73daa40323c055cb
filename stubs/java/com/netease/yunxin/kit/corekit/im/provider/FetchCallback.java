// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.provider.FetchCallback: the answer to a
// kit request.
package com.netease.yunxin.kit.corekit.im.provider;

public interface FetchCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
