// Stand-in for the app's backend: clubs and their IM teams.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Clubs (api.partyapp.example/api/v1/club/..., the app's ApiRequest): the club list and search, a club's info with
 * the caller's place in it, joining (at once, or by an application the minister handles), quitting (the minister's
 * quit dismisses the club), the join mode, the notice, members and their identities, the event log; and the IM
 * side (v1/im/...): the world chat rooms and the caller's chat-room tag. Each club is an IM team (its tid), so
 * members who join or leave join or leave the team chat too.
 * Identities: 1 minister, 2 vice-minister, 3 artist, 4 member. joinStatus: 0 not joined, 1 joined, 2 applied.
 */
public class ClubRoutes {
    public static final int MINISTER = 1;
    public static final int VICE_MINISTER = 2;
    public static final int MEMBER = 4;

    /** What the club service keeps, per server state. */
    public static class Clubs {
        public final Map<Long, Club> clubs = new LinkedHashMap<>();
        public final List<JsonObject> eventLogs = new ArrayList<>();
        /** The world chat rooms, as the back office sets them: {chatRoomId, uid, name, pic}. */
        public final List<JsonObject> chatRooms = new ArrayList<>();
        /** System notices, as the back office sends them: user id to {typeName, msg, bottom, linkUrl, timestamp}. */
        public final Map<Long, List<JsonObject>> systemNotices = new LinkedHashMap<>();
        private long nextId = 1;
        private long nextLogId = 1;
        /** The IM server whose teams the clubs are. */
        private final ImRoutes.Im im;

        Clubs(ImRoutes.Im im) {
            this.im = im;
        }

        /** A new club whose minister is [owner]; its IM team id is "team" + its id, and the team is named after it. */
        public Club create(String name, long owner) {
            Club club = new Club();
            club.id = nextId++;
            club.tid = "team" + club.id;
            club.tname = name;
            im.team(club.tid).name = name;
            club.members.put(owner, MINISTER);
            clubs.put(club.id, club);
            return club;
        }

        /** By numeric id or by the chat account id (tid). */
        public Club find(String id) {
            for (Club club : clubs.values()) {
                if (club.tid.equals(id) || String.valueOf(club.id).equals(id)) {
                    return club;
                }
            }
            throw new ApiError(ApiError.NOT_FOUND, "俱乐部不存在");
        }

        /** The club's minister invites [uid] to be one of its artists: a "set_artist" log that [uid] answers. */
        public JsonObject inviteArtist(State state, Club club, long uid) {
            JsonObject log = eventLog(state, this, club, uid, "");
            log.addProperty("eventType", "set_artist");
            eventLogs.add(0, log);
            return log;
        }

        /** A system notice to [uid], newest first. */
        public JsonObject notify(long uid, String typeName, String msg, String linkUrl) {
            JsonObject notice = new JsonObject();
            notice.addProperty("typeName", typeName);
            notice.addProperty("msg", msg);
            notice.addProperty("bottom", linkUrl.isEmpty() ? "" : "查看详情");
            notice.addProperty("linkUrl", linkUrl);
            notice.addProperty("timestamp", System.currentTimeMillis());
            notice.addProperty("timestampFormat", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            systemNotices.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, notice);
            return notice;
        }
    }

    public static class Club {
        public long id;
        public String tid;
        public String tname;
        public String icon = "";
        public String announcement = "";
        public int joinMode;
        public int teamMemberLimit = 500;
        /** Member uid to identity, in joining order. */
        public final Map<Long, Integer> members = new LinkedHashMap<>();
        public final Map<Long, String> applications = new LinkedHashMap<>();

        JsonObject toJson(State state, long caller) {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("tid", tid);
            json.addProperty("tname", tname);
            json.addProperty("icon", icon);
            json.addProperty("announcement", announcement);
            json.addProperty("joinMode", joinMode);
            json.addProperty("goodNo", id);
            json.addProperty("teamMemberLimit", teamMemberLimit);
            json.addProperty("teamMemberCount", members.size());
            json.addProperty("artistCount", members.values().stream().filter(i -> i == 3).count());
            json.addProperty("undersecretaryCount", members.values().stream().filter(i -> i == VICE_MINISTER).count());
            Integer identity = members.get(caller);
            json.addProperty("join", identity != null);
            json.addProperty("myIdentity", identity == null ? 0 : identity);
            json.addProperty("joinStatus", identity != null ? 1 : applications.containsKey(caller) ? 2 : 0);
            JsonArray list = new JsonArray();
            members.forEach((uid, id) -> list.add(member(state, uid, id)));
            json.add("members", list);
            return json;
        }
    }

    private static final Map<State, Clubs> CLUBS = Collections.synchronizedMap(new WeakHashMap<>());

    public static Clubs clubs(StandInServer server) {
        return CLUBS.computeIfAbsent(server.state, s -> new Clubs(server.im));
    }

    public static void register(StandInServer server) {
        Clubs clubs = clubs(server);
        server.route("GET", "api/v1/club/list", call -> {
            long uid = call.user().id;
            List<Club> all = new ArrayList<>(clubs.clubs.values());
            JsonObject data = new JsonObject();
            data.add("clubList", page(call, all, uid));
            JsonArray mine = new JsonArray();
            all.stream().filter(c -> c.members.containsKey(uid)).forEach(c -> mine.add(c.toJson(call.state, uid)));
            data.add("myClubList", mine);
            return data;
        });
        server.route("GET", "api/v1/club/search", call -> {
            long uid = call.user().id;
            String keyword = call.string("keyword").trim();
            if (keyword.isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "请输入俱乐部id或昵称");
            }
            List<Club> found = new ArrayList<>();
            for (Club club : clubs.clubs.values()) {
                if (club.tname.contains(keyword) || String.valueOf(club.id).equals(keyword)) {
                    found.add(club);
                }
            }
            JsonObject data = new JsonObject();
            data.add("clubList", page(call, found, uid));
            return data;
        });
        server.route("GET", "api/v1/club/info", call -> {
            long uid = call.user().id;
            return clubs.find(call.required("clubId")).toJson(call.state, uid);
        });
        server.route("POST", "api/v1/club/join", call -> {
            long uid = call.user().id;
            Club club = clubs.find(call.required("clubId"));
            if (club.members.containsKey(uid)) {
                throw new ApiError(ApiError.BAD_REQUEST, "已加入该俱乐部");
            }
            if (club.joinMode == 0) {
                addMember(server, club, uid, MEMBER);
            } else {
                club.applications.put(uid, call.string("data"));
                JsonObject log = eventLog(call.state, clubs, club, uid, call.string("data"));
                log.addProperty("eventType", "apply_join");
                clubs.eventLogs.add(0, log);
            }
            return null;
        });
        server.route("POST", "api/v1/club/quit", call -> {
            long uid = call.user().id;
            Club club = clubs.find(call.required("clubId"));
            Integer identity = club.members.get(uid);
            if (identity == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "未加入该俱乐部");
            }
            if (identity == MINISTER) {
                clubs.clubs.remove(club.id);
                server.im.team(club.tid).dismissed = true;
            } else {
                club.members.remove(uid);
                server.im.team(club.tid).members.remove(String.valueOf(uid));
            }
            return null;
        });
        server.route("POST", "api/v1/club/joinSetting", call -> {
            Club club = managed(call, clubs);
            club.joinMode = call.integer("joinMode", 0);
            return null;
        });
        server.route("POST", "api/v1/club/notice", call -> {
            Club club = managed(call, clubs);
            String announcement = call.string("announcement").trim();
            if (announcement.isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "公告内容不能为空");
            }
            club.announcement = announcement;
            return announcement;
        });
        server.route("POST", "api/v1/club/members", call -> {
            call.user();
            Club club = clubs.find(call.required("clubId"));
            List<Integer> identities = new ArrayList<>();
            JsonElement wanted = call.object().get("identities");
            if (wanted != null && wanted.isJsonArray()) {
                wanted.getAsJsonArray().forEach(i -> identities.add(i.getAsInt()));
            }
            List<JsonObject> list = new ArrayList<>();
            club.members.forEach((uid, identity) -> {
                if (identities.isEmpty() || identities.contains(identity)) {
                    list.add(member(call.state, uid, identity));
                }
            });
            int pageNum = Math.max(1, call.integer("pageNum", 1));
            int pageSize = Math.max(1, call.integer("pageSize", 20));
            JsonArray pageList = new JsonArray();
            list.stream().skip((long) (pageNum - 1) * pageSize).limit(pageSize).forEach(pageList::add);
            JsonObject data = new JsonObject();
            data.addProperty("total", list.size());
            data.addProperty("pages", (list.size() + pageSize - 1) / pageSize);
            data.addProperty("pageSize", pageSize);
            data.add("list", pageList);
            return data;
        });
        server.route("POST", "api/v1/club/member/operate", call -> {
            Club club = managed(call, clubs);
            int operate = call.integer("operate", -1);
            JsonElement members = call.object().get("members");
            if (members == null || !members.isJsonArray() || members.getAsJsonArray().size() == 0) {
                throw new ApiError(ApiError.BAD_REQUEST, "请选择成员");
            }
            for (JsonElement member : members.getAsJsonArray()) {
                long uid = member.getAsLong();
                Integer identity = club.members.get(uid);
                if (identity == null || identity == MINISTER) {
                    continue;
                }
                switch (operate) {
                    case 1:
                        club.members.remove(uid);
                        server.im.team(club.tid).members.remove(String.valueOf(uid));
                        break;
                    case 2:
                        if (identity == VICE_MINISTER) {
                            club.members.put(uid, MEMBER);
                        }
                        break;
                    case 3:
                        club.members.put(uid, VICE_MINISTER);
                        break;
                    default:
                        throw new ApiError(ApiError.BAD_REQUEST, "未知操作");
                }
            }
            return null;
        });
        server.route("GET", "api/v1/club/eventLogs", call -> {
            long uid = call.user().id;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject log : clubs.eventLogs) {
                Club club = clubs.clubs.get(log.get("clubId").getAsLong());
                Integer identity = club == null ? null : club.members.get(uid);
                boolean manager = identity != null && (identity == MINISTER || identity == VICE_MINISTER);
                boolean own = log.get("userId").getAsString().equals(String.valueOf(uid));
                boolean artist = "set_artist".equals(log.get("eventType").getAsString());
                // A join application is the managers' to handle; an artist invitation is the invitee's.
                if (manager || own) {
                    JsonObject copy = log.deepCopy();
                    copy.addProperty("handleType", artist == own ? 1 : 0);
                    mine.add(copy);
                }
            }
            int pageNum = Math.max(1, call.integer("pageNum", 1));
            int pageSize = Math.max(1, call.integer("pageSize", 20));
            JsonArray list = new JsonArray();
            mine.stream().skip((long) (pageNum - 1) * pageSize).limit(pageSize).forEach(list::add);
            JsonObject data = new JsonObject();
            data.addProperty("total", mine.size());
            data.addProperty("pages", (mine.size() + pageSize - 1) / pageSize);
            data.addProperty("pageSize", pageSize);
            data.add("list", list);
            return data;
        });
        server.route("POST", "api/v1/club/handleJoin", call -> {
            long uid = call.user().id;
            String logId = call.required("logId");
            JsonObject log = clubs.eventLogs.stream().filter(l -> l.get("logId").getAsString().equals(logId))
                    .findFirst().orElseThrow(() -> new ApiError(ApiError.NOT_FOUND, "申请不存在"));
            Club club = clubs.find(log.get("clubId").getAsString());
            Integer identity = club.members.get(uid);
            if (identity == null || identity > VICE_MINISTER) {
                throw new ApiError(ApiError.BAD_REQUEST, "没有权限");
            }
            long applicant = Long.parseLong(log.get("userId").getAsString());
            club.applications.remove(applicant);
            int type = call.integer("type", 0);
            if (type == 1) {
                addMember(server, club, applicant, MEMBER);
            }
            log.addProperty("handleStatus", type == 1 ? 1 : 2);
            return null;
        });
        server.route("POST", "api/v1/club/handleInviteArtist", call -> {
            long uid = call.user().id;
            String logId = call.required("logId");
            JsonObject log = clubs.eventLogs.stream().filter(l -> l.get("logId").getAsString().equals(logId)
                            && "set_artist".equals(l.get("eventType").getAsString()))
                    .findFirst().orElseThrow(() -> new ApiError(ApiError.NOT_FOUND, "邀请不存在"));
            if (!log.get("userId").getAsString().equals(String.valueOf(uid))) {
                throw new ApiError(ApiError.BAD_REQUEST, "没有权限");
            }
            Club club = clubs.find(log.get("clubId").getAsString());
            if (call.integer("type", 0) == 1) {
                Integer identity = club.members.get(uid);
                if (identity == null) {
                    addMember(server, club, uid, 3);
                } else if (identity == MEMBER) {
                    club.members.put(uid, 3);
                }
                log.addProperty("handleStatus", 1);
            } else {
                log.addProperty("handleStatus", 2);
            }
            return null;
        });
        server.route("GET", "api/v1/club/actors/search", call -> {
            call.user();
            Club club = clubs.find(call.required("clubId"));
            String keyword = call.string("keyword").trim();
            if (keyword.isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "请输入用户id或昵称");
            }
            List<JsonObject> list = new ArrayList<>();
            for (State.User user : call.state.users.values()) {
                Integer identity = club.members.get(user.id);
                if ((identity == null || identity == MEMBER)
                        && (user.nickname.contains(keyword) || String.valueOf(user.id).equals(keyword))) {
                    JsonObject json = member(call.state, user.id, identity == null ? 0 : identity);
                    int status = 0;
                    for (JsonObject log : clubs.eventLogs) {
                        if ("set_artist".equals(log.get("eventType").getAsString()) && log.get("clubId").getAsLong() == club.id
                                && log.get("userId").getAsString().equals(String.valueOf(user.id))) {
                            status = log.get("handleStatus").getAsInt() == 2 ? 2 : 1;
                            break;
                        }
                    }
                    json.addProperty("status", status);
                    list.add(json);
                }
            }
            return paged(call, list);
        });
        server.route("POST", "api/v1/club/inviteArtist", call -> {
            Club club = managed(call, clubs);
            long uid = Long.parseLong(call.required("uid"));
            if (!call.state.users.containsKey(uid)) {
                throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
            }
            clubs.inviteArtist(call.state, club, uid);
            return null;
        });
        server.route("GET", "api/v1/club/entertainments", call -> {
            long uid = call.user().id;
            Club club = clubs.find(call.required("clubId"));
            List<JsonObject> list = new ArrayList<>();
            club.members.forEach((member, identity) -> {
                if (identity == 3) {
                    list.add(card(call.state, club, member, identity, uid));
                }
            });
            return paged(call, list);
        });
        server.route("GET", "api/v1/club/actorsInfo", call -> {
            long uid = call.user().id;
            Club club = clubs.find(call.required("clubId"));
            long member = Long.parseLong(call.required("uid"));
            Integer identity = club.members.get(member);
            if (identity == null) {
                throw new ApiError(ApiError.NOT_FOUND, "该用户不在俱乐部");
            }
            return card(call.state, club, member, identity, uid);
        });
        server.route("GET", "api/v1/club/userDetails", call -> {
            long uid = call.user().id;
            long member = Long.parseLong(call.required("uid"));
            if (!call.state.users.containsKey(member)) {
                throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
            }
            return card(call.state, null, member, 0, uid);
        });
        server.route("GET", "api/v1/im/interactionNotify", call -> {
            State.User me = call.user();
            List<JsonObject> list = new ArrayList<>();
            for (long fan : me.fans) {
                State.User user = call.state.users.get(fan);
                if (user == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("type", 1);
                item.addProperty("uid", fan);
                item.addProperty("nickname", user.nickname);
                item.addProperty("avatar", user.avatar);
                item.addProperty("sex", user.sex);
                // 2: they follow each other (private chat), 3: the caller may follow back.
                item.addProperty("followStatus", me.following.contains(fan) ? 2 : 3);
                item.addProperty("timestamp", me.followedAt.getOrDefault(fan, 0L));
                list.add(0, item);
            }
            return paged(call, list);
        });
        server.route("GET", "api/v1/im/systemNotify", call -> {
            long uid = call.user().id;
            return paged(call, new ArrayList<>(clubs.systemNotices.getOrDefault(uid, new ArrayList<>())));
        });
        server.route("GET", "api/v1/im/chatRooms", call -> {
            call.user();
            return State.array(new ArrayList<>(clubs.chatRooms));
        });
        server.route("GET", "api/v1/im/userTag", call -> {
            State.User user = call.user();
            JsonObject tag = new JsonObject();
            JsonObject role = new JsonObject();
            role.addProperty("role", user.role);
            tag.add("role", role);
            for (Club club : clubs.clubs.values()) {
                if (club.members.containsKey(user.id)) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("clubId", club.id);
                    entry.addProperty("clubName", club.tname);
                    tag.add("club", entry);
                    break;
                }
            }
            return tag;
        });
    }

    /** The club named by "clubId", when the caller is its minister or a vice-minister. */
    private static Club managed(Call call, Clubs clubs) {
        long uid = call.user().id;
        Club club = clubs.find(call.required("clubId"));
        Integer identity = club.members.get(uid);
        if (identity == null || identity > VICE_MINISTER) {
            throw new ApiError(ApiError.BAD_REQUEST, "没有权限");
        }
        return club;
    }

    private static void addMember(StandInServer server, Club club, long uid, int identity) {
        club.members.put(uid, identity);
        server.im.team(club.tid).members.add(String.valueOf(uid));
    }

    private static JsonArray page(Call call, List<Club> clubs, long caller) {
        int pageNum = Math.max(1, call.integer("pageNum", 1));
        int pageSize = Math.max(1, call.integer("pageSize", 20));
        JsonArray list = new JsonArray();
        clubs.stream().skip((long) (pageNum - 1) * pageSize).limit(pageSize)
                .forEach(c -> list.add(c.toJson(call.state, caller)));
        return list;
    }

    private static JsonObject member(State state, long uid, int identity) {
        State.User user = state.users.get(uid);
        JsonObject json = new JsonObject();
        json.addProperty("uid", uid);
        json.addProperty("identity", identity);
        json.addProperty("nickname", user == null ? "" : user.nickname);
        json.addProperty("icon", user == null ? "" : user.avatar);
        json.addProperty("sex", user == null ? 0 : user.sex);
        return json;
    }

    /** A member's card: who they are, and what [caller] may do to them in [club] (operate types of the member operate). */
    private static JsonObject card(State state, Club club, long uid, int identity, long caller) {
        State.User user = state.users.get(uid);
        State.User me = state.users.get(caller);
        JsonObject json = member(state, uid, identity);
        json.addProperty("teamId", club == null ? 0 : club.id);
        json.addProperty("tid", club == null ? "" : club.tid);
        json.addProperty("followStatus", me != null && me.following.contains(uid) ? 1 : 0);
        json.addProperty("anchorFlag", user == null ? 0 : user.anchorFlag);
        json.addProperty("showType", user == null ? 0 : user.showType);
        json.addProperty("price", user == null ? 0 : user.price);
        JsonArray operate = new JsonArray();
        Integer mine = club == null ? null : club.members.get(caller);
        if (mine != null && caller != uid && identity != MINISTER) {
            if (mine == MINISTER || mine == VICE_MINISTER && identity != VICE_MINISTER) {
                operate.add(1);
            }
            if (mine == MINISTER) {
                operate.add(identity == VICE_MINISTER ? 2 : 3);
            }
        }
        json.add("operateType", operate);
        return json;
    }

    private static JsonObject paged(Call call, List<JsonObject> all) {
        int pageNum = Math.max(1, call.integer("pageNum", 1));
        int pageSize = Math.max(1, call.integer("pageSize", 20));
        JsonArray list = new JsonArray();
        all.stream().skip((long) (pageNum - 1) * pageSize).limit(pageSize).forEach(list::add);
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        data.addProperty("pageSize", pageSize);
        data.add("list", list);
        return data;
    }

    private static JsonObject eventLog(State state, Clubs clubs, Club club, long uid, String applyInfo) {
        State.User user = state.users.get(uid);
        JsonObject log = new JsonObject();
        log.addProperty("logId", String.valueOf(clubs.nextLogId++));
        log.addProperty("clubId", club.id);
        log.addProperty("clubName", club.tname);
        log.addProperty("clubAvatar", club.icon);
        log.addProperty("userId", String.valueOf(uid));
        log.addProperty("nickName", user == null ? "" : user.nickname);
        log.addProperty("avatar", user == null ? "" : user.avatar);
        log.addProperty("sex", user == null ? 0 : user.sex);
        log.addProperty("applyInfo", applyInfo);
        State.User minister = club.members.entrySet().stream().filter(e -> e.getValue() == MINISTER)
                .map(e -> state.users.get(e.getKey())).findFirst().orElse(null);
        log.addProperty("ministerName", minister == null ? "" : minister.nickname);
        log.addProperty("memberCount", club.members.size());
        log.addProperty("maxMemberCount", club.teamMemberLimit);
        log.addProperty("handleType", 1);
        log.addProperty("handleStatus", 0);
        log.addProperty("createTime", System.currentTimeMillis());
        return log;
    }
}
