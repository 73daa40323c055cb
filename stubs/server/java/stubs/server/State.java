// Stand-in for the app's backend: everything the backend keeps, in memory.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the stand-in backend knows, in memory: users and their sessions, the SMS codes it has sent,
 * captcha challenges, app config, banners and uploaded files. Handlers run one at a time (the server holds
 * this object's lock around each), so plain collections do.
 */
public class State {
    /** Seconds an access token lives (the app's LoginData.expiresIn). */
    public static final long TOKEN_SECONDS = 7 * 24 * 3600;

    public final SecureRandom random = new SecureRandom();
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessionsByAccessToken = new LinkedHashMap<>();
    public final Map<String, Session> sessionsByRefreshToken = new LinkedHashMap<>();
    /** SMS codes sent and not used yet, by biz + ":" + mobile. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Captcha challenges handed out by generateCaptcha and not used yet. */
    public final Set<String> captchaChallenges = new LinkedHashSet<>();
    /** This backend's Geetest captcha id ("gt" of the captcha's first step). */
    public final String captchaId = UUID.randomUUID().toString().replace("-", "");
    /** When set, v1/sms/send wants a solved captcha first (code 100005). */
    public boolean captchaRequired;
    /** Third-party logins that found no account yet, by identity: the platform they came from. */
    public final Map<String, String> thirdLoginsWithoutAccount = new LinkedHashMap<>();
    /** The third-party sign-ins posted (v1/login/weChat, v1/login/qq): their bodies. */
    public final List<JsonObject> thirdLogins = new ArrayList<>();
    /** A phone proven by bindMobile that belongs to another account, waiting for bindThird: mobile to identity. */
    public final Map<String, ThirdIdentity> pendingThirdBinds = new LinkedHashMap<>();
    /** App config (Flint, app versions, effect resources): app, config name, key to value. */
    public final Map<String, Map<String, Map<String, JsonElement>>> appConfigs = new LinkedHashMap<>();
    /** Rises whenever app config changes; the app refetches Flint config when it differs from its own. */
    public int configState = 1;
    /** Home banners (v1/activity/banners): {bannerUrl, bannerPic, jumpType, roomId, channelName}. */
    public final List<JsonObject> banners = new ArrayList<>();
    /** Files uploaded through the Qiniu form upload, by key. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Upload tokens handed out by v1/qiniu/token, with the key each one may write. */
    public final Map<String, String> uploadTokens = new LinkedHashMap<>();
    /** ELK events posted to log.service.example. */
    public final List<JsonElement> logEvents = new ArrayList<>();
    /** What the home screens have written (HomeRoutes). */
    public final HomeRoutes.Home home = new HomeRoutes.Home();
    /** Users reported through v1/user/report: {reporter, targetId, reportType}. */
    public final List<JsonObject> userReports = new ArrayList<>();
    private long nextUserId = 100001;

    public static class User {
        public long id;
        public String mobile = "";
        public String nickname = "";
        public String avatar = "";
        public int sex;
        /** 1 once the profile (nickname, avatar, sex) is set; anything else sends the app to SetUserInfoActivity. */
        public int fillFlag;
        public int role;
        public int anchorFlag;
        public int showType;
        public int price;
        public String inviteCode = "";
        /** The user whose invite code this user entered, 0 for none. */
        public long invitedBy;
        public int youthStatus;
        public String youthPassword = "";
        /** Third-party identities (openId, else unionId) by platform ("qq", "weChat"). */
        public final Map<String, String> thirdIds = new LinkedHashMap<>();
        public final Set<Long> following = new LinkedHashSet<>();
        public final Set<Long> fans = new LinkedHashSet<>();
        /** When each fan followed this user (ms), by the fan's id. */
        public final Map<Long, Long> followedAt = new LinkedHashMap<>();

        /** The app's UserInfo; mobile and youth mode only for the user's own view. */
        public JsonObject toJson(boolean own) {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("nickname", nickname);
            json.addProperty("avatar", avatar);
            json.addProperty("sex", sex);
            json.addProperty("fillFlag", fillFlag);
            json.addProperty("role", role);
            json.addProperty("anchorFlag", anchorFlag);
            json.addProperty("showType", showType);
            json.addProperty("price", price);
            json.addProperty("followCount", following.size());
            json.addProperty("fansCount", fans.size());
            if (own) {
                json.addProperty("mobile", mobile);
                json.addProperty("inviteCode", inviteCode);
                json.add("youth", youthJson());
            }
            return json;
        }

        public JsonObject youthJson() {
            JsonObject youth = new JsonObject();
            youth.addProperty("status", youthStatus);
            youth.addProperty("password", youthPassword);
            return youth;
        }
    }

    public static class Session {
        public long userId;
        public String accessToken;
        public String refreshToken;
        public String imToken;
        public long expiresAtMillis;

        /** The app's LoginData. */
        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("accessToken", accessToken);
            json.addProperty("refreshToken", refreshToken);
            json.addProperty("imToken", imToken);
            json.addProperty("expiresIn", TOKEN_SECONDS);
            return json;
        }
    }

    public static class ThirdIdentity {
        public final String platform;
        public final String id;

        public ThirdIdentity(String platform, String id) {
            this.platform = platform;
            this.id = id;
        }
    }

    public User newUser(String mobile) {
        User user = new User();
        user.id = nextUserId++;
        user.mobile = mobile;
        do {
            user.inviteCode = digits(6);
        } while (userByInviteCode(user.inviteCode) != null);
        users.put(user.id, user);
        return user;
    }

    public User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (!mobile.isEmpty() && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    public User userByThirdId(String id) {
        for (User user : users.values()) {
            if (user.thirdIds.containsValue(id)) {
                return user;
            }
        }
        return null;
    }

    public User userByInviteCode(String code) {
        for (User user : users.values()) {
            if (code.equals(user.inviteCode)) {
                return user;
            }
        }
        return null;
    }

    /** A new session for the user; its tokens are what the app stores as LoginData. */
    public Session login(User user) {
        Session session = new Session();
        session.userId = user.id;
        session.accessToken = UUID.randomUUID().toString().replace("-", "");
        session.refreshToken = UUID.randomUUID().toString().replace("-", "");
        session.imToken = UUID.randomUUID().toString().replace("-", "");
        session.expiresAtMillis = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        sessionsByAccessToken.put(session.accessToken, session);
        sessionsByRefreshToken.put(session.refreshToken, session);
        return session;
    }

    /** The live session of an access token, or null when it is unknown or expired. */
    public Session session(String accessToken) {
        Session session = sessionsByAccessToken.get(accessToken);
        if (session == null || session.expiresAtMillis < System.currentTimeMillis()) {
            return null;
        }
        return session;
    }

    public void logout(Session session) {
        sessionsByAccessToken.remove(session.accessToken);
        sessionsByRefreshToken.remove(session.refreshToken);
    }

    /** Sends (prints) a new code for the mobile and biz and remembers it until it is used. */
    public String sendSmsCode(String mobile, String biz) {
        String code = digits(4);
        smsCodes.put(biz + ":" + mobile, code);
        System.out.println("SMS code for " + mobile + " (" + biz + "): " + code);
        System.out.flush();
        return code;
    }

    /** True when the code is the one sent for the mobile and biz; a right code is used up. */
    public boolean useSmsCode(String mobile, String biz, String code) {
        String key = biz + ":" + mobile;
        if (!code.isEmpty() && code.equals(smsCodes.get(key))) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    public void putConfig(String app, String configName, String key, JsonElement value) {
        appConfigs.computeIfAbsent(app, a -> new LinkedHashMap<>())
                .computeIfAbsent(configName, c -> new LinkedHashMap<>())
                .put(key, value);
        configState++;
    }

    /** The keys of the named configs ("app_public,android,hybrid") merged into one object. */
    public JsonObject configs(String app, String configNames) {
        JsonObject merged = new JsonObject();
        Map<String, Map<String, JsonElement>> byName = appConfigs.getOrDefault(app, Map.of());
        for (String name : configNames.split(",")) {
            byName.getOrDefault(name.trim(), Map.of()).forEach(merged::add);
        }
        return merged;
    }

    public JsonElement config(String app, String configName, String key) {
        return appConfigs.getOrDefault(app, Map.of()).getOrDefault(configName, Map.of()).get(key);
    }

    public String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** Messages that the DingTalk robot received (XlogRoutes). */
    public final List<JsonElement> dingMessages = new ArrayList<>();
}
