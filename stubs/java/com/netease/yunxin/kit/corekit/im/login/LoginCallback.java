// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.login.LoginCallback: the answer to an IM
// login or logout.
package com.netease.yunxin.kit.corekit.im.login;

public interface LoginCallback<T> {
    void onSuccess(T data);

    void onError(int errorCode, String errorMsg);
}
