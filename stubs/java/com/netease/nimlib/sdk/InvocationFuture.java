// Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.InvocationFuture: what an asynchronous call returns;
// the callback set on it is told on the main thread once the stand-in server has answered.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private T result;
    private int code;
    private Throwable exception;

    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            tell();
        }
    }

    synchronized void succeed(T result) {
        this.result = result;
        this.code = 200;
        finish();
    }

    synchronized void fail(int code) {
        this.code = code;
        finish();
    }

    synchronized void fail(Throwable exception) {
        this.exception = exception;
        finish();
    }

    private void finish() {
        done = true;
        if (callback != null) {
            tell();
        }
    }

    private void tell() {
        RequestCallback<T> target = callback;
        callback = null;
        T value = result;
        int failure = code;
        Throwable error = exception;
        NimRelay.onMain(() -> {
            if (error != null) {
                target.onException(error);
            } else if (failure == 200) {
                target.onSuccess(value);
            } else {
                target.onFailed(failure);
            }
        });
    }
}
