// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.model.ResultObserver: told the result of a kit
// action (e.g. a route).
package com.netease.yunxin.kit.corekit.model;

public interface ResultObserver<T> {
    void onResult(ResultInfo<T> result);
}
