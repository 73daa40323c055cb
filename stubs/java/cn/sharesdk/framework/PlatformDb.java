// Stand-in for ShareSDK (cn.sharesdk, MobTech), which no registry serves.
// What a platform keeps of the signed-in account (openid, token, ...): nothing, as no one signs in here.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    void clear() {
        values.clear();
    }
}
