// Stand-in for the NetEase IM UIKit's com.netease.yunxin.kit.corekit.route.XKitRouter: kit pages by key
// ("imkit://chat/p2pChat.page"); interceptors registered by the app may take a route, else the registered activity
// starts with the parameters as extras.
package com.netease.yunxin.kit.corekit.route;

import android.content.Context;
import android.content.Intent;

import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.netease.yunxin.kit.corekit.model.ResultObserver;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class XKitRouter {
    private static final Map<String, Class<?>> routes = new ConcurrentHashMap<>();
    private static final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    public static void registerRouter(String path, Class<?> page) {
        routes.put(path, page);
    }

    public static void registerInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    public static RouterBuilder withKey(String path) {
        return new RouterBuilder(path);
    }

    public static class RouterKey {
        private final String path;

        RouterKey(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /** Returns true when it took the route (then the registered page does not start). */
    public abstract static class Interceptor {
        public abstract boolean handle(RouterKey key, Map<String, Object> param, ResultObserver<Object> observer);
    }

    public static class RouterBuilder {
        private final String path;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private Context context;

        RouterBuilder(String path) {
            this.path = path;
        }

        public RouterBuilder withParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public RouterBuilder withContext(Context context) {
            this.context = context;
            return this;
        }

        /** True when an interceptor took the route or the page started. */
        public boolean navigate() {
            RouterKey key = new RouterKey(path);
            for (Interceptor interceptor : interceptors) {
                if (interceptor.handle(key, params, null)) {
                    return true;
                }
            }
            Class<?> page = routes.get(path);
            if (page == null) {
                return false;
            }
            Context from = context != null ? context : IMKitClient.getApplicationContext();
            Intent intent = new Intent(from, page);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) {
                    intent.putExtra(entry.getKey(), (String) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(entry.getKey(), (Boolean) value);
                } else if (value instanceof Integer) {
                    intent.putExtra(entry.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(entry.getKey(), (Long) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) value);
                }
            }
            if (context == null || !(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
            return true;
        }
    }
}
