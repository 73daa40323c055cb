// Stand-in for the app's backend: sign-in, SMS codes and the captcha.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Sign-in (api.example/api/): SMS codes, the Geetest captcha's first step, and v1/login/* (SmsApi, LoginApi;
 * not the one-key login, as the OneLogin stand-in hands out no token). Every login answers the app's LoginData
 * {accessToken, refreshToken, imToken, expiresIn}.
 */
public class LoginRoutes {
    /** Send code: the captcha must be solved first. */
    public static final int CAPTCHA_NEEDED = 100005;
    /** Third-party login without an account: bind a phone first. */
    public static final int BIND_PHONE_NEEDED = 900007;
    /** bindMobile: the phone belongs to another account; bindThird merges the third-party login into it. */
    public static final int PHONE_HAS_ACCOUNT = 900005;

    public static void register(StandInServer server) {
        server.route("POST", "api/v1/sms/send", LoginRoutes::sendSms);
        server.route("GET", "api/v1/system/generateCaptcha/{isPC}", LoginRoutes::generateCaptcha);
        server.route("POST", "api/v1/login/mobile", LoginRoutes::loginMobile);
        server.route("POST", "api/v1/login/qq", call -> loginThird(call, "qq"));
        server.route("POST", "api/v1/login/weChat", call -> loginThird(call, "weChat"));
        server.route("POST", "api/v1/login/refreshToken", LoginRoutes::refreshToken);
        server.route("POST", "api/v1/login/bindMobile", LoginRoutes::bindMobile);
        server.route("POST", "api/v1/login/bindThird", LoginRoutes::bindThird);
    }

    /** {mobile, biz, geetest_challenge?, geetest_validate?, geetest_seccode?}; biz LOGIN when absent. */
    static Object sendSms(Call call) {
        State state = call.state;
        String mobile = mobile(call);
        String biz = call.string("biz");
        if (biz.isEmpty()) {
            // PhoneLoginActivity writes its biz under an empty name.
            biz = call.string("");
        }
        if (biz.isEmpty()) {
            biz = "LOGIN";
        }
        if (state.captchaRequired) {
            String challenge = call.string("geetest_challenge");
            // Only the challenge is checked against the ones handed out here, and geetest_validate
            // and geetest_seccode pass whenever they are non-empty. Geetest's own secondary check
            // instead verifies them against the challenge with Geetest's server.
            boolean solved = state.captchaChallenges.contains(challenge)
                    && !call.string("geetest_validate").isEmpty() && !call.string("geetest_seccode").isEmpty();
            if (!solved) {
                throw new ApiError(CAPTCHA_NEEDED, "请先完成安全验证");
            }
            state.captchaChallenges.remove(challenge);
        }
        state.sendSmsCode(mobile, biz);
        return null;
    }

    /** Geetest's first step, as the GT3 library reads it: {success, challenge, gt, new_captcha} beside code and message; no "data", which GT3 would read instead. */
    static Object generateCaptcha(Call call) {
        // The challenge is a random UUID made here and kept in captchaChallenges. With Geetest,
        // the challenge comes from Geetest's register call for the captcha id that is sent as gt.
        String challenge = UUID.randomUUID().toString().replace("-", "");
        call.state.captchaChallenges.add(challenge);
        JsonObject json = StandInServer.envelope(1, "success", null);
        json.remove("data");
        json.addProperty("success", 1);
        json.addProperty("challenge", challenge);
        json.addProperty("gt", call.state.captchaId);
        json.addProperty("new_captcha", true);
        return Reply.json(json);
    }

    /** {mobile, code}: a new phone gets a new account (fillFlag 0, so the app asks for a profile). */
    static Object loginMobile(Call call) {
        State state = call.state;
        String mobile = mobile(call);
        if (!state.useSmsCode(mobile, "LOGIN", call.string("code"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "验证码错误");
        }
        State.User user = state.userByMobile(mobile);
        if (user == null) {
            user = state.newUser(mobile);
        }
        return state.login(user).toJson();
    }

    /** {accessToken, openId, unionId, nickname, appId}: an identity without an account must bind a phone (900007). */
    static Object loginThird(Call call, String platform) {
        State state = call.state;
        state.thirdLogins.add(call.object());
        String identity = identity(call);
        State.User user = state.userByThirdId(identity);
        if (user == null) {
            state.thirdLoginsWithoutAccount.put(identity, platform);
            throw new ApiError(BIND_PHONE_NEEDED, "请绑定手机号");
        }
        return state.login(user).toJson();
    }

    /** {refreshToken}: a new session replaces the old one; an unknown refresh token is 401. */
    static Object refreshToken(Call call) {
        State state = call.state;
        State.Session old = state.sessionsByRefreshToken.get(call.string("refreshToken"));
        if (old == null || !state.users.containsKey(old.userId)) {
            throw new ApiError(ApiError.TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        state.logout(old);
        return state.login(state.users.get(old.userId)).toJson();
    }

    /**
     * {mobile, code, platform, openId, unionId}: binds the phone to the third-party login. A new phone makes a new
     * account; a phone of another account answers 900005 with that account (BindPhoneResult) for bindThird.
     */
    static Object bindMobile(Call call) {
        State state = call.state;
        String mobile = mobile(call);
        if (!state.useSmsCode(mobile, "BOUND_MOBILE", call.string("code"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "验证码错误");
        }
        String identity = identity(call);
        String platform = platform(call, identity);
        State.User owner = state.userByThirdId(identity);
        State.User user = state.userByMobile(mobile);
        if (owner != null && owner != user) {
            throw new ApiError(ApiError.BAD_REQUEST, "该账号已绑定其他手机号");
        }
        if (user != null && owner == null) {
            state.pendingThirdBinds.put(mobile, new State.ThirdIdentity(platform, identity));
            throw new ApiError(PHONE_HAS_ACCOUNT, "该手机号已注册", bindPhoneResult(user, null));
        }
        if (user == null) {
            user = state.newUser(mobile);
            user.thirdIds.put(platform, identity);
        }
        state.thirdLoginsWithoutAccount.remove(identity);
        return bindPhoneResult(user, state.login(user));
    }

    /** {mobile, platform, openId, unionId}: merges the third-party login that bindMobile proved, the same one, into the phone's account. */
    static Object bindThird(Call call) {
        State state = call.state;
        String mobile = mobile(call);
        State.ThirdIdentity pending = state.pendingThirdBinds.remove(mobile);
        State.User user = state.userByMobile(mobile);
        if (pending == null || user == null || !pending.id.equals(identity(call))) {
            throw new ApiError(ApiError.BAD_REQUEST, "请先验证手机号");
        }
        user.thirdIds.put(pending.platform, pending.id);
        state.thirdLoginsWithoutAccount.remove(pending.id);
        return state.login(user).toJson();
    }

    /** The app's BindPhoneResult: tokens (when signed in), phone, account and which third-party logins it has. */
    static JsonObject bindPhoneResult(State.User user, State.Session session) {
        JsonObject json = session != null ? session.toJson() : new JsonObject();
        json.addProperty("phone", user.mobile);
        json.addProperty("uid", String.valueOf(user.id));
        json.addProperty("nickname", user.nickname);
        json.addProperty("bindQQFlag", user.thirdIds.containsKey("qq") ? 1 : 0);
        json.addProperty("bindWeChatFlag", user.thirdIds.containsKey("weChat") ? 1 : 0);
        return json;
    }

    static String mobile(Call call) {
        String mobile = call.string("mobile");
        if (!mobile.matches("\\d{11}")) {
            throw new ApiError(ApiError.BAD_REQUEST, "请输入正确的手机号");
        }
        return mobile;
    }

    /** A third-party login is known by its openId (the app sends one fixed unionId for everyone), else its unionId. */
    static String identity(Call call) {
        String identity = call.string("openId");
        if (identity.isEmpty()) {
            identity = call.string("unionId");
        }
        if (identity.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "缺少第三方登录信息");
        }
        return identity;
    }

    /** The platform of a bind request: its loginType (2 WeChat, 3 QQ), else the platform of the login that asked for it. */
    static String platform(Call call, String identity) {
        switch (call.integer("platform", 0)) {
            case 2:
                return "weChat";
            case 3:
                return "qq";
            default:
                return call.state.thirdLoginsWithoutAccount.getOrDefault(identity, "third");
        }
    }
}
