// Stand-in for the app's backend: the home screens' endpoints.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screens (api.partyapp.example/api/, RaltelioApi, YouthApi, UserApi): banners, the personal info that the
 * profile editor writes and the homepage reads, reports and the reporter's records, saying hi, and the invite code.
 */
public class HomeRoutes {
    /** AccuseActivity's report types (AccuseType): 0 unfair competition, 1 porn, 2 political, 3 violence/crime. */
    public static final int REPORT_TYPE_COUNT = 4;
    /** v1/common/find bizType of the invite reward notice. */
    public static final int BIZ_INVITE_REWARD = 1;

    /** What the home screens have written. */
    public static class Home {
        /** Reports, oldest first. */
        public final List<Report> reports = new ArrayList<>();
        /** Personal info fields each user has posted (introduce, city, constellation, photos, ...), by user id. */
        public final Map<Long, JsonObject> personalInfo = new LinkedHashMap<>();
        /** Users a boss has said hi to: boss id to anchor ids. */
        public final Map<Long, List<Long>> accosts = new LinkedHashMap<>();
        /** The game match's sign-up status (v1/activity/game/match/status): 200 signing up, 300 going on, else none. */
        public int gameMatchStatus;
    }

    public static class Report {
        public long reporterId;
        /** The reported user, 0 when the report names none (a youth-mode content report). */
        public long targetId;
        public int reportType;
        public String description = "";
        public JsonArray pictures = new JsonArray();
        public long timestamp;
    }

    public static void register(StandInServer server) {
        server.route("GET", "api/v1/activity/banners", call -> State.array(call.state.banners));
        server.route("POST", "api/v1/youth/report", HomeRoutes::report);
        server.route("GET", "api/v1/youth/userReportList", HomeRoutes::userReportList);
        server.route("GET", "api/v1/user/personalInfo", HomeRoutes::getPersonalInfo);
        server.route("POST", "api/v1/user/personalInfo", HomeRoutes::setPersonalInfo);
        server.route("POST", "api/v1/peerChat/boss/accost", HomeRoutes::accost);
        server.route("GET", "api/v1/user/inviteCodeStatus", HomeRoutes::inviteCodeStatus);
        server.route("POST", "api/v1/user/inviteCode", HomeRoutes::bindInviteCode);
        server.route("GET", "api/v1/common/find", HomeRoutes::commonFind);
        server.route("GET", "api/v1/follow/list", HomeRoutes::followList);
        server.route("GET", "api/v1/find/list", call -> findList(call, ClubRoutes.clubs(server)));
        // The game panel lists the games of the room's game list (RoomRoutes), which opens them by id.
        server.route("GET", "api/v1/game/panel", call -> State.array(RoomRoutes.of(server).games));
        server.route("GET", "api/v1/home/moreGames", call -> moreGames(call, RoomRoutes.of(server).games));
        server.route("GET", "api/v1/activity/game/match/status", HomeRoutes::gameMatchStatus);
        server.route("GET", "api/v1/team/home/list", call -> teamHomeList(call, ClubRoutes.clubs(server)));
        server.route("GET", "api/v1/home/playMates", call -> playMates(call, RoomRoutes.of(server)));
    }

    /** {description, reportType, reportPic[], targetId?} */
    static Object report(Call call) {
        State.User user = call.user();
        int type = call.integer("reportType", -1);
        if (type < 0 || type >= REPORT_TYPE_COUNT) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择举报类型");
        }
        Report report = new Report();
        report.reporterId = user.id;
        report.targetId = call.has("targetId") ? UserRoutes.parseId(call.string("targetId")) : 0;
        report.reportType = type;
        report.description = call.string("description");
        JsonElement pictures = call.object().get("reportPic");
        if (pictures != null && pictures.isJsonArray()) {
            report.pictures = pictures.getAsJsonArray();
        }
        report.timestamp = System.currentTimeMillis();
        call.state.home.reports.add(report);
        return new JsonObject();
    }

    /** The caller's own reports, newest first: {list: [{uid, nickname, avatar, report, timestamp}]}. */
    static Object userReportList(Call call) {
        State.User user = call.user();
        int pageNum = Math.max(call.integer("pageNum", 0), 0);
        int pageSize = Math.max(call.integer("pageSize", 100), 1);
        List<Report> own = new ArrayList<>();
        for (Report report : call.state.home.reports) {
            if (report.reporterId == user.id) {
                own.add(0, report);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = pageNum * pageSize; i < Math.min(own.size(), (pageNum + 1) * pageSize); i++) {
            Report report = own.get(i);
            State.User target = call.state.users.get(report.targetId);
            JsonObject item = new JsonObject();
            item.addProperty("uid", report.targetId);
            item.addProperty("nickname", target == null ? "" : target.nickname);
            item.addProperty("avatar", target == null ? "" : target.avatar);
            item.addProperty("report", report.description);
            item.addProperty("timestamp", report.timestamp);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** ?uid: PersonInfoResult, the account's fields with what that user posted to personalInfo. */
    static Object getPersonalInfo(Call call) {
        State.User self = call.user();
        State.User user = call.has("uid") ? UserRoutes.user(call.state, call.string("uid")) : self;
        JsonObject info = new JsonObject();
        for (Map.Entry<String, JsonElement> field : personalInfo(call.state, user).entrySet()) {
            info.add(field.getKey(), field.getValue());
        }
        info.addProperty("id", user.id);
        info.addProperty("nickname", user.nickname);
        info.addProperty("avatar", user.avatar);
        info.addProperty("sex", user.sex);
        info.addProperty("role", user.role);
        info.addProperty("showType", user.showType);
        info.addProperty("self", user == self);
        info.addProperty("isFollow", self.following.contains(user.id) ? 1 : 0);
        info.addProperty("sayHiFlag", call.state.home.accosts.getOrDefault(self.id, List.of()).contains(user.id));
        return info;
    }

    /** One or more fields; the nickname and avatar are the account's own and must not be empty. */
    static Object setPersonalInfo(Call call) {
        State.User user = call.user();
        JsonObject info = personalInfo(call.state, user);
        for (Map.Entry<String, JsonElement> field : call.object().entrySet()) {
            String name = field.getKey();
            if (name.equals("nickname") || name.equals("avatar")) {
                String value = field.getValue().isJsonPrimitive() ? field.getValue().getAsString().trim() : "";
                if (value.isEmpty()) {
                    throw new ApiError(ApiError.BAD_REQUEST, name.equals("nickname") ? "请输入昵称" : "请上传头像");
                }
                if (name.equals("nickname")) {
                    user.nickname = value;
                } else {
                    user.avatar = value;
                }
            } else if (!name.equals("id") && !name.equals("self")) {
                info.add(name, field.getValue());
            }
        }
        return new JsonObject();
    }

    /** {anchorId}: the boss says hi to a user, once. */
    static Object accost(Call call) {
        State.User user = call.user();
        State.User anchor = UserRoutes.user(call.state, call.required("anchorId"));
        if (anchor == user) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能和自己打招呼");
        }
        List<Long> anchors = call.state.home.accosts.computeIfAbsent(user.id, id -> new ArrayList<>());
        if (!anchors.contains(anchor.id)) {
            anchors.add(anchor.id);
        }
        return new JsonObject();
    }

    /** {flag, reason}: may the caller still enter an invite code (refused once one is bound). */
    static Object inviteCodeStatus(Call call) {
        State.User user = call.user();
        if (user.invitedBy != 0) {
            throw new ApiError(UserRoutes.INVITE_CODE_ALREADY_SET, "已填写过邀请码");
        }
        JsonObject status = new JsonObject();
        status.addProperty("flag", 0);
        status.addProperty("reason", "");
        return status;
    }

    /** {inviteCode}: the inviter whose code this is. */
    static Object bindInviteCode(Call call) {
        State.User user = call.user();
        String inviteCode = call.required("inviteCode").trim();
        State.User inviter = call.state.userByInviteCode(inviteCode);
        if (inviter == null) {
            throw new ApiError(UserRoutes.INVITE_CODE_UNKNOWN, "邀请码不存在");
        }
        if (inviter == user) {
            throw new ApiError(UserRoutes.INVITE_CODE_OWN, "不能填写自己的邀请码");
        }
        if (user.invitedBy != 0) {
            throw new ApiError(UserRoutes.INVITE_CODE_ALREADY_SET, "已填写过邀请码");
        }
        user.invitedBy = inviter.id;
        return new JsonObject();
    }

    /**
     * ?bizType: a notice for the caller (CommonNoticeResultItem). The invite reward notice (bizType 1) is a toast
     * naming the inviter once a code is bound; with nothing to say the mode is empty.
     */
    static Object commonFind(Call call) {
        State.User user = call.user();
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeId", call.integer("bizType", 0));
        notice.addProperty("mode", "");
        notice.addProperty("content", "");
        notice.addProperty("h5url", "");
        State.User inviter = call.state.users.get(user.invitedBy);
        if (call.integer("bizType", 0) == BIZ_INVITE_REWARD && inviter != null) {
            notice.addProperty("mode", "toast");
            notice.addProperty("content", "已绑定邀请人：" + inviter.nickname);
        }
        return notice;
    }

    /**
     * ?type (0 the users I follow, 1 my fans), pageNum (from 1), pageSize: FollowListResult. followStatus is 0 for
     * neither way, 1 when I follow them, 2 both ways, 3 when only they follow me.
     */
    static Object followList(Call call) {
        State.User user = call.user();
        List<Long> ids = new ArrayList<>(call.integer("type", 0) == 1 ? user.fans : user.following);
        int pageSize = Math.max(call.integer("pageSize", 20), 1);
        int pageNum = Math.max(call.integer("pageNum", 1), 1);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(ids.size(), pageNum * pageSize); i++) {
            State.User other = call.state.users.get(ids.get(i));
            if (other == null) {
                continue;
            }
            boolean following = user.following.contains(other.id);
            boolean followedBy = user.fans.contains(other.id);
            JsonObject item = new JsonObject();
            item.addProperty("uid", other.id);
            item.addProperty("nickname", other.nickname);
            item.addProperty("avatar", other.avatar);
            item.addProperty("sex", other.sex);
            item.addProperty("followStatus", following && followedBy ? 2 : following ? 1 : followedBy ? 3 : 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("pageSize", pageSize);
        data.addProperty("pages", (ids.size() + pageSize - 1) / pageSize);
        data.addProperty("total", ids.size());
        return data;
    }

    /**
     * ?condition: HomeSearchResult, the clubs whose id is the condition or whose name contains it, and the users
     * (other than the caller) whose id is the condition or whose nickname contains it.
     */
    static Object findList(Call call, ClubRoutes.Clubs clubs) {
        State.User user = call.user();
        String condition = call.required("condition").trim();
        JsonArray users = new JsonArray();
        for (State.User other : call.state.users.values()) {
            if (other != user && (String.valueOf(other.id).equals(condition) || other.nickname.contains(condition))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", other.id);
                item.addProperty("nickname", other.nickname);
                item.addProperty("avatar", other.avatar);
                item.addProperty("introduce", personalInfo(call.state, other).has("introduce")
                        ? personalInfo(call.state, other).get("introduce").getAsString() : "");
                item.addProperty("sex", other.sex);
                users.add(item);
            }
        }
        JsonArray clubList = new JsonArray();
        for (ClubRoutes.Club club : clubs.clubs.values()) {
            if (String.valueOf(club.id).equals(condition) || club.tname.contains(condition)) {
                clubList.add(club.toJson(call.state, user.id));
            }
        }
        JsonObject data = new JsonObject();
        data.add("clubList", clubList);
        data.add("userList", users);
        return data;
    }

    static JsonObject personalInfo(State state, State.User user) {
        return state.home.personalInfo.computeIfAbsent(user.id, id -> new JsonObject());
    }

    /** Every game in one category: HotMoreGameResult [{category, items}]. */
    static Object moreGames(Call call, List<JsonObject> games) {
        call.user();
        JsonObject category = new JsonObject();
        category.addProperty("category", "");
        category.add("items", State.array(games));
        JsonArray categories = new JsonArray();
        if (!games.isEmpty()) {
            categories.add(category);
        }
        return categories;
    }

    static Object gameMatchStatus(Call call) {
        call.user();
        JsonObject status = new JsonObject();
        status.addProperty("status", call.state.home.gameMatchStatus);
        status.addProperty("statusDes", "");
        return status;
    }

    /** ?pageNum (from 1), pageSize: TeamHomeResult, the clubs with their list at the top of the reply. */
    static Object teamHomeList(Call call, ClubRoutes.Clubs clubs) {
        State.User user = call.user();
        int pageSize = Math.max(call.integer("pageSize", 20), 1);
        int pageNum = Math.max(call.integer("pageNum", 1), 1);
        List<ClubRoutes.Club> all = new ArrayList<>(clubs.clubs.values());
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get(i).toJson(call.state, user.id));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("message", "");
        reply.add("list", list);
        reply.addProperty("pageSize", pageSize);
        reply.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        reply.addProperty("total", all.size());
        return Reply.json(reply);
    }

    /**
     * ?pageNum (from 1), pageSize: PlayMateResult, the anchors other than the caller with the urls of their photos
     * (personal info "photos": [{sequence, url, cover}]); onlineType 200 while their room is live, sayHiFlag 1 once
     * the caller has said hi to them.
     */
    static Object playMates(Call call, RoomRoutes.Rooms rooms) {
        State.User user = call.user();
        int pageSize = Math.max(call.integer("pageSize", 10), 1);
        int pageNum = Math.max(call.integer("pageNum", 1), 1);
        List<State.User> anchors = new ArrayList<>();
        for (State.User other : call.state.users.values()) {
            if (other != user && other.anchorFlag == 1) {
                anchors.add(other);
            }
        }
        List<Long> accosted = call.state.home.accosts.getOrDefault(user.id, List.of());
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(anchors.size(), pageNum * pageSize); i++) {
            State.User anchor = anchors.get(i);
            RoomRoutes.Room room = rooms.rooms.get(anchor.id);
            JsonObject personal = personalInfo(call.state, anchor);
            JsonObject item = new JsonObject();
            item.addProperty("id", anchor.id);
            item.addProperty("channelName", room == null ? String.valueOf(anchor.id) : room.channelName);
            item.addProperty("avatar", anchor.avatar);
            item.addProperty("nickname", anchor.nickname);
            item.addProperty("sex", anchor.sex);
            item.addProperty("introduce", personal.has("introduce") ? personal.get("introduce").getAsString() : "");
            JsonArray images = new JsonArray();
            if (personal.has("photos") && personal.get("photos").isJsonArray()) {
                for (JsonElement photo : personal.getAsJsonArray("photos")) {
                    if (photo.isJsonObject() && photo.getAsJsonObject().has("url")) {
                        images.add(photo.getAsJsonObject().get("url"));
                    }
                }
            }
            item.add("images", images);
            item.addProperty("onlineType", room != null && room.live ? 200 : 100);
            item.addProperty("sayHiFlag", accosted.contains(anchor.id) ? 1 : 0);
            list.add(item);
        }
        return list;
    }
}
