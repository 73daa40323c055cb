// Stand-in for the app's backend: the 1v1 call sessions of orders.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 1v1 call sessions (api.partyapp.example/api/: LiveRoomApi): an order placed with {@link RoomRoutes} is a session
 * both its boss and its anchor may read, join and operate. Operations go to the session's Socket.IO room (its roomId)
 * as "peer_order.operate"; hanging up ends the session, charges the boss and sends "peer_order.end" to the room.
 */
public class AvRoutes {
    public static final String CAMERA = "CAMERA";
    public static final String HANG_UP = "HANG_UP";

    private static final Map<StandInServer, Sessions> BY_SERVER = new WeakHashMap<>();

    public static class Session {
        public RoomRoutes.Order order;
        /** Users that joined the call's channel. */
        public final Set<Long> joined = new LinkedHashSet<>();
        /** Camera state (operate 0/1) by user id. */
        public final Map<Long, Integer> camera = new LinkedHashMap<>();
        public long startMillis;
        public boolean ended;
        public long endedBy;
        public int costCoin;
    }

    public static class Sessions {
        /** Sessions by the order's roomId. */
        public final Map<String, Session> sessions = new LinkedHashMap<>();
        private final RoomRoutes.Rooms rooms;

        Sessions(RoomRoutes.Rooms rooms) {
            this.rooms = rooms;
        }

        /** The session of an order's room, made when the order is first asked for. */
        public Session session(String roomId) {
            Session session = sessions.get(roomId);
            if (session != null) {
                return session;
            }
            for (RoomRoutes.Order order : rooms.orders.values()) {
                if (order.roomId.equals(roomId) || order.joinCode.equals(roomId)) {
                    session = new Session();
                    session.order = order;
                    sessions.put(order.roomId, session);
                    return session;
                }
            }
            return null;
        }
    }

    public static Sessions of(StandInServer server) {
        return BY_SERVER.get(server);
    }

    public static void register(StandInServer server) {
        Sessions sessions = new Sessions(RoomRoutes.of(server));
        BY_SERVER.put(server, sessions);
        server.route("GET", "api/v1/peerOrder/roomInfo", call -> roomInfo(call, sessions));
        server.route("POST", "api/v1/peerOrder/join", call -> join(call, sessions));
        server.route("POST", "api/v1/peerOrder/operate", call -> operate(server, call, sessions));
    }

    /** The session the user takes part in; 404 for an unknown room, 400 for a user outside it. */
    static Session sessionOf(Call call, Sessions sessions, String roomId) {
        State.User user = call.user();
        Session session = sessions.session(roomId);
        if (session == null) {
            throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        }
        if (session.order.bossId != user.id && session.order.anchorId != user.id) {
            throw new ApiError(ApiError.BAD_REQUEST, "不在该订单中");
        }
        return session;
    }

    static JsonObject roomUser(State state, long id, String roomId, Session session) {
        State.User user = state.users.get(id);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("nickname", user == null ? "" : user.nickname);
        json.addProperty("avatar", user == null ? "" : user.avatar);
        json.addProperty("status", session.joined.contains(id) ? "JOINED" : "WAITING");
        json.addProperty("roomId", roomId);
        return json;
    }

    /** {roomId}: WaiterRoomInfo {roomId, boss, anchor, showType}. */
    static Object roomInfo(Call call, Sessions sessions) {
        Session session = sessionOf(call, sessions, call.required("roomId"));
        RoomRoutes.Order order = session.order;
        JsonObject data = new JsonObject();
        data.addProperty("roomId", order.roomId);
        data.add("boss", roomUser(call.state, order.bossId, order.roomId, session));
        data.add("anchor", roomUser(call.state, order.anchorId, order.roomId, session));
        data.addProperty("showType", order.showType);
        return data;
    }

    /** {code}: the user joins the call; RoomJoinData {roomId, token, agoraChannel}. */
    static Object join(Call call, Sessions sessions) {
        Session session = sessionOf(call, sessions, call.required("code"));
        if (session.ended) {
            throw new ApiError(ApiError.BAD_REQUEST, "通话已结束");
        }
        long uid = call.user().id;
        session.joined.add(uid);
        if (session.joined.size() == 2 && session.startMillis == 0) {
            session.startMillis = System.currentTimeMillis();
        }
        JsonObject data = new JsonObject();
        data.addProperty("roomId", session.order.roomId);
        data.addProperty("agoraChannel", session.order.joinCode);
        data.addProperty("token", "rtc-" + session.order.joinCode + "-" + uid);
        return data;
    }

    /** {roomId, type, operate}: CAMERA keeps the user's camera state; HANG_UP ends the session. */
    static Object operate(StandInServer server, Call call, Sessions sessions) {
        Session session = sessionOf(call, sessions, call.required("roomId"));
        long uid = call.user().id;
        String type = call.required("type");
        int operate = call.integer("operate", 0);
        if (session.ended) {
            throw new ApiError(ApiError.BAD_REQUEST, "通话已结束");
        }
        if (HANG_UP.equals(type)) {
            end(server, call.state, session, uid);
            return null;
        }
        if (!CAMERA.equals(type)) {
            throw new ApiError(ApiError.BAD_REQUEST, "未知操作");
        }
        session.camera.put(uid, operate);
        JsonObject data = new JsonObject();
        data.addProperty("operate", operate);
        data.addProperty("type", type);
        data.addProperty("userId", uid);
        server.socket.sendToRoom(session.order.roomId, "peer_order.operate", data);
        return null;
    }

    /** Charges the boss price per started minute of the call (both joined) and sends OrderEndData to the room. */
    static void end(StandInServer server, State state, Session session, long by) {
        RoomRoutes.Order order = session.order;
        RoomRoutes.Rooms rooms = RoomRoutes.of(server);
        long now = System.currentTimeMillis();
        long seconds = session.startMillis == 0 ? 0 : (now - session.startMillis) / 1000;
        int minutes = session.startMillis == 0 ? 0 : (int) (seconds / 60) + 1;
        int cost = (int) Math.min((long) order.price * minutes, rooms.coinsOf(order.bossId));
        rooms.coins.put(order.bossId, rooms.coinsOf(order.bossId) - cost);
        session.ended = true;
        session.endedBy = by;
        session.costCoin = cost;
        State.User anchor = state.users.get(order.anchorId);
        JsonObject data = new JsonObject();
        data.addProperty("reason", by == order.bossId ? 1 : 2);
        data.addProperty("reasonMsg", by == order.bossId ? "用户已挂断" : "主播已挂断");
        data.addProperty("finishTime", now);
        data.addProperty("orderTime", session.startMillis);
        data.addProperty("uid", order.anchorId);
        data.addProperty("nickname", anchor == null ? "" : anchor.nickname);
        data.addProperty("avatar", anchor == null ? "" : anchor.avatar);
        data.addProperty("price", order.price);
        data.addProperty("costCoin", cost);
        data.addProperty("showType", order.showType);
        data.addProperty("payCount", minutes);
        data.addProperty("serviceMinutes", minutes);
        data.addProperty("hrMinSec", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        data.addProperty("benefit", String.valueOf(cost));
        server.socket.sendToRoom(order.roomId, "peer_order.end", data);
    }
}
