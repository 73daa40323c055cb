// Stand-in for the app's backend: live rooms, seats, gifts, orders and PK.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Live rooms (api.partyapp.example/api/: LiveRoomApi, MultiRoomApi, RoomApi, GiftApi): the room list, going live,
 * heartbeats, seats of multi-seat rooms (apply, accept, invite, join, leave), gifts and coins, orders, follows and
 * PK. A room's id is its anchor's user id. Room events go to the room's Socket.IO clients ({@link SocketRelay}).
 */
public class RoomRoutes {
    /** sendGift: the sender's coins don't cover the gift (GiftSender then offers a recharge). */
    public static final int COINS_NOT_ENOUGH = 600005;
    /** userJoinSeat / requestJoinRoom: the seat is taken or closed. */
    public static final int SEAT_TAKEN = 40031;
    /** startMatching: the coins don't cover a minute of the call. */
    public static final int MATCH_COINS_NOT_ENOUGH = 90025;
    public static final int SEAT_COUNT = 8;
    /** How long a seat invite stands (MultiInviteData.expireTime). */
    public static final long INVITE_MILLIS = 60_000;
    /** A gift worth this many coins (price x count) or more goes to the global runway, as RoomControllerUi shows it. */
    public static final long RUNWAY_COINS = 5000;
    public static final int STATUS_FREE = 0;
    public static final int STATUS_LIVING = 200;
    public static final int STATUS_PK = 300;
    public static final int STATUS_MULTI_ROOM = 400;

    private static final Map<StandInServer, Rooms> BY_SERVER = new WeakHashMap<>();

    public static class Seat {
        public long uid;
        public String name = "";
        /** SeatsResult's seat types: 0 off, 1 free, 2 for a gift. */
        public int type = 1;
        public boolean closed;
        public int voice = 1;
        public int video = 1;
        public long timestamp;
        public long score;
    }

    public static class Room {
        public long id;
        public String channelName = "";
        public String title = "";
        public String cover = "";
        public String background = "";
        public int liveType = 1;
        public int direction;
        public boolean live;
        public int activeStatus = STATUS_FREE;
        public int layout;
        /** The gift a guest gives the anchor for a seat of type 2 (seat/type); 0 when seats are free. */
        public int seatGift;
        public long startMillis;
        public long heartbeatMillis;
        public final Seat[] seats = new Seat[SEAT_COUNT];
        public final Set<Long> audience = new LinkedHashSet<>();
        /** Applications for a seat: user id to the seat index asked for (-1: any). */
        public final Map<Long, Integer> applies = new LinkedHashMap<>();
        public long giftIncome;
        public final Set<Long> giftSenders = new LinkedHashSet<>();

        Room() {
            for (int i = 0; i < SEAT_COUNT; i++) {
                seats[i] = new Seat();
            }
        }

        public int seatOf(long uid) {
            for (int i = 0; i < SEAT_COUNT; i++) {
                if (seats[i].uid == uid) {
                    return i;
                }
            }
            return -1;
        }
    }

    public static class Invite {
        public String id;
        public long roomId;
        public long from;
        public long to;
        public int index;
    }

    public static class Order {
        public String id;
        public long bossId;
        public long anchorId;
        public String roomId;
        public String joinCode;
        public int showType;
        public int price;
    }

    public static class Pk {
        public int id;
        public long inviter;
        public long invitee;
        public boolean accepted;
        public boolean started;
        public boolean stopped;
        public long connectSuccessTime;
        public final Map<Long, Long> scores = new LinkedHashMap<>();
        public String channel = "";
    }

    /** Every room-side state of one server. */
    public static class Rooms {
        public final Map<Long, Room> rooms = new LinkedHashMap<>();
        /** The coin balances, shared with recharging ({@link PayRoutes}). */
        public final Map<Long, Long> coins;
        /** The gift catalogue: categories {id, name, scenes, gifts:[{id, name, coinPrice, picUrl, svga, ...}]}. */
        public final List<JsonObject> giftCategories = new ArrayList<>();
        public int giftVersion = 1;
        public final Map<Long, JsonArray> bags = new LinkedHashMap<>();
        /** Gifts sent: {from, to, giftId, count, sendType, scene, sceneId, cost}. */
        public final List<JsonObject> sentGifts = new ArrayList<>();
        public final Map<String, Invite> invites = new LinkedHashMap<>();
        public final Map<String, Order> orders = new LinkedHashMap<>();
        public final Map<Long, Boolean> openOrder = new LinkedHashMap<>();
        /** Users waiting for a random match: user id to the showType asked for. */
        public final Map<Long, Integer> matching = new LinkedHashMap<>();
        public final Map<Integer, Pk> pks = new LinkedHashMap<>();
        /** The games: {id, name, pic, h5Url, fullScreen, type, scenes:[scene types it is listed in], thirdType}. */
        public final List<JsonObject> games = new ArrayList<>();
        /** Game matches entered (enterGame): user id to match id. */
        public final Map<Long, String> enteredMatches = new LinkedHashMap<>();
        private int nextId = 1;

        Rooms(Map<Long, Long> coins) {
            this.coins = coins;
        }

        public Room room(long id) {
            return rooms.computeIfAbsent(id, key -> {
                Room room = new Room();
                room.id = key;
                room.channelName = String.valueOf(key);
                return room;
            });
        }

        public long coinsOf(long uid) {
            return coins.getOrDefault(uid, 0L);
        }

        public JsonObject gift(int id) {
            for (JsonObject category : giftCategories) {
                for (JsonElement gift : category.getAsJsonArray("gifts")) {
                    if (gift.getAsJsonObject().get("id").getAsInt() == id) {
                        return gift.getAsJsonObject();
                    }
                }
            }
            return null;
        }

        String nextId() {
            return String.valueOf(nextId++);
        }
    }

    public static Rooms of(StandInServer server) {
        return BY_SERVER.get(server);
    }

    public static void register(StandInServer server) {
        Rooms rooms = new Rooms(PayRoutes.of(server).coins);
        BY_SERVER.put(server, rooms);
        // Live rooms
        server.route("GET", "api/v1/liveRoom/list", call -> roomList(call, rooms));
        server.route("GET", "api/v1/liveRoom/info", call -> roomInfo(call, rooms, call.user(),
                rooms.room(id(call, "roomId")), 0));
        server.route("POST", "api/v1/liveRoom/joinChannel", call -> joinChannel(call, rooms));
        server.route("GET", "api/v1/liveRoom/channel", call -> channel(rooms.room(call.user().id), call.user()));
        server.route("POST", "api/v1/liveRoom/start", call -> startLive(call, rooms));
        server.route("POST", "api/v1/liveRoom/stop", call -> stopLive(call, rooms));
        server.route("POST", "api/v1/liveRoom/signal", call -> heartbeat(call, rooms));
        server.route("POST", "api/v1/heartbeat/send", call -> heartbeat(call, rooms));
        server.route("POST", "api/v1/heartbeat/confirm", call -> heartbeat(call, rooms));
        server.route("POST", "api/v1/liveRoom/cover", call -> {
            rooms.room(call.user().id).cover = call.required("coverPicUrl");
            return null;
        });
        server.route("POST", "api/v1/liveRoom/background", call -> {
            Room room = rooms.room(call.user().id);
            room.background = call.string("backgroundPicUrl").isEmpty() ? call.string("url") : call.string("backgroundPicUrl");
            JsonObject data = new JsonObject();
            data.addProperty("backgroundPic", room.background);
            server.socket.sendToRoom(String.valueOf(room.id), "live.set_background_pic", data);
            return null;
        });
        server.route("GET", "api/v1/liveRoom/onlineAudience", call -> audience(call, rooms));
        server.route("GET", "api/v1/liveRoom/audience", call -> audience(call, rooms));
        server.route("GET", "api/v1/liveRoom/closeInfo", call -> closeInfo(call, rooms));
        server.route("GET", "api/v1/club/artistClubs", call -> artistClubs(call));
        server.route("POST", "api/v1/liveRoom/shareTeam", call -> shareTeam(call, rooms));
        // Follows
        server.route("POST", "api/v1/follow", call -> follow(call, true));
        server.route("POST", "api/v1/unfollow", call -> follow(call, false));
        // Games
        server.route("GET", "api/v1/game/list", call -> gameList(call, rooms));
        server.route("GET", "api/v1/game/thirdInfo", call -> thirdGameInfo(call, rooms));
        server.route("POST", "api/v1/game/enter", call -> {
            rooms.enteredMatches.put(call.user().id, call.required("id"));
            return null;
        });
        // Orders and matching
        server.route("POST", "api/v1/peerOrder/make", call -> makeOrder(call, rooms));
        server.route("POST", "api/v1/peerOrder/openOrder", call -> {
            rooms.openOrder.put(call.user().id, Boolean.parseBoolean(call.string("openOrder")));
            return null;
        });
        server.route("POST", "api/v1/match/start", call -> startMatching(call, rooms));
        server.route("POST", "api/v1/match/cancel", call -> {
            rooms.matching.remove(call.user().id);
            return null;
        });
        // Gifts
        server.route("GET", "api/v1/gift/list", call -> giftList(rooms));
        server.route("GET", "api/v1/gift/version", call -> {
            call.user();
            return rooms.giftVersion;
        });
        server.route("GET", "api/v1/gift/bag", call -> rooms.bags.getOrDefault(call.user().id, new JsonArray()));
        server.route("POST", "api/v1/gift/send", call -> sendGift(call, rooms));
        // Multi-seat rooms
        server.route("GET", "api/v1/multiRoom/info", call -> roomInfo(call, rooms, call.user(),
                rooms.room(id(call, "roomId")), 0));
        server.route("GET", "api/v1/multiRoom/userInfo", call -> roomInfo(call, rooms, call.user(),
                rooms.room(id(call, "roomId")), id(call, "uid")));
        server.route("GET", "api/v1/multiRoom/seats", call -> seats(call.state, rooms, rooms.room(id(call, "roomId"))));
        server.route("POST", "api/v1/multiRoom/seat/join", call -> joinSeat(call, rooms));
        server.route("POST", "api/v1/multiRoom/seat/leave", call -> leaveSeat(call, rooms));
        server.route("POST", "api/v1/multiRoom/seat/turn", call -> seatTurn(call, rooms));
        server.route("POST", "api/v1/multiRoom/seat/turnOnInvite", call -> seatTurn(call, rooms));
        server.route("POST", "api/v1/multiRoom/layout", call -> layout(call, rooms));
        server.route("POST", "api/v1/multiRoom/seat/type", call -> {
            Room room = rooms.room(call.user().id);
            for (Seat seat : room.seats) {
                seat.type = call.integer("seatType", seat.type);
            }
            room.seatGift = call.integer("seatGift", 0);
            return null;
        });
        server.route("POST", "api/v1/multiRoom/seat/name", call -> {
            seat(call, rooms).name = call.string("seatName");
            return null;
        });
        server.route("POST", "api/v1/multiRoom/seat/close", call -> {
            seat(call, rooms).closed = call.integer("close", 0) == 0;
            layoutChanged(server, rooms.room(id(call, "roomId")));
            return null;
        });
        server.route("POST", "api/v1/multiRoom/seat/invite", call -> invite(call, rooms, true));
        server.route("POST", "api/v1/multiRoom/seat/masterInvite", call -> invite(call, rooms, false));
        server.route("POST", "api/v1/multiRoom/invite/accept", call -> answerInvite(call, rooms, true));
        server.route("POST", "api/v1/multiRoom/invite/reject", call -> answerInvite(call, rooms, false));
        server.route("POST", "api/v1/multiRoom/apply", call -> apply(call, rooms));
        server.route("POST", "api/v1/multiRoom/apply/withdraw", call -> {
            rooms.room(id(call, "roomId")).applies.remove(call.user().id);
            return null;
        });
        server.route("GET", "api/v1/multiRoom/apply/list", call -> applyList(call, rooms));
        server.route("POST", "api/v1/multiRoom/apply/accept", call -> answerApply(call, rooms, true));
        server.route("POST", "api/v1/multiRoom/apply/reject", call -> answerApply(call, rooms, false));
        server.route("POST", "api/v1/multiRoom/seat/replace", call -> {
            Room room = rooms.room(id(call, "roomId"));
            State.User user = call.user();
            int from = room.seatOf(user.id);
            int to = call.integer("index", -1);
            if (from < 0 || to < 0 || to >= SEAT_COUNT || room.seats[to].uid != 0) {
                throw new ApiError(SEAT_TAKEN, "麦位已被占用");
            }
            room.seats[from].uid = 0;
            room.seats[to].uid = user.id;
            layoutChanged(server, room);
            return null;
        });
        server.route("GET", "api/v1/multiRoom/searchUsers", call -> searchUsers(call));
        // PK
        server.route("GET", "api/v1/pk/search", call -> {
            call.user();
            State.User star = UserRoutes.user(call.state, call.required("uid"));
            JsonObject data = new JsonObject();
            data.addProperty("uid", star.id);
            data.addProperty("nickname", star.nickname);
            data.addProperty("avatar", star.avatar);
            data.addProperty("role", star.role);
            data.addProperty("sex", star.sex);
            return data;
        });
        server.route("POST", "api/v1/pk/invite", call -> pkInvite(call, rooms));
        server.route("POST", "api/v1/pk/answer", call -> pkAnswer(call, rooms));
        server.route("POST", "api/v1/pk/start", call -> {
            Pk pk = pk(call, rooms);
            pk.started = true;
            for (long uid : new long[]{pk.inviter, pk.invitee}) {
                server.socket.sendToRoom(String.valueOf(uid), "connect.mic.status.change", pkJson(call.state, pk, uid));
            }
            return null;
        });
        server.route("POST", "api/v1/pk/stop", call -> {
            Pk pk = pk(call, rooms);
            pk.stopped = true;
            rooms.room(pk.inviter).activeStatus = STATUS_LIVING;
            rooms.room(pk.invitee).activeStatus = STATUS_LIVING;
            for (long uid : new long[]{pk.inviter, pk.invitee}) {
                server.socket.sendToRoom(String.valueOf(uid), "connect.mic.done", pkJson(call.state, pk, uid));
            }
            return null;
        });
        server.route("POST", "api/v1/pk/reportStatus", call -> {
            pk(call, rooms);
            return null;
        });
        server.route("GET", "api/v1/pk/connectMicStatus", call -> pkInfo(call, rooms));
        server.route("GET", "api/v1/pk/info", call -> pkInfo(call, rooms));
        server.route("GET", "api/v1/pk/contribution", call -> contribution(call, rooms));
    }

    static long id(Call call, String name) {
        return UserRoutes.parseId(call.required(name));
    }

    static JsonObject userJson(State state, long uid) {
        State.User user = state.users.get(uid);
        JsonObject json = new JsonObject();
        json.addProperty("uid", uid);
        json.addProperty("id", uid);
        json.addProperty("nickname", user == null ? "" : user.nickname);
        json.addProperty("avatar", user == null ? "" : user.avatar);
        json.addProperty("sex", user == null ? 0 : user.sex);
        json.addProperty("role", user == null ? 0 : user.role);
        return json;
    }

    /** ?pageNum&pageSize: rooms that are live, newest first, as LiveRoomListResult {total, pages, pageSize, list}. */
    static Object roomList(Call call, Rooms rooms) {
        int pageNum = Math.max(1, call.integer("pageNum", 1));
        int pageSize = Math.max(1, call.integer("pageSize", 20));
        List<Room> live = new ArrayList<>();
        for (Room room : rooms.rooms.values()) {
            if (room.live) {
                live.add(0, room);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(live.size(), pageNum * pageSize); i++) {
            Room room = live.get(i);
            State.User anchor = call.state.users.get(room.id);
            JsonObject item = new JsonObject();
            item.addProperty("roomId", room.id);
            item.addProperty("channelName", room.channelName);
            item.addProperty("nickname", anchor == null ? "" : anchor.nickname);
            item.addProperty("picUrl", room.cover.isEmpty() && anchor != null ? anchor.avatar : room.cover);
            item.addProperty("title", room.title);
            item.addProperty("live", true);
            item.addProperty("extensionType", room.activeStatus == STATUS_MULTI_ROOM ? 1 : 0);
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", live.size());
        result.addProperty("pages", (live.size() + pageSize - 1) / pageSize);
        result.addProperty("pageSize", pageSize);
        result.add("list", list);
        return result;
    }

    /** The room as LiveRoomDataResult; with a user id, that user's card in the room (follow state, seat). */
    static Object roomInfo(Call call, Rooms rooms, State.User self, Room room, long uid) {
        long shown = uid == 0 ? room.id : uid;
        State.User user = call.state.users.get(shown);
        JsonObject json = new JsonObject();
        json.addProperty("roomId", room.id);
        json.addProperty("anchorId", room.id);
        json.addProperty("userId", shown);
        json.addProperty("nickName", user == null ? "" : user.nickname);
        json.addProperty("avatar", user == null ? "" : user.avatar);
        json.addProperty("sex", user == null ? 0 : user.sex);
        json.addProperty("title", room.title);
        json.addProperty("coverPicUrl", room.cover);
        json.addProperty("backgroundPic", room.background);
        json.addProperty("coverStatus", room.cover.isEmpty() ? "0" : "1");
        json.addProperty("channelName", room.channelName);
        json.addProperty("liveType", room.liveType);
        json.addProperty("direction", room.direction);
        json.addProperty("activeStatus", room.activeStatus);
        json.addProperty("status", !self.following.contains(shown) ? 0 : user != null && user.following.contains(self.id) ? 2 : 1);
        json.addProperty("layout", room.layout);
        json.addProperty("followStatus", self.following.contains(shown) ? 1 : 0);
        json.addProperty("showType", user == null ? 0 : user.showType);
        json.addProperty("price", user == null ? 0 : user.price);
        json.addProperty("seatIndex", room.seatOf(shown));
        json.addProperty("watchNum", room.audience.size());
        return json;
    }

    static JsonObject channel(Room room, State.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("channelName", room.channelName);
        // The token is just the channel name and user id joined together, with no signature. An
        // RTC service's token is signed with that service's key.
        json.addProperty("token", "rtc-" + room.channelName + "-" + user.id);
        json.addProperty("roomToken", "rtc-" + room.channelName + "-" + user.id);
        json.addProperty("roomId", room.id);
        return json;
    }

    /** {channelName}: a viewer joins the room of that channel (its audience grows). */
    static Object joinChannel(Call call, Rooms rooms) {
        State.User user = call.user();
        String channelName = call.required("channelName");
        Room found = null;
        for (Room room : rooms.rooms.values()) {
            if (room.channelName.equals(channelName)) {
                found = room;
            }
        }
        if (found == null) {
            found = rooms.room(UserRoutes.parseId(channelName));
        }
        found.audience.add(user.id);
        call.server.socket.sendToRoom(String.valueOf(found.id), "live.room_top_watch_num", watchNum(found));
        return channel(found, user);
    }

    static JsonObject watchNum(Room room) {
        JsonObject json = new JsonObject();
        json.addProperty("roomId", room.id);
        json.addProperty("watchNum", room.audience.size());
        return json;
    }

    /** {title?, liveType?, direction?, layout?}: the caller's room goes live. */
    static Object startLive(Call call, Rooms rooms) {
        State.User user = call.user();
        Room room = rooms.room(user.id);
        if (call.has("title")) {
            room.title = call.string("title");
        }
        room.liveType = call.integer("liveType", room.liveType);
        room.direction = call.integer("direction", room.direction);
        room.layout = call.integer("layout", room.layout);
        room.live = true;
        room.activeStatus = room.layout > 0 ? STATUS_MULTI_ROOM : STATUS_LIVING;
        room.startMillis = System.currentTimeMillis();
        room.heartbeatMillis = room.startMillis;
        room.giftIncome = 0;
        room.giftSenders.clear();
        room.audience.clear();
        if (room.activeStatus == STATUS_MULTI_ROOM) {
            room.seats[0].uid = user.id;
        }
        JsonObject data = new JsonObject();
        data.addProperty("roomId", room.id);
        data.addProperty("activeStatus", room.activeStatus);
        call.server.socket.sendToRoom(String.valueOf(room.id), "live.room_on", data);
        return channel(room, user);
    }

    static Object stopLive(Call call, Rooms rooms) {
        Room room = rooms.room(call.user().id);
        room.live = false;
        room.activeStatus = STATUS_FREE;
        for (Seat seat : room.seats) {
            seat.uid = 0;
        }
        room.applies.clear();
        JsonObject data = new JsonObject();
        data.addProperty("roomId", room.id);
        call.server.socket.sendToRoom(String.valueOf(room.id), "live.room_off", data);
        return null;
    }

    /** {type, roomId?}: the anchor's room is alive (the time is kept). */
    static Object heartbeat(Call call, Rooms rooms) {
        State.User user = call.user();
        Room room = rooms.room(user.id);
        room.heartbeatMillis = System.currentTimeMillis();
        return null;
    }

    static Object audience(Call call, Rooms rooms) {
        call.user();
        Room room = rooms.room(id(call, "roomId"));
        JsonArray ranks = new JsonArray();
        for (long uid : room.audience) {
            ranks.add(userJson(call.state, uid));
        }
        JsonObject data = new JsonObject();
        data.addProperty("audienceCount", room.audience.size());
        data.addProperty("total", room.audience.size());
        data.add("ranks", ranks);
        data.add("list", ranks);
        return data;
    }

    static Object closeInfo(Call call, Rooms rooms) {
        State.User user = call.user();
        Room room = rooms.room(user.id);
        long end = room.live ? System.currentTimeMillis() : room.heartbeatMillis;
        JsonObject data = new JsonObject();
        data.addProperty("addFollower", user.fans.size());
        data.addProperty("audience", room.audience.size());
        data.addProperty("benefit", room.giftIncome);
        data.addProperty("startTime", room.startMillis);
        data.addProperty("endTime", end);
        data.addProperty("liveDuration", Math.max(0, end - room.startMillis) / 1000);
        data.addProperty("followerAudience", user.fans.size());
        data.addProperty("giftPeople", room.giftSenders.size());
        return data;
    }

    /** The games listed in scene type {@code type}; without a type (or 0) every game. */
    static Object gameList(Call call, Rooms rooms) {
        int type = call.integer("type", 0);
        JsonArray list = new JsonArray();
        for (JsonObject game : rooms.games) {
            JsonArray scenes = game.getAsJsonArray("scenes");
            if (type == 0 || (scenes != null && scenes.contains(new com.google.gson.JsonPrimitive(type)))) {
                list.add(game);
            }
        }
        return list;
    }

    /** {uid, type}: where the third-party game of that type opens for the user. */
    static Object thirdGameInfo(Call call, Rooms rooms) {
        State.User user = call.user();
        String type = call.string("type");
        for (JsonObject game : rooms.games) {
            if (game.has("thirdType") && game.get("thirdType").getAsString().equals(type)) {
                JsonObject data = new JsonObject();
                data.addProperty("uid", String.valueOf(user.id));
                data.addProperty("account", user.mobile);
                data.addProperty("gameUrl", game.get("h5Url").getAsString());
                return data;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "游戏不存在");
    }

    /** {targetId}: follow returns {followStatus} (2 when the target follows back). */
    static Object follow(Call call, boolean follow) {
        State.User user = call.user();
        State.User target = UserRoutes.user(call.state, call.required("targetId"));
        if (target == user) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能关注自己");
        }
        if (!follow) {
            user.following.remove(target.id);
            target.fans.remove(user.id);
            return "已取消关注";
        }
        user.following.add(target.id);
        target.fans.add(user.id);
        target.followedAt.put(user.id, System.currentTimeMillis());
        JsonObject data = new JsonObject();
        data.addProperty("followStatus", target.following.contains(user.id) ? 2 : 1);
        return data;
    }

    /** {anchorId}: an order for a 1v1 call with the anchor; both sides get the room (the anchor by IM "boss_order"). */
    static Object makeOrder(Call call, Rooms rooms) {
        State.User boss = call.user();
        State.User anchor = UserRoutes.user(call.state, call.required("anchorId"));
        if (anchor == boss) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能给自己下单");
        }
        if (rooms.coinsOf(boss.id) < anchor.price) {
            throw new ApiError(MATCH_COINS_NOT_ENOUGH, "余额不足");
        }
        return orderJson(newOrder(call.server, rooms, boss, anchor, anchor.showType), true);
    }

    /** The order of [boss] with [anchor]; the anchor is told by IM "boss_order". */
    static Order newOrder(StandInServer server, Rooms rooms, State.User boss, State.User anchor, int showType) {
        Order order = new Order();
        order.id = rooms.nextId();
        order.bossId = boss.id;
        order.anchorId = anchor.id;
        order.roomId = order.id;
        order.joinCode = order.roomId;
        order.showType = showType;
        order.price = anchor.price;
        rooms.orders.put(order.id, order);
        JsonObject data = orderJson(order, false);
        data.addProperty("bossId", boss.id);
        data.addProperty("bossName", boss.nickname);
        data.addProperty("bossPic", boss.avatar);
        data.addProperty("anchorId", anchor.id);
        data.addProperty("timestamp", System.currentTimeMillis());
        sendCommand(server, boss.id, anchor.id, "boss_order", data);
        return order;
    }

    /** The IM custom command {action, data} from [from] to [to], as a custom notification of the IM server. */
    static void sendCommand(StandInServer server, long from, long to, String action, JsonObject data) {
        JsonObject content = new JsonObject();
        content.addProperty("action", action);
        content.add("data", data);
        JsonObject notification = new JsonObject();
        notification.addProperty("sessionType", "P2P");
        notification.addProperty("from", String.valueOf(from));
        notification.addProperty("to", String.valueOf(to));
        notification.addProperty("content", content.toString());
        notification.addProperty("sendToOnlineUserOnly", false);
        notification.addProperty("time", server.im.now());
        server.im.inbox(String.valueOf(to)).notifications.add(notification);
    }

    static JsonObject orderJson(Order order, boolean boss) {
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        data.addProperty("enterRoom", true);
        data.addProperty("isBoss", boss);
        data.addProperty("showType", order.showType);
        data.addProperty("joinCode", order.joinCode);
        data.addProperty("roomId", order.roomId);
        data.addProperty("code", order.joinCode);
        data.addProperty("price", order.price);
        return data;
    }

    /**
     * {showType}: matches the caller with the first free anchor taking orders, at that anchor's price (90025 when the
     * coins don't cover a minute of it); with no anchor free the caller waits and no price is given.
     */
    static Object startMatching(Call call, Rooms rooms) {
        State.User user = call.user();
        JsonObject data = new JsonObject();
        rooms.matching.put(user.id, call.integer("showType", 1));
        for (Map.Entry<Long, Boolean> open : rooms.openOrder.entrySet()) {
            if (open.getValue() && open.getKey() != user.id && !busy(call.server, rooms, open.getKey())) {
                State.User anchor = call.state.users.get(open.getKey());
                if (rooms.coinsOf(user.id) < anchor.price) {
                    rooms.matching.remove(user.id);
                    throw new ApiError(MATCH_COINS_NOT_ENOUGH, "余额不足");
                }
                data.addProperty("price", anchor.price);
                Order order = newOrder(call.server, rooms, user, anchor, rooms.matching.remove(user.id));
                JsonObject match = orderJson(order, true);
                match.addProperty("anchorId", anchor.id);
                match.addProperty("anchorName", anchor.nickname);
                match.addProperty("anchorPic", anchor.avatar);
                match.addProperty("timestamp", System.currentTimeMillis());
                sendCommand(call.server, anchor.id, user.id, "boss_match_success", match);
                break;
            }
        }
        return data;
    }

    /** Whether the anchor is in an order whose call has not ended. */
    static boolean busy(StandInServer server, Rooms rooms, long anchorId) {
        return rooms.orders.values().stream().anyMatch(order ->
                order.anchorId == anchorId && !AvRoutes.of(server).session(order.roomId).ended);
    }

    static Object giftList(Rooms rooms) {
        JsonArray list = new JsonArray();
        rooms.giftCategories.forEach(list::add);
        return list;
    }

    /**
     * {stars:[uid...], giftId, count, sendType, scene, sceneId}: takes price x count x stars from the sender's coins
     * (600005 when they don't cover it), credits the room, and sends gift.notify to the room sceneId; a gift worth
     * RUNWAY_COINS or more goes to every IM account as the broadcast "gift.im.notify" (the global runway).
     */
    static Object sendGift(Call call, Rooms rooms) {
        State.User user = call.user();
        JsonObject body = call.object();
        JsonArray stars = body.has("stars") && body.get("stars").isJsonArray() ? body.getAsJsonArray("stars") : new JsonArray();
        if (stars.size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择送礼对象");
        }
        JsonObject gift = rooms.gift(call.integer("giftId", -1));
        if (gift == null) {
            throw new ApiError(ApiError.NOT_FOUND, "礼物不存在");
        }
        int count = call.integer("count", 1);
        if (count <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "数量不正确");
        }
        long cost = (long) gift.get("coinPrice").getAsInt() * count * stars.size();
        long balance = rooms.coinsOf(user.id);
        if (balance < cost) {
            throw new ApiError(COINS_NOT_ENOUGH, "余额不足");
        }
        rooms.coins.put(user.id, balance - cost);
        String sceneId = call.string("sceneId");
        Room room = rooms.rooms.get(UserRoutes.parseId(sceneId));
        for (JsonElement star : stars) {
            long to = star.getAsLong();
            JsonObject sent = new JsonObject();
            sent.addProperty("from", user.id);
            sent.addProperty("to", to);
            sent.addProperty("giftId", gift.get("id").getAsInt());
            sent.addProperty("count", count);
            sent.addProperty("sendType", call.integer("sendType", 0));
            sent.addProperty("scene", call.integer("scene", 0));
            sent.addProperty("sceneId", sceneId);
            long worth = (long) gift.get("coinPrice").getAsInt() * count;
            sent.addProperty("cost", worth);
            rooms.sentGifts.add(sent);
            JsonObject notify = new JsonObject();
            notify.add("from", userJson(call.state, user.id));
            notify.add("to", userJson(call.state, to));
            notify.add("roomId", room != null ? new JsonPrimitive(room.id) : new JsonPrimitive(sceneId));
            JsonObject sentGift = gift.deepCopy();
            sentGift.addProperty("count", count);
            notify.add("gift", sentGift);
            notify.addProperty("time", System.currentTimeMillis());
            if (room != null) {
                room.giftIncome += worth;
                room.giftSenders.add(user.id);
                int seat = room.seatOf(to);
                if (seat >= 0) {
                    room.seats[seat].score += worth;
                }
                addPkScore(call, rooms, room.id, worth);
                call.server.socket.sendToRoom(String.valueOf(room.id), "gift.notify", notify);
            }
            if (worth >= RUNWAY_COINS) {
                JsonObject runway = new JsonObject();
                runway.addProperty("action", "gift.im.notify");
                runway.add("data", notify);
                ImRoutes.broadcast(call.server.im, String.valueOf(user.id), runway.toString());
            }
        }
        return String.valueOf(rooms.coinsOf(user.id));
    }

    static void addPkScore(Call call, Rooms rooms, long roomId, long score) {
        for (Pk pk : rooms.pks.values()) {
            if (pk.started && !pk.stopped && (pk.inviter == roomId || pk.invitee == roomId)) {
                pk.scores.merge(roomId, score, Long::sum);
                for (long uid : new long[]{pk.inviter, pk.invitee}) {
                    call.server.socket.sendToRoom(String.valueOf(uid), "connect.mic.pk.score.change", pkJson(call.state, pk, uid));
                }
            }
        }
    }

    /** The clubs in which the caller is an artist (identity 3). */
    static Object artistClubs(Call call) {
        long uid = call.user().id;
        JsonArray list = new JsonArray();
        for (ClubRoutes.Club club : ClubRoutes.clubs(call.server).clubs.values()) {
            if (Integer.valueOf(3).equals(club.members.get(uid))) {
                list.add(club.toJson(call.state, uid));
            }
        }
        return list;
    }

    /** {teamIds:[club id]}: the caller's room goes to each club's team chat as a "live_room.share_team" message. */
    static Object shareTeam(Call call, Rooms rooms) {
        State.User user = call.user();
        Room room = rooms.room(user.id);
        JsonArray teamIds = call.object().has("teamIds") ? call.object().getAsJsonArray("teamIds") : new JsonArray();
        if (teamIds.size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择俱乐部");
        }
        for (JsonElement teamId : teamIds) {
            ClubRoutes.Club club = ClubRoutes.clubs(call.server).find(teamId.getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("roomId", room.id);
            data.addProperty("channelName", room.channelName);
            data.addProperty("liveType", room.liveType);
            data.addProperty("title", room.title);
            data.addProperty("backgroundUrl", room.background);
            data.addProperty("picUrl", room.cover);
            data.addProperty("text", user.nickname + "正在直播，快来看看吧");
            JsonObject attach = new JsonObject();
            attach.addProperty("action", "live_room.share_team");
            attach.add("data", data);
            JsonObject message = new JsonObject();
            message.addProperty("uuid", java.util.UUID.randomUUID().toString());
            message.addProperty("sessionType", "Team");
            message.addProperty("from", String.valueOf(user.id));
            message.addProperty("to", club.tid);
            message.addProperty("msgType", "custom");
            message.addProperty("content", "");
            message.addProperty("attach", attach.toString());
            message.addProperty("time", call.server.im.now());
            call.server.im.conversations.computeIfAbsent("team:" + club.tid, k -> new ArrayList<>()).add(message);
            for (String member : call.server.im.team(club.tid).members) {
                if (!member.equals(String.valueOf(user.id))) {
                    call.server.im.inbox(member).messages.add(message);
                }
            }
        }
        return null;
    }

    static Seat seat(Call call, Rooms rooms) {
        Room room = rooms.room(id(call, "roomId"));
        int index = call.integer("index", -1);
        if (index < 0 || index >= SEAT_COUNT) {
            throw new ApiError(ApiError.BAD_REQUEST, "麦位不存在");
        }
        return room.seats[index];
    }

    /** SeatsResultWrap {seats:[SeatsResult], seatGiftName, seatGiftPrice}. */
    static Object seats(State state, Rooms rooms, Room room) {
        JsonArray seats = new JsonArray();
        for (int i = 0; i < SEAT_COUNT; i++) {
            Seat seat = room.seats[i];
            JsonObject json = seat.uid == 0 ? new JsonObject() : userJson(state, seat.uid);
            json.addProperty("position", i);
            json.addProperty("seatNum", i);
            json.addProperty("index", i);
            json.addProperty("uid", seat.uid);
            json.addProperty("master", seat.uid != 0 && seat.uid == room.id);
            json.addProperty("seatName", seat.name);
            json.addProperty("seatType", seat.closed ? 0 : seat.type);
            json.addProperty("seatGift", room.seatGift);
            json.addProperty("voice", seat.closed ? 0 : seat.voice);
            json.addProperty("video", seat.video);
            json.addProperty("timestamp", seat.timestamp);
            json.addProperty("score", seat.score);
            seats.add(json);
        }
        JsonObject wrap = new JsonObject();
        wrap.add("seats", seats);
        JsonObject gift = room.seatGift == 0 ? null : rooms.gift(room.seatGift);
        wrap.addProperty("seatGiftName", gift == null ? "" : gift.get("name").getAsString());
        wrap.addProperty("seatGiftPrice", gift == null ? 0 : gift.get("coinPrice").getAsInt());
        return wrap;
    }

    static void layoutChanged(StandInServer server, Room room) {
        JsonObject data = new JsonObject();
        data.addProperty("roomId", room.id);
        data.addProperty("layout", room.layout);
        data.addProperty("activeStatus", room.activeStatus);
        server.socket.sendToRoom(String.valueOf(room.id), "live.room_layout_change", data);
    }

    /** Takes the seat: the index asked for, else the first free one. */
    static int takeSeat(Room room, long uid, int index) {
        if (room.seatOf(uid) >= 0) {
            return room.seatOf(uid);
        }
        if (index < 0) {
            for (int i = 1; i < SEAT_COUNT; i++) {
                if (room.seats[i].uid == 0 && !room.seats[i].closed) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0 || index >= SEAT_COUNT || room.seats[index].uid != 0 || room.seats[index].closed) {
            throw new ApiError(SEAT_TAKEN, "麦位已被占用");
        }
        room.seats[index].uid = uid;
        room.seats[index].timestamp = System.currentTimeMillis();
        room.applies.remove(uid);
        return index;
    }

    /** {roomId, type, inviteId?}: the caller takes a seat (the invited one, else the first free); JoinRoomData. */
    static Object joinSeat(Call call, Rooms rooms) {
        State.User user = call.user();
        Room room = rooms.room(id(call, "roomId"));
        int index = -1;
        if (call.has("inviteId")) {
            Invite invite = rooms.invites.remove(call.string("inviteId"));
            if (invite == null || invite.to != user.id) {
                throw new ApiError(ApiError.NOT_FOUND, "邀请已失效");
            }
            index = invite.index;
        }
        takeSeat(room, user.id, index);
        layoutChanged(call.server, room);
        JsonObject data = new JsonObject();
        data.addProperty("roomId", String.valueOf(room.id));
        data.addProperty("channelName", room.channelName);
        data.addProperty("liveType", call.integer("type", room.liveType));
        data.addProperty("roomToken", "rtc-" + room.channelName + "-" + user.id);
        return data;
    }

    /** {roomId, targetId}: the target leaves the seat (the caller themself, or the room's owner moves them off). */
    static Object leaveSeat(Call call, Rooms rooms) {
        State.User user = call.user();
        Room room = rooms.room(id(call, "roomId"));
        long target = id(call, "targetId");
        if (target != user.id && room.id != user.id) {
            throw new ApiError(ApiError.BAD_REQUEST, "无权操作");
        }
        int seat = room.seatOf(target);
        if (seat < 0) {
            throw new ApiError(ApiError.NOT_FOUND, "不在麦位上");
        }
        room.seats[seat].uid = 0;
        layoutChanged(call.server, room);
        return null;
    }

    /** {roomId, targetId, index, type, operate?}: type 0 voice, 1 video; operate/1 opens, 0 closes. */
    static Object seatTurn(Call call, Rooms rooms) {
        call.user();
        Room room = rooms.room(id(call, "roomId"));
        int seat = room.seatOf(id(call, "targetId"));
        if (seat < 0) {
            seat = call.integer("index", -1);
        }
        if (seat < 0 || seat >= SEAT_COUNT) {
            throw new ApiError(ApiError.NOT_FOUND, "不在麦位上");
        }
        int value = call.integer("operate", 1);
        if (call.integer("type", 0) == 1) {
            room.seats[seat].video = value;
        } else {
            room.seats[seat].voice = value;
        }
        layoutChanged(call.server, room);
        return null;
    }

    static Object layout(Call call, Rooms rooms) {
        Room room = rooms.room(call.user().id);
        room.layout = call.integer("layout", room.layout);
        room.activeStatus = room.layout > 0 ? STATUS_MULTI_ROOM : (room.live ? STATUS_LIVING : STATUS_FREE);
        layoutChanged(call.server, room);
        return null;
    }

    /**
     * {targetId, index?}: an invite to a seat of the caller's room; a seat invite ([tell]) reaches the invitee by IM
     * "live_room.multi_seat_invite" with what MultiInviteData reads (the inviter, the invite and the room).
     */
    static Object invite(Call call, Rooms rooms, boolean tell) {
        State.User user = call.user();
        State.User target = UserRoutes.user(call.state, call.required("targetId"));
        Invite invite = new Invite();
        invite.id = rooms.nextId();
        invite.roomId = user.id;
        invite.from = user.id;
        invite.to = target.id;
        invite.index = call.integer("index", -1);
        rooms.invites.put(invite.id, invite);
        JsonObject data = new JsonObject();
        data.addProperty("inviteId", invite.id);
        data.addProperty("roomId", invite.roomId);
        data.addProperty("channelName", rooms.room(user.id).channelName);
        data.addProperty("index", invite.index);
        if (tell) {
            JsonObject command = userJson(call.state, user.id);
            command.addProperty("inviteId", invite.id);
            command.addProperty("roomId", invite.roomId);
            command.addProperty("channelName", rooms.room(user.id).channelName);
            command.addProperty("expireTime", System.currentTimeMillis() + INVITE_MILLIS);
            sendCommand(call.server, user.id, target.id, "live_room.multi_seat_invite", command);
        }
        return data;
    }

    /** {inviteId}: accepting takes the seat; rejecting drops the invite. */
    static Object answerInvite(Call call, Rooms rooms, boolean accept) {
        State.User user = call.user();
        Invite invite = rooms.invites.remove(call.required("inviteId"));
        if (invite == null || invite.to != user.id) {
            throw new ApiError(ApiError.NOT_FOUND, "邀请已失效");
        }
        if (accept) {
            Room room = rooms.room(invite.roomId);
            takeSeat(room, user.id, invite.index);
            layoutChanged(call.server, room);
        }
        return null;
    }

    /** {roomId, index}: the caller asks for a seat; the owner answers with apply/accept or apply/reject. */
    static Object apply(Call call, Rooms rooms) {
        State.User user = call.user();
        Room room = rooms.room(id(call, "roomId"));
        if (room.seatOf(user.id) >= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "已在麦位上");
        }
        int index = call.integer("index", -1);
        if (index >= 0 && index < SEAT_COUNT && (room.seats[index].uid != 0 || room.seats[index].closed)) {
            throw new ApiError(SEAT_TAKEN, "麦位已被占用");
        }
        room.applies.put(user.id, index);
        return null;
    }

    /**
     * ?roomId&type: SeatApplyListResult {type, count, applyList:[{uid, nickname, avatar, sex, isMe}]}. The applications
     * (v1/multiRoom/apply) are the normal queue, type 1; the paid queue, type 2, has none.
     */
    static Object applyList(Call call, Rooms rooms) {
        State.User user = call.user();
        Room room = rooms.room(id(call, "roomId"));
        JsonArray list = new JsonArray();
        int type = call.integer("type", 1);
        Set<Long> applicants = type == 1 ? room.applies.keySet() : Set.of();
        for (long uid : applicants) {
            JsonObject item = userJson(call.state, uid);
            item.addProperty("isMe", uid == user.id);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("count", list.size());
        data.add("applyList", list);
        return data;
    }

    /** {targetId}: the room's owner seats (or turns away) an applicant of their room. */
    static Object answerApply(Call call, Rooms rooms, boolean accept) {
        State.User owner = call.user();
        Room room = rooms.room(owner.id);
        long target = id(call, "targetId");
        Integer index = room.applies.remove(target);
        if (index == null) {
            throw new ApiError(ApiError.NOT_FOUND, "申请已失效");
        }
        if (accept) {
            takeSeat(room, target, index);
            layoutChanged(call.server, room);
        }
        return null;
    }

    /** ?keyword: users whose nickname holds it or whose id is it, as SearchResult {userList}. */
    static Object searchUsers(Call call) {
        call.user();
        String keyword = call.string("keyword").trim();
        JsonArray list = new JsonArray();
        if (!keyword.isEmpty()) {
            for (State.User user : call.state.users.values()) {
                if (user.nickname.contains(keyword) || String.valueOf(user.id).equals(keyword)) {
                    list.add(userJson(call.state, user.id));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("userList", list);
        return data;
    }

    /**
     * {uid}: invites that anchor, who must be live, to a PK (their room gets connect.mic.beInvited, StarBeInviteData);
     * they answer with pk/answer {connectId, accept}.
     */
    static Object pkInvite(Call call, Rooms rooms) {
        State.User user = call.user();
        State.User target = UserRoutes.user(call.state, call.required("uid"));
        if (target == user) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能邀请自己");
        }
        if (!rooms.room(target.id).live) {
            throw new ApiError(ApiError.BAD_REQUEST, "对方未开播");
        }
        Pk pk = new Pk();
        pk.id = Integer.parseInt(rooms.nextId());
        pk.inviter = user.id;
        pk.invitee = target.id;
        pk.channel = "pk-" + pk.id;
        pk.scores.put(user.id, 0L);
        pk.scores.put(target.id, 0L);
        rooms.pks.put(pk.id, pk);
        JsonObject data = new JsonObject();
        data.addProperty("connectId", pk.id);
        data.add("star", userJson(call.state, user.id));
        JsonObject invite = pkJson(call.state, pk, target.id);
        invite.addProperty("fromUid", user.id);
        invite.addProperty("fromNickname", user.nickname);
        invite.addProperty("fromAvatar", user.avatar);
        invite.addProperty("fromSex", user.sex);
        call.server.socket.sendToRoom(String.valueOf(target.id), "connect.mic.beInvited", invite);
        return data;
    }

    static Pk pk(Call call, Rooms rooms) {
        State.User user = call.user();
        Pk pk = rooms.pks.get(call.integer("connectId", -1));
        if (pk == null || (pk.inviter != user.id && pk.invitee != user.id)) {
            throw new ApiError(ApiError.NOT_FOUND, "连麦不存在");
        }
        return pk;
    }

    /** {connectId, accept (1/0)}: the invitee's answer; accepting starts the connection (PKStatusData). */
    static Object pkAnswer(Call call, Rooms rooms) {
        State.User user = call.user();
        Pk pk = pk(call, rooms);
        if (pk.invitee != user.id) {
            throw new ApiError(ApiError.BAD_REQUEST, "无权操作");
        }
        String accept = call.string("accept");
        pk.accepted = accept.equals("1") || accept.equals("true");
        if (!pk.accepted) {
            pk.stopped = true;
        } else {
            rooms.room(pk.inviter).activeStatus = STATUS_PK;
            rooms.room(pk.invitee).activeStatus = STATUS_PK;
            pk.connectSuccessTime = System.currentTimeMillis();
        }
        for (long uid : new long[]{pk.inviter, pk.invitee}) {
            call.server.socket.sendToRoom(String.valueOf(uid), "connect.mic.status.change", pkJson(call.state, pk, uid));
        }
        return pkJson(call.state, pk, user.id);
    }

    static JsonObject pkJson(State state, Pk pk, long mine) {
        long other = pk.inviter == mine ? pk.invitee : pk.inviter;
        JsonObject json = new JsonObject();
        json.addProperty("connectMicId", pk.id);
        json.addProperty("connectId", pk.id);
        json.addProperty("channel", pk.channel);
        json.addProperty("token", "rtc-" + pk.channel + "-" + mine);
        json.addProperty("open", pk.accepted && !pk.stopped);
        json.addProperty("connectSuccessTime", pk.connectSuccessTime);
        // PKStatus codes: 100 invited, 300 refused, 400 connected, 520 in PK, 900 done.
        json.addProperty("status", pk.stopped ? (pk.accepted ? 900 : 300) : (pk.started ? 520 : (pk.accepted ? 400 : 100)));
        json.addProperty("otherId", other);
        json.addProperty("uid", other);
        JsonArray anchors = new JsonArray();
        for (Map.Entry<Long, Long> score : pk.scores.entrySet()) {
            JsonObject anchor = userJson(state, score.getKey());
            anchor.addProperty("score", score.getValue());
            anchors.add(anchor);
        }
        json.add("anchorList", anchors);
        JsonArray channels = new JsonArray();
        for (long uid : new long[]{pk.inviter, pk.invitee}) {
            JsonObject room = userJson(state, uid);
            room.addProperty("channel", pk.channel);
            channels.add(room);
        }
        json.add("channels", channels);
        return json;
    }

    /** ?roomId: the running PK of that room (PKInfoData), or an empty one. */
    static Object pkInfo(Call call, Rooms rooms) {
        call.user();
        long roomId = id(call, "roomId");
        for (Pk pk : rooms.pks.values()) {
            if (pk.accepted && !pk.stopped && (pk.inviter == roomId || pk.invitee == roomId)) {
                return pkJson(call.state, pk, roomId);
            }
        }
        return new JsonObject();
    }

    /** ?pkStarId: who gave that anchor gifts, with how much, biggest first. */
    static Object contribution(Call call, Rooms rooms) {
        call.user();
        long star = id(call, "pkStarId");
        Map<Long, Long> totals = new LinkedHashMap<>();
        for (JsonObject sent : rooms.sentGifts) {
            if (sent.get("to").getAsLong() == star) {
                totals.merge(sent.get("from").getAsLong(), sent.get("cost").getAsLong(), Long::sum);
            }
        }
        List<Map.Entry<Long, Long>> entries = new ArrayList<>(totals.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Long> entry : entries) {
            JsonObject item = userJson(call.state, entry.getKey());
            item.addProperty("score", entry.getValue());
            item.addProperty("value", entry.getValue());
            list.add(item);
        }
        return list;
    }
}
