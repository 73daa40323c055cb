// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.im.IMKitClient: the kit's IM login (through the
// NIM stand-in's AuthService), its application context and the app's user-info delegate.
package com.netease.yunxin.kit.corekit.im;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimRelay;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.yunxin.kit.corekit.im.extend.IUserInfoDelegate;
import com.netease.yunxin.kit.corekit.im.login.LoginCallback;

public class IMKitClient {
    private static Context context;
    private static IUserInfoDelegate userInfoDelegate;

    /** Keeps the application context (ChatKitClient.init calls this). */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (context == null) {
            // Before init: the running application, as the framework knows it.
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("IMKitClient has no context yet", e);
            }
        }
        return context;
    }

    public static StatusCode getStatus() {
        return NimRelay.get().status();
    }

    public static void loginIM(LoginInfo info, LoginCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(int code) {
                callback.onError(code, "IM login failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onError(-1, String.valueOf(exception));
            }
        });
    }

    public static void logoutIM(LoginCallback<Void> callback) {
        NIMClient.getService(AuthService.class).logout();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** The delegate supplies profiles; {@code cache} (keep them in the kit as well) is accepted as given. */
    public static void setUserInfoDelegate(IUserInfoDelegate delegate, boolean cache) {
        userInfoDelegate = delegate;
    }

    public static IUserInfoDelegate getUserInfoDelegate() {
        return userInfoDelegate;
    }
}
