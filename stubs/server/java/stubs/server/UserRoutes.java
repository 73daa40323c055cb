// Stand-in for the app's backend: the signed-in user's account.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * The signed-in user's account (api.example/api/ and api.partyapp.example/api/): user info (getUserInfo,
 * startGetUserInfo, getUserBatchInfo), the profile (setBody) and youth mode (youngthStatus, YouthApi).
 * Users are the app's UserInfo: {id, nickname, avatar, sex, fillFlag, mobile, role, anchorFlag, showType,
 * price, followCount, fansCount, youth{status,password}}.
 */
public class UserRoutes {
    /** setBody: the profile is saved but the invite code is unknown / the caller's own / already given. */
    public static final int INVITE_CODE_UNKNOWN = 40020;
    public static final int INVITE_CODE_OWN = 40021;
    public static final int INVITE_CODE_ALREADY_SET = 40022;

    public static void register(StandInServer server) {
        server.route("GET", "api/v1/user/info", UserRoutes::getUserInfo);
        server.route("POST", "api/v1/user/info", UserRoutes::setBody);
        server.route("POST", "api/v1/user/batchInfo", UserRoutes::getUserBatchInfo);
        server.route("GET", "api/v1/youth/status", call -> call.user().youthJson());
        server.route("POST", "api/v1/youth/status", UserRoutes::setYouthStatus);
        server.route("POST", "api/v1/youth/password", UserRoutes::setYouthPassword);
        server.route("DELETE", "api/v1/youth/password", UserRoutes::clearYouthPassword);
    }

    /** ?uid: that user's public info; without uid the caller's own, with mobile and youth mode. */
    static Object getUserInfo(Call call) {
        State.User self = call.user();
        if (!call.has("uid")) {
            return self.toJson(true);
        }
        State.User user = user(call.state, call.string("uid"));
        return user.toJson(user == self);
    }

    /** A JSON array of user ids (strings or numbers): the users found, in that order. */
    static Object getUserBatchInfo(Call call) {
        call.user();
        JsonArray users = new JsonArray();
        for (JsonElement id : call.array()) {
            State.User user = call.state.users.get(parseId(id.getAsString()));
            if (user != null) {
                users.add(user.toJson(false));
            }
        }
        return users;
    }

    /**
     * {avatar?, nickname?, sex? (the app writes it under an empty name), inviteCode?}: a nickname and avatar make
     * the profile complete (fillFlag 1). The profile is saved before the invite code is checked.
     */
    static Object setBody(Call call) {
        State.User user = call.user();
        if (call.has("avatar")) {
            user.avatar = call.string("avatar");
        }
        if (call.has("nickname")) {
            String nickname = call.string("nickname").trim();
            if (nickname.isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "请输入昵称");
            }
            user.nickname = nickname;
        }
        String sexName = call.has("sex") ? "sex" : "";
        if (call.has(sexName)) {
            user.sex = call.integer(sexName, user.sex);
        }
        if (!user.nickname.isEmpty() && !user.avatar.isEmpty()) {
            user.fillFlag = 1;
        }
        String inviteCode = call.string("inviteCode").trim();
        if (!inviteCode.isEmpty()) {
            State.User inviter = call.state.userByInviteCode(inviteCode);
            if (inviter == null) {
                throw new ApiError(INVITE_CODE_UNKNOWN, "邀请码不存在");
            }
            if (inviter == user) {
                throw new ApiError(INVITE_CODE_OWN, "不能填写自己的邀请码");
            }
            if (user.invitedBy != 0) {
                throw new ApiError(INVITE_CODE_ALREADY_SET, "已填写过邀请码");
            }
            user.invitedBy = inviter.id;
        }
        return user.toJson(true);
    }

    /** {status}: 1 turns youth mode on, 0 off. */
    static Object setYouthStatus(Call call) {
        State.User user = call.user();
        user.youthStatus = call.integer("status", 0) == 1 ? 1 : 0;
        return user.youthJson();
    }

    /** {password} */
    static Object setYouthPassword(Call call) {
        State.User user = call.user();
        user.youthPassword = call.required("password");
        return user.youthJson();
    }

    /** Forgotten password: clears it and turns youth mode off. */
    static Object clearYouthPassword(Call call) {
        State.User user = call.user();
        user.youthPassword = "";
        user.youthStatus = 0;
        return user.youthJson();
    }

    static State.User user(State state, String id) {
        State.User user = state.users.get(parseId(id));
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        return user;
    }

    static long parseId(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
